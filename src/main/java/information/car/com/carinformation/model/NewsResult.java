/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * articles. Each article has an id, a title and a creation time as strings, and the getters and
 * setters pass references through unchanged.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * News articles of one category.
 */
public class NewsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set; getData() on a fresh object returns null, not an empty list.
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

    public static class DataBean {
        private String Id;
        private String Title;
        /**
         * The time stays a raw string, and parsing or formatting it is left to the reader.
         */
        private String CreateTime;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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
    }
}
