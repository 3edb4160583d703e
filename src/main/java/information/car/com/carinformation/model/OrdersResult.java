/*
 * Holds a reply whose Data is one DataBean carrying only an order number string, next to the usual
 * success flag, message and state.
 */
package information.car.com.carinformation.model;

/**
 * A recharge order.
 */
public class OrdersResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Null until set, so chaining getData().getOrderNo() throws NullPointerException when no data
     * was stored.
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
        /**
         * The order number stays text, so any leading zeros are kept.
         */
        private String OrderNo;

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }
    }
}
