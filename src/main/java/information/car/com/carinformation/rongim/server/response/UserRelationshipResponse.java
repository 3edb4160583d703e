/*
 * Gson target for the relationship list reply: a top-level State and Message plus one DataBean per
 * relationship. SealUserInfoManager keeps only replies with State 0, turning beans in state 20
 * into friends and counting those in 11, while NewFriendListAdapter shows the beans directly.
 * Field names are capitalized so Gson maps them to the JSON keys.
 */
package information.car.com.carinformation.rongim.server.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系列表的返回：State 11 收到的请求，10 发出的请求，20 已是好友
 */
public class UserRelationshipResponse {

    private String Message;
    private int State;
    /**
     * Initialized so a reply without a Data key still iterates as empty instead of null.
     */
    private List<DataBean> Data = new ArrayList<>();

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Id;
        private String Name;
        private String Icon;
        private String NoteName;
        private String Message;
        /**
         * Per-relationship state, separate from the reply's top-level State.
         */
        private int State;
        /**
         * Kept as the raw string from the server; nothing here parses it.
         */
        private String CreateDate;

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

        public String getNoteName() {
            return NoteName;
        }

        public void setNoteName(String NoteName) {
            this.NoteName = NoteName;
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

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
