/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * rows. Each row stores every value as an unparsed string, including Mtype, IsTop and CreateTime,
 * so any numeric, boolean or date meaning is left to whoever reads the row. Getters and setters
 * only pass references through and apply no defaults.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Channel third-level list.
 */
public class ChannelResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until setData is called, with no empty-list default, so an unset list and an empty one
     * are different states.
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
     * Mtype "0" means free; any other value is the price.
     */
    public static class DataBean {
        private String Title;
        private String CreateTime;
        /**
         * SourceName2 and SourceName3 are independent strings, and nothing here keeps them
         * consistent with each other.
         */
        private String SourceName2;
        private String SourceName3;
        /**
         * IsTop is a String, so any test on it must compare text with equals rather than treat it
         * as a boolean.
         */
        private String IsTop;

        private String Id;
        /**
         * Compared as text with nothing trimmed, so "0" and " 0" are different values.
         */
        private String Mtype;
        private String CreateId;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String Mtype) {
            this.Mtype = Mtype;
        }

        public String getCreateId() {
            return CreateId;
        }

        public void setCreateId(String CreateId) {
            this.CreateId = CreateId;
        }
    
        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String IsTop) {
            this.IsTop = IsTop;
        }
    }
}
