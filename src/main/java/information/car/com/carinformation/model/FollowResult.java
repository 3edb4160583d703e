package information.car.com.carinformation.model;

import java.util.List;

/**
 * Follow and fan counts: Data holds the following count at index 0 and the fan count at
 * index 1.
 */
public class FollowResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Reading index 1 needs at least two entries, or get throws IndexOutOfBoundsException. For
     * example, ["12","30"] means 12 followed and 30 fans.
     */
    private List<String> Data;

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

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> Data) {
        this.Data = Data;
    }
}
