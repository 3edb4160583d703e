/*
 * Holds a list response made of Success, Message, an int State and Data, a List of DataBean
 * records with flat String fields and plain accessors. No field is parsed or checked. Data is null
 * until setData is called, and an empty list passed in is kept as an empty list.
 */
package information.car.com.carinformation.model;

import java.util.List;

public class LogisticsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * getData returns this same list, so changes made through the returned reference change the
     * result object.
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

    /**
     * All of its fields are Strings, including IsTop, Timestamp and CreateTime. Any ordering done
     * on them is textual, so "9" sorts after "10". They need parsing before numeric or date use.
     */
    public static class DataBean {

        private String Id;
        private String Uid;
        private String StartLocation;
        private String EndLocation;
        private String CreateTime;
        /**
         * CompayName and CompanyName are two independent fields, each with its own accessors.
         * Setting one leaves the other null, so reading only one of them can give null while the
         * other holds a value.
         */
        private String CompayName;
        private String UserName;
        private String CarType;
        private String Icon;
        private String Phone;
        private String Remarks;
        /**
         * Signature, Timestamp and Nonce are stored exactly as set. This class computes and
         * verifies none of them.
         */
        private String Signature;
        private String Timestamp;
        private String Nonce;
        private String CreatePhone;
        private String Cid;
        /**
         * IsTop is text, so checks against it use String equality. A null IsTop makes
         * IsTop.equals(...) throw, whereas "x".equals(IsTop) returns false.
         */
        private String IsTop;
        /**
         * State2 is a per-record String, separate from the envelope's int State. Setting one never
         * affects the other.
         */
        private String State2;
        private String CompanyName;

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getState2() {
            return State2;
        }

        public void setState2(String state2) {
            State2 = state2;
        }

        public String getCreatePhone() {
            return CreatePhone;
        }

        public void setCreatePhone(String createPhone) {
            CreatePhone = createPhone;
        }

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String isTop) {
            IsTop = isTop;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String Cid) {
            this.Cid = Cid;
        }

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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCompayName() {
            return CompayName;
        }

        public void setCompayName(String CompayName) {
            this.CompayName = CompayName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public void setTimestamp(String Timestamp) {
            this.Timestamp = Timestamp;
        }

        public String getNonce() {
            return Nonce;
        }

        public void setNonce(String Nonce) {
            this.Nonce = Nonce;
        }
    }
}
