/*
 * Models the reply that lists a user's published items. It holds a success flag, a message, an
 * integer state and a list of items whose fields are all strings. These cover the item's review
 * status, type, title, source names, top flag, reason, creation time and image. Every member is a
 * plain getter or setter with no checks.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * My published items.
 */
public class SendListResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Starts null with no empty default, so callers must check it before iterating.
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
     * One published item. State is the review state ("0" pending, "1" approved,
     * "2" rejected), a String unrelated to the reply's int State.
     */
    public static class DataBean {

        private String Id;
        private String State;
        private String Type;
        private String Title;
        /**
         * The three source names are separate fields, and only the first has a matching
         * SourceTypeID1, so nothing here keeps names and type ids in step.
         */
        private String SourceName1;
        private String SourceName2;
        private String SourceName3;
        private String SourceTypeID1;
        /**
         * A string flag, so tests on it must use equals on the code, not a boolean check.
         */
        private String IsTop;
        /**
         * A plain string that stays null whenever it was not set, so display code must allow for a
         * null reason.
         */
        private String Reason;
        private String CreateTime;
        /**
         * A single image string, not a list, so an item holds at most one image here.
         */
        private String Img;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Returns a String, while the outer getState returns an int, so the two states cannot be
         * compared directly, and a status check must use equals.
         */
        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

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

        public String getSourceName1() {
            return SourceName1;
        }

        public void setSourceName1(String SourceName1) {
            this.SourceName1 = SourceName1;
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

        public String getSourceTypeID1() {
            return SourceTypeID1;
        }

        public void setSourceTypeID1(String SourceTypeID1) {
            this.SourceTypeID1 = SourceTypeID1;
        }

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String IsTop) {
            this.IsTop = IsTop;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }
    }
}
