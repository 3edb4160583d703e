/*
 * Holds a list response of Success, Message, an int State and Data, a List of DataBean records
 * with String fields and plain accessors. Nothing is parsed, filtered or copied. Data is null
 * until set, and getData hands back the same list that was stored.
 */
package information.car.com.carinformation.model;

import java.util.List;

public class SearchCarResult {

    private boolean Success;
    private String Message;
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

    /**
     * Each record keeps every value as text, including GuidePrice, ValidityTime, CreateTime and
     * IsTop. Sorting or filtering by price or time needs parsing first.
     */
    public static class DataBean {

        private String CreateId;
        private String Name;
        private String CreatePhone;
        private String Sid;
        private String SourceName;
        private String CarColor;
        private String ValidityTime;
        private String SalesTerritory;
        /**
         * As text, "9.5" sorts after "10", so ordering by price without parsing gives the wrong
         * order.
         */
        private String GuidePrice;
        private String Phone;
        private String CreateTime;
        /**
         * IsTop is compared as text. A null value makes IsTop.equals(...) throw, while
         * "x".equals(IsTop) returns false.
         */
        private String IsTop;

        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String mtype) {
            Mtype = mtype;
        }

        /**
         * Mtype is declared after its accessors and, like the other fields, starts as null until
         * setMtype is called.
         */
        private String Mtype;

        public String getCreateId() {
            return CreateId;
        }

        public void setCreateId(String createId) {
            CreateId = createId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCreatePhone() {
            return CreatePhone;
        }

        public void setCreatePhone(String createPhone) {
            CreatePhone = createPhone;
        }

        public String getSid() {
            return Sid;
        }

        public void setSid(String Sid) {
            this.Sid = Sid;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getCarColor() {
            return CarColor;
        }

        public void setCarColor(String CarColor) {
            this.CarColor = CarColor;
        }

        public String getValidityTime() {
            return ValidityTime;
        }

        public void setValidityTime(String ValidityTime) {
            this.ValidityTime = ValidityTime;
        }

        public String getSalesTerritory() {
            return SalesTerritory;
        }

        public void setSalesTerritory(String SalesTerritory) {
            this.SalesTerritory = SalesTerritory;
        }

        public String getGuidePrice() {
            return GuidePrice;
        }

        public void setGuidePrice(String GuidePrice) {
            this.GuidePrice = GuidePrice;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String IsTop) {
            this.IsTop = IsTop;
        }
    }
}
