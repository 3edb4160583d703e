/*
 * Models a reply that carries a success flag, a message, an integer state and a list of entries,
 * each holding an ID, a name and a price. Every member is a plain getter or setter that stores or
 * returns its value with no checks.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Top-placement packages.
 */
public class RootPResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * No default value, so getData returns null until setData is called.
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
        private String ID;
        private String Name;
        /**
         * The price is text, so any arithmetic on it must parse it first.
         */
        private String Price;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
