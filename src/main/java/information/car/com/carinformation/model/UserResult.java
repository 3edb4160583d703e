/*
 * Holds a reply whose Data is a single nested object rather than a list, next to the same Success,
 * Message and State trio used by SearchResult. The nested DataBean keeps eight values, all as
 * strings, and every member on both levels only reads or writes one field. Unset fields keep their
 * Java defaults, so Data is null until setData runs.
 */
package information.car.com.carinformation.model;

public class UserResult {

    /**
     * A single DataBean reference, not a list; callers should check it for null before reading any
     * of its fields.
     */
    private DataBean Data;
    /**
     * Defaults to false, and no other field is updated when it changes.
     */
    private boolean Success;
    private String Message;
    /**
     * An int that reads 0 until set, matching the type used for State in SearchResult.
     */
    private int State;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    /**
     * Static nested class, so it can be built and filled on its own before being passed to
     * setData.
     */
    public static class DataBean {

        private String ID;
        private String UAccount;
        private String UNickName;
        private String HeadSculpture;
        private String USex;
        /**
         * Age is kept as text, so no number parsing or range check applies to it here.
         */
        private String Age;
        private String ULevel;
        /**
         * RegisterTime is also plain text; no date format is enforced or parsed.
         */
        private String RegisterTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUAccount() {
            return UAccount;
        }

        public void setUAccount(String UAccount) {
            this.UAccount = UAccount;
        }

        public String getUNickName() {
            return UNickName;
        }

        public void setUNickName(String UNickName) {
            this.UNickName = UNickName;
        }

        public String getHeadSculpture() {
            return HeadSculpture;
        }

        public void setHeadSculpture(String HeadSculpture) {
            this.HeadSculpture = HeadSculpture;
        }

        public String getUSex() {
            return USex;
        }

        public void setUSex(String USex) {
            this.USex = USex;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getULevel() {
            return ULevel;
        }

        public void setULevel(String ULevel) {
            this.ULevel = ULevel;
        }

        public String getRegisterTime() {
            return RegisterTime;
        }

        public void setRegisterTime(String RegisterTime) {
            this.RegisterTime = RegisterTime;
        }
    }
}
