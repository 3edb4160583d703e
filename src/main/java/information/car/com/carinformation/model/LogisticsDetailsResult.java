/*
 * Holds a reply whose Data is a single DataBean rather than a list. That DataBean carries a start
 * location, an end location, a Cid, a car type and a phone number, all as strings. The Success,
 * Message and State envelope fields have the same shape as in the other result models.
 */
package information.car.com.carinformation.model;

/**
 * One logistics request.
 */
public class LogisticsDetailsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * A single object, so getData returns null rather than an empty value when nothing was set;
     * check it before reading any of its fields.
     */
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

    public static class DataBean {
        private String StartLocation;
        private String EndLocation;
        private String Cid;
        /**
         * CarType is a plain String, not a reference to a LogisticsCarType entry, so matching it
         * against that list's Id or Name is left to the caller.
         */
        private String CarType;
        /**
         * The phone number is stored as text, so leading zeros and plus signs are kept.
         */
        private String Phone;

        public String getStartLocation() {
            return StartLocation;
        }

        public void setStartLocation(String StartLocation) {
            this.StartLocation = StartLocation;
        }

        public String getEndLocation() {
            return EndLocation;
        }

        public void setEndLocation(String EndLocation) {
            this.EndLocation = EndLocation;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String Cid) {
            this.Cid = Cid;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
    }
}
