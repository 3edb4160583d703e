/*
 * Holds a read-only reply: message text, an integer state and a list of DataBean entries, each
 * with an ID, a nickname, an avatar value and an account string. Only getters exist, so Java code
 * can fill these fields only by reflection, and otherwise they stay null.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * 关注的人或粉丝列表
 */
public class FollowListResult {

    private String Message;
    private int State;
    private List<DataBean> Data;

    public String getMessage() {
        return Message;
    }

    public int getState() {
        return State;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String ID;
        private String UNickName;
        private String HeadSculpture;
        private String UAccount;

        public String getID() {
            return ID;
        }

        public String getUNickName() {
            return UNickName;
        }

        public String getHeadSculpture() {
            return HeadSculpture;
        }

        public String getUAccount() {
            return UAccount;
        }
    }
}
