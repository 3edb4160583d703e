package information.car.com.carinformation.model;

/**
 * Generic status reply: State 0 means success, otherwise Message explains the failure.
 * Callers log it, so toString lists the fields.
 */
public class Result {

    /**
     * Success is a separate flag from State; nothing here keeps the two in step, so a reply could
     * carry both.
     */
    private boolean Success;
    private String Message;
    private int State;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    @Override
    public String toString() {
        // A null Message prints as Message='null', which reads the same as the literal text null.
        return "Result{" +
                "Success=" + Success +
                ", Message='" + Message + '\'' +
                ", State=" + State +
                '}';
    }
}
