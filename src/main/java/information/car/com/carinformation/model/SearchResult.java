/*
 * Holds a reply made of a success flag, a message, an integer state and a list of entries. Each
 * entry carries text fields, one int ReadNum and its own list of picture entries. Every member is
 * a plain getter or setter over one field, so nothing here validates, derives or copies data. The
 * three levels nest by reference, and any field that is never set keeps its Java default: false, 0
 * or null.
 */
package information.car.com.carinformation.model;

import java.util.List;

public class SearchResult {

    /**
     * Starts false until setSuccess is called; the class never sets it itself, and nothing ties it
     * to State or Message.
     */
    private boolean Success;
    private String Message;
    /**
     * Kept as an int, so it reads 0 when never set; no range or meaning of its values is checked
     * here.
     */
    private int State;
    /**
     * Null until setData is called, so code walking the entries has to check for null as well as
     * for an empty list.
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

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this object
     * too.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One element of Data; being a static nested class, it can be created without any outer
     * SearchResult instance.
     */
    public static class DataBean {

        private String CreatePhone;
        private String Id;
        private String CreateId;
        private String SourceName2;
        private String SourceName3;
        private String Title;
        private String Details;
        private String CreateTime;
        /**
         * The only numeric field in the entry; every other scalar, including CreateTime and IsTop,
         * stays as text and is never parsed here.
         */
        private int ReadNum;
        private String Name;
        private String Phone;
        private String Icon;
        private String Type;
        private String Mtype;
        /**
         * Held as a String rather than a boolean, so deciding what counts as set is left to
         * whoever reads it.
         */
        private String IsTop;
        /**
         * Null until setPicList is called; like Data it is stored and handed back by reference,
         * not copied.
         */
        private List<PicListBean> PicList;

        public String getCreatePhone() {
            return CreatePhone;
        }

        public void setCreatePhone(String CreatePhone) {
            this.CreatePhone = CreatePhone;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCreateId() {
            return CreateId;
        }

        public void setCreateId(String CreateId) {
            this.CreateId = CreateId;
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

        public int getReadNum() {
            return ReadNum;
        }

        public void setReadNum(int ReadNum) {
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

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getMtype() {
            return Mtype;
        }

        public void setMtype(String Mtype) {
            this.Mtype = Mtype;
        }

        public String getIsTop() {
            return IsTop;
        }

        public void setIsTop(String IsTop) {
            this.IsTop = IsTop;
        }

        public List<PicListBean> getPicList() {
            return PicList;
        }

        public void setPicList(List<PicListBean> PicList) {
            this.PicList = PicList;
        }

        /**
         * Pairs a PId with a PicUrl, both plain strings; static nested, so instances stand on
         * their own apart from any DataBean.
         */
        public static class PicListBean {

            private String PId;
            private String PicUrl;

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
