/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * categories, each an Id and Name string pair.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * News categories.
 */
public class NewsMenuResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set; the list is kept by reference, so any display order comes from the list
     * itself.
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
        /**
         * The Id is a String, so compare it with equals; leading zeros are kept.
         */
        private String Id;
        private String Name;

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
    }
}
