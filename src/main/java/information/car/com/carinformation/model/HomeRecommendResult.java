/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * group entries. Each entry has an id, a name, an icon URL and a member count, all as strings,
 * reached through plain getters and setters.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Recommended groups.
 */
public class HomeRecommendResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set, so an empty group list and a missing one are different states.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Holds one group; all four fields start as null and every setter accepts null.
     */
    public static class DataBean {

        private String GroupId;
        private String GroupName;
        /**
         * The icon URL is stored exactly as given, and nothing here checks its format.
         */
        private String GroupIconUrl;
        /**
         * The member count is a String and nothing here validates it, so a caller must parse it
         * and handle text that is not numeric before doing any arithmetic.
         */
        private String GroupMemberCount;

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getGroupIconUrl() {
            return GroupIconUrl;
        }

        public void setGroupIconUrl(String GroupIconUrl) {
            this.GroupIconUrl = GroupIconUrl;
        }

        public String getGroupMemberCount() {
            return GroupMemberCount;
        }

        public void setGroupMemberCount(String GroupMemberCount) {
            this.GroupMemberCount = GroupMemberCount;
        }
    }
}
