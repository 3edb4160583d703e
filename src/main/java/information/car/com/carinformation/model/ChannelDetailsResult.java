/*
 * Holds the response for one channel entry: success flag, message, numeric state and a single
 * DataBean rather than a list. Fields are therefore read straight off getData() with no index.
 * Every entry field is text, from the follow type to the phone.
 */
package information.car.com.carinformation.model;

/**
 * One channel entry. Data is a single object.
 */
public class ChannelDetailsResult {

    private boolean Success;
    private String Message;
    private int State;
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Type "1" means the entry is already followed.
     */
    public static class DataBean {

        /**
         * Use "1".equals(getType()) so that a null Type reads as not followed rather than
         * throwing.
         */
        private String Type;
        private String Title;
        /**
         * Two name fields numbered 2 and 3; this class declares no SourceName1.
         */
        private String SourceName2;
        private String SourceName3;
        /**
         * A creation time held as text, with no parsing here.
         */
        private String CreateTime;
        private String Details;
        /**
         * Phone is a String, so leading zeros and a leading plus survive as sent.
         */
        private String Phone;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSourceName2() {
            return SourceName2;
        }

        public void setSourceName2(String SourceName2) {
            this.SourceName2 = SourceName2;
        }

        public String getSourceName3() {
            return SourceName3;
        }

        public void setSourceName3(String SourceName3) {
            this.SourceName3 = SourceName3;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getDetails() {
            return Details;
        }

        public void setDetails(String Details) {
            this.Details = Details;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
    }
}
