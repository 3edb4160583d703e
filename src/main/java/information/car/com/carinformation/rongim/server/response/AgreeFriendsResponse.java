/*
 * Gson target for the reply to agreeing to a request; its capitalized field names are matched to
 * the JSON keys Message and State.
 */
package information.car.com.carinformation.rongim.server.response;

/**
 * 同意好友请求的返回
 */
public class AgreeFriendsResponse {

    private String Message;
    private int State;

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
}
