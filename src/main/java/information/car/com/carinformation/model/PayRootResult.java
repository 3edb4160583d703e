package information.car.com.carinformation.model;

/**
 * Reply to a paid-content deduction or a pin. Data is a String: "" means paid, any other
 * value means the balance was not enough.
 */
public class PayRootResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Data is null until set, and null is a different value from any string.
     */
    private String Data;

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

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
