/*
 * Holds a reply whose Data is one DataBean describing a single post. The post carries city and
 * category strings, a title, details, a creation time, a phone number and a list of PicListBean
 * images. The envelope adds the success flag, message and integer state. All values are plain
 * strings with no parsing, and the image list starts as null with no empty default.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * One public-information post.
 */
public class PublicDetailsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * A single object that stays null until set, so guard against null before reading any post
     * field.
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
        private String City;
        /**
         * SourceType2 and SourceType3 sit beside SourceName2 and SourceName3, but the bean stores
         * each of them independently and keeps no link between a type and its name.
         */
        private String SourceType2;
        private String SourceType3;
        private String ManType;
        private String BusType;

        private String Type;
        private String Title;
        private String SourceName2;
        private String SourceName3;
        private String CreateTime;
        private String Details;
        /**
         * The phone number is kept as text, so leading zeros and separators are kept.
         */
        private String Phone;
        /**
         * Unlike the lists in MenuResult, this one has no default, so getPicList() returns null
         * until setPicList runs; check it before iterating.
         */
        private List<PicListBean> PicList;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getDetails() {
            return Details;
        }

        public void setDetails(String Details) {
            this.Details = Details;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public List<PicListBean> getPicList() {
            return PicList;
        }

        public void setPicList(List<PicListBean> PicList) {
            this.PicList = PicList;
        }

        /**
         * One image entry holding only its URL string; images come in the same order as the list.
         */
        public static class PicListBean {
            private String PicUrl;

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }
    
        /**
         * The accessors for the fields declared at the top of the class start again here, after
         * the nested image class.
         */
        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getSourceType2() {
            return SourceType2;
        }

        public void setSourceType2(String SourceType2) {
            this.SourceType2 = SourceType2;
        }

        public String getSourceType3() {
            return SourceType3;
        }

        public void setSourceType3(String SourceType3) {
            this.SourceType3 = SourceType3;
        }

        public String getManType() {
            return ManType;
        }

        public void setManType(String ManType) {
            this.ManType = ManType;
        }

        public String getBusType() {
            return BusType;
        }

        public void setBusType(String BusType) {
            this.BusType = BusType;
        }
    }
}
