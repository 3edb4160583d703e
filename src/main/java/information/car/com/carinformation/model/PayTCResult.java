/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * packages. Each package has an ID, a name and a price as strings.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Recharge packages.
 */
public class PayTCResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set, with no empty default.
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
         * ID identifies a package and is a String, so compare it with equals.
         */
        private String ID;
        private String RechargeName;
        /**
         * The price is kept as text exactly as stored, so "10" and "10.00" are different strings
         * even though the amounts are equal.
         */
        private String RechargePrice;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRechargeName() {
            return RechargeName;
        }

        public void setRechargeName(String RechargeName) {
            this.RechargeName = RechargeName;
        }

        public String getRechargePrice() {
            return RechargePrice;
        }

        public void setRechargePrice(String RechargePrice) {
            this.RechargePrice = RechargePrice;
        }
    }
}
