/*
 * Holds a reply made of a success flag, message text, an integer state and a list of DataBean
 * history rows. Each row has a package name, a price and a creation time as strings.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Recharge history.
 */
public class PayDetailsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set; check it before iterating.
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
        private String RechargeName;
        /**
         * The price is text, so summing rows means parsing it first; new BigDecimal("9.90") keeps
         * exact cents, where Double.parseDouble may not.
         */
        private String RechargePrice;
        /**
         * Kept as a raw string, so ordering rows by it is a text comparison.
         */
        private String CreateTime;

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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
