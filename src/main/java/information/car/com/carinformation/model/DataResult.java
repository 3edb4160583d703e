/*
 * Holds a list reply: the Success, Message and int State wrapper, with Data as a List of DataBean
 * entries. Each entry carries a listing's text fields and its own list of pictures. Unlike the
 * single-object replies, Data is a list that callers iterate, and it is null until setData runs.
 * Entries are plain holders with no validation or conversion, so numbers such as ReadNum and
 * GuidePrice and flags such as IsTop stay as Strings.
 */
package information.car.com.carinformation.model;

import java.util.List;

public class DataResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * getData hands back this same list, so a caller that edits it changes the reply.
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
     * One list entry; every field is a String or a list and starts null.
     */
    public static class DataBean {

        private String Id;
        private String SourceName2;
        private String SourceName3;
        private String Title;
        private String Details;
        private String CreateTime;
        private String ReadNum;
        private String Name;
        private String Phone;
        private String CarColor;
        private String GuidePrice;
        private String ValidityTime;
        private String Icon;
        /**
         * IsTop is text, so a caller compares it as a string, and nothing here turns it into a
         * boolean.
         */
        private String IsTop;
        private String Mtype;
        /**
         * CreatePhone and Phone are distinct fields, as are CreateId and Id; each setter writes
         * only its own.
         */
        private String CreatePhone;
        private String CreateId;
        /**
         * State2 is kept as text, the same way as in CompanyAuthResult.DataBean.
         */
        private String State2;
        private List<PicListBean> PicList;

        public String getCreateId() {
            return CreateId;
        }

        /**
         * Setters like this one assign without this. because the parameter differs from the field
         * in case.
         */
        public void setCreateId(String createId) {
            CreateId = createId;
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

        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String mtype) {
            Mtype = mtype;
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

        public String getSourceName2() {
            return SourceName2;
        }

        public void setSourceName2(String SourceName2) {
            this.SourceName2 = SourceName2;
        }

        public String getSourceName3() {
            return SourceName3;
        }

        public void setSourceName3(String SourceName3) {
            this.SourceName3 = SourceName3;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDetails() {
            return Details;
        }

        public void setDetails(String Details) {
            this.Details = Details;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getReadNum() {
            return ReadNum;
        }

        public void setReadNum(String ReadNum) {
            this.ReadNum = ReadNum;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCarColor() {
            return CarColor;
        }

        public void setCarColor(String CarColor) {
            this.CarColor = CarColor;
        }

        public String getGuidePrice() {
            return GuidePrice;
        }

        public void setGuidePrice(String GuidePrice) {
            this.GuidePrice = GuidePrice;
        }

        public String getValidityTime() {
            return ValidityTime;
        }

        public void setValidityTime(String ValidityTime) {
            this.ValidityTime = ValidityTime;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public List<PicListBean> getPicList() {
            return PicList;
        }

        public void setPicList(List<PicListBean> PicList) {
            this.PicList = PicList;
        }

        /**
         * One picture: PicUrl is the address text and PId a separate id, both Strings.
         */
        public static class PicListBean {

            private String PicUrl;
            private String PId;

            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }
    }
}
