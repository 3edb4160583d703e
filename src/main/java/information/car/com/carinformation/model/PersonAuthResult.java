/*
 * Wraps one DataBean of ID-card details, a real name and the State1 and Remark1 texts, together
 * with Success, Message and an int State. Every value is stored and returned unchanged.
 */
package information.car.com.carinformation.model;

public class PersonAuthResult {

    private DataBean Data;
    private boolean Success;
    private String Message;
    private int State;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    /**
     * IDCardFrontSide, IDCardNegativeSide and IDCardHand are plain Strings. The class holds only
     * that text and no image bytes or files.
     */
    public static class DataBean {

        /**
         * As a String, the number keeps any leading zeros, which an integer type would drop.
         */
        private String IDCardNo;
        private String RealName;
        private String IDCardFrontSide;
        private String IDCardNegativeSide;
        private String IDCardHand;
        /**
         * State1 and Remark1 are Strings separate from the envelope's int State. They are null
         * when unset, while State reads 0.
         */
        private String State1;
        private String Remark1;

        public String getIDCardNo() {
            return IDCardNo;
        }

        public void setIDCardNo(String IDCardNo) {
            this.IDCardNo = IDCardNo;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getIDCardFrontSide() {
            return IDCardFrontSide;
        }

        public void setIDCardFrontSide(String IDCardFrontSide) {
            this.IDCardFrontSide = IDCardFrontSide;
        }

        public String getIDCardNegativeSide() {
            return IDCardNegativeSide;
        }

        public void setIDCardNegativeSide(String IDCardNegativeSide) {
            this.IDCardNegativeSide = IDCardNegativeSide;
        }

        public String getIDCardHand() {
            return IDCardHand;
        }

        public void setIDCardHand(String IDCardHand) {
            this.IDCardHand = IDCardHand;
        }

        public String getState1() {
            return State1;
        }

        public void setState1(String State1) {
            this.State1 = State1;
        }

        public String getRemark1() {
            return Remark1;
        }

        public void setRemark1(String Remark1) {
            this.Remark1 = Remark1;
        }
    }
}
