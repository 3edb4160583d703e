/*
 * Holds a car-resource list response: success flag, message, numeric state and a list of entries.
 * Every entry field is a String, prices and times included, so callers parse or compare them as
 * text.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Car-resource list, shared by CarVehicleList and CarSearchList.
 */
public class CarVehicleResult {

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
     * Mtype "0" means free; any other value is the price.
     */
    public static class DataBean {
        /**
         * Stored as received, so "12.5" or "" passes through unchanged; any arithmetic needs a
         * parse first.
         */
        private String GuidePrice;
        private String CarColor;
        private String ValidityTime;
        private String SalesTerritory;
        /**
         * CreateTime and ValidityTime are kept as the server sent them, with no date type or
         * format applied here.
         */
        private String CreateTime;
        /**
         * A String rather than a boolean, so a top check compares text.
         */
        private String IsTop;

        /**
         * Sid is text, so numeric use needs parsing: Integer.valueOf("12") gives 12, while a
         * non-digit value throws NumberFormatException.
         */
        private String Sid;
        private String SourceName;
        private String Mtype;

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

        /**
         * Test with "0".equals(getMtype()) rather than ==, which compares references. A null Mtype
         * then makes the test false instead of throwing.
         */
        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String Mtype) {
            this.Mtype = Mtype;
        }
    
        public String getGuidePrice() {
            return GuidePrice;
        }

        public void setGuidePrice(String GuidePrice) {
            this.GuidePrice = GuidePrice;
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
