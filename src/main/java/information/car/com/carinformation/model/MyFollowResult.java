/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * entries. Each entry carries an id, a type, a title, details, a creation time and two phone
 * strings, all passed through plain getters and setters.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * My favourites list. Type "0" is a car resource, anything else a system entry.
 */
public class MyFollowResult {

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
        /**
         * Type is text, so a test for "0" must use equals, because == would compare references.
         */
        private String Type;
        private String Title;
        private String Details;
        /**
         * The creation time stays a raw string, so sorting by it sorts text, which matches time
         * order only when every value has the same fixed-width format; for example, "10:00" sorts
         * before "9:00".
         */
        private String CreateTime;
        /**
         * Phone and CreatePhone are separate fields that may each be null, and the bean does not
         * say which one to show.
         */
        private String Phone;
        private String CreatePhone;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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

        public String getDetails() {
            return Details;
        }

        public void setDetails(String Details) {
            this.Details = Details;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCreatePhone() {
            return CreatePhone;
        }

        public void setCreatePhone(String CreatePhone) {
            this.CreatePhone = CreatePhone;
        }
    }
}
