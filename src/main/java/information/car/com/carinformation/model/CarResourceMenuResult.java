/*
 * Holds a response listing car-resource types, shaped like BrandResult: success flag, message,
 * numeric state and a list of entries. Only the entries differ, each pairing an ID with a
 * ResourceTypeName.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Car-resource types.
 */
public class CarResourceMenuResult {

    private boolean Success;
    private String Message;
    /**
     * State is an int, while Success is a separate boolean; the two are stored independently.
     */
    private int State;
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
         * ID is a String, so ids compare as text: "10" and "010" are different values.
         */
        private String ID;
        private String ResourceTypeName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getResourceTypeName() {
            return ResourceTypeName;
        }

        public void setResourceTypeName(String ResourceTypeName) {
            this.ResourceTypeName = ResourceTypeName;
        }
    }
}
