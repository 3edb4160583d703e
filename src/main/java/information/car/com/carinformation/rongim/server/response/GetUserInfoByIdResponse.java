/*
 * Gson target for a single-user lookup reply, with State, Message and one nested DataBean holding
 * the user's id, name and icon. Field names are capitalized because Gson matches them to the JSON
 * keys by name.
 */
package information.car.com.carinformation.rongim.server.response;

/**
 * 用户信息的返回
 */
public class GetUserInfoByIdResponse {

    private String Message;
    private int State;
    /**
     * Starts as an empty DataBean so getData is not null when the reply has no Data key.
     */
    private DataBean Data = new DataBean();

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Id;
        private String Name;
        private String Icon;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }
    }
}
