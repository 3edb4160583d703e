/*
 * Holds one response envelope made of a success flag, a message, an integer state and a DataBean
 * payload that groups seven independent lists of item beans. Each class here only stores what its
 * setters receive and returns the same references from its getters. Nothing is validated,
 * converted or copied, and no method needs another to be called first. A newly constructed object
 * carries Java defaults: Data and every list are null, Success is false and State is 0 until
 * something sets them.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Data stays null until setData runs. On an unset envelope, a chain such as getData().getModel1()
 * therefore throws a NullPointerException before any list is reached.
 */
public class HomeResult {

    /**
     * The fields start with upper case, but the accessors follow bean naming (getData, isSuccess).
     * Binding by field name sees "Data", while binding by accessor sees "data". Renaming either
     * one changes what such a binding matches.
     */
    private DataBean Data;
    /**
     * Defaults to false, so an envelope that never had setSuccess called reads as a failure.
     */
    private boolean Success;
    private String Message;
    /**
     * An int defaults to 0, so an unset State cannot be told apart from one explicitly set to 0.
     */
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
     * Holds seven lists, each typed to its own nested bean class. Any of them can be null
     * independently of the others, and setting one never touches another.
     */
    public static class DataBean {
        private List<Model1Bean> Model1;
        private List<Model2Bean> Model2;
        private List<Model3Bean> Model3;
        private List<Model4Bean> Model4;
        private List<Model5Bean> Model5;
        private List<Model6Bean> Model6;
        private List<Model7Bean> Model7;

        /**
         * Returns the stored list itself. Adding to or removing from the returned list changes
         * what this DataBean holds.
         */
        public List<Model7Bean> getModel7() {
            return Model7;
        }

        /**
         * Stores the caller's list without copying it. Later changes the caller makes to that list
         * show up through getModel7.
         */
        public void setModel7(List<Model7Bean> model7) {
            Model7 = model7;
        }

        public List<Model1Bean> getModel1() {
            return Model1;
        }

        public void setModel1(List<Model1Bean> Model1) {
            this.Model1 = Model1;
        }

        public List<Model2Bean> getModel2() {
            return Model2;
        }

        public void setModel2(List<Model2Bean> Model2) {
            this.Model2 = Model2;
        }

        public List<Model3Bean> getModel3() {
            return Model3;
        }

        public void setModel3(List<Model3Bean> Model3) {
            this.Model3 = Model3;
        }

        public List<Model4Bean> getModel4() {
            return Model4;
        }

        public void setModel4(List<Model4Bean> Model4) {
            this.Model4 = Model4;
        }

        public List<Model5Bean> getModel5() {
            return Model5;
        }

        public void setModel5(List<Model5Bean> Model5) {
            this.Model5 = Model5;
        }

        public List<Model6Bean> getModel6() {
            return Model6;
        }

        public void setModel6(List<Model6Bean> Model6) {
            this.Model6 = Model6;
        }

        /**
         * An item with a source name, three type and type-name pairs, a description, creator,
         * Mtype, Name, read count, creation time and a picture list. Each pair is stored as two
         * separate Strings, and nothing keeps a type and its name consistent.
         */
        public static class Model6Bean {

            private String ID;
            private String SourceName;
            private String SourceType1;
            private String SourceTypeName1;
            private String SourceType2;
            private String SourceTypeName2;
            private String SourceType3;
            private String SourceTypeName3;
            private String SourceDes;
            private String CreateUid;
            private String Mtype;
            private String Name;
            /**
             * ReadNum is text, so sorting or comparing it needs parsing first. As Strings, "9"
             * sorts after "10" because '9' is greater than '1'.
             */
            private String ReadNum;
            /**
             * Kept as the raw text received. No date parsing or time-zone handling happens here.
             */
            private String CreateTime;
            /**
             * The field has the same name as its element type. In the type position
             * java.util.List<Pictures>, the name resolves to the nested class. In the accessors'
             * bare Pictures expressions, Java picks the field over the type, so they read and
             * write this list.
             */
            private java.util.List<Pictures> Pictures;

            public String getCreateUid() {
                return CreateUid;
            }

            public void setCreateUid(String createUid) {
                CreateUid = createUid;
            }

            public String getMtype() {
                return Mtype;
            }

            public void setMtype(String mtype) {
                Mtype = mtype;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getReadNum() {
                return ReadNum;
            }

            public void setReadNum(String readNum) {
                ReadNum = readNum;
            }

            /**
             * Returns null if no list was set, so loops over it need a null check first.
             */
            public java.util.List<Pictures> getPictures() {
                return Pictures;
            }

            /**
             * Keeps the caller's list reference. An empty list stays empty and is not turned into
             * null.
             */
            public void setPictures(java.util.List<Pictures> pictures) {
                Pictures = pictures;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getSourceName() {
                return SourceName;
            }

            public void setSourceName(String SourceName) {
                this.SourceName = SourceName;
            }

            public String getSourceType1() {
                return SourceType1;
            }

            public void setSourceType1(String SourceType1) {
                this.SourceType1 = SourceType1;
            }

            public String getSourceTypeName1() {
                return SourceTypeName1;
            }

            public void setSourceTypeName1(String SourceTypeName1) {
                this.SourceTypeName1 = SourceTypeName1;
            }

            public String getSourceType2() {
                return SourceType2;
            }

            public void setSourceType2(String SourceType2) {
                this.SourceType2 = SourceType2;
            }

            public String getSourceTypeName2() {
                return SourceTypeName2;
            }

            public void setSourceTypeName2(String SourceTypeName2) {
                this.SourceTypeName2 = SourceTypeName2;
            }

            public String getSourceType3() {
                return SourceType3;
            }

            public void setSourceType3(String SourceType3) {
                this.SourceType3 = SourceType3;
            }

            public String getSourceTypeName3() {
                return SourceTypeName3;
            }

            public void setSourceTypeName3(String SourceTypeName3) {
                this.SourceTypeName3 = SourceTypeName3;
            }

            public String getSourceDes() {
                return SourceDes;
            }

            public void setSourceDes(String SourceDes) {
                this.SourceDes = SourceDes;
            }



            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            /**
             * Pairs an ID with an image URL string. The URL is neither checked nor loaded here.
             */
            public static class Pictures {

                private String ID;
                private String ImgUrl;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getImgUrl() {
                    return ImgUrl;
                }

                public void setImgUrl(String ImgUrl) {
                    this.ImgUrl = ImgUrl;
                }
            }
        }
        /**
         * A group entry whose member count is stored as a String. Only IsGType is numeric, so it
         * is the only field that reads 0 rather than null when unset.
         */
        public static class Model7Bean {

            private String GroupId;
            private String GroupName;
            private String GroupIconUrl;
            /**
             * The count is text. Summing counts across groups means parsing each one, and a null
             * or non-numeric value fails at that point, not here.
             */
            private String GroupMemberCount;

            public String getGroupId() {
                return GroupId;
            }

            public void setGroupId(String groupId) {
                GroupId = groupId;
            }

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String groupName) {
                GroupName = groupName;
            }

            public String getGroupIconUrl() {
                return GroupIconUrl;
            }

            public void setGroupIconUrl(String groupIconUrl) {
                GroupIconUrl = groupIconUrl;
            }

            public String getGroupMemberCount() {
                return GroupMemberCount;
            }

            public void setGroupMemberCount(String groupMemberCount) {
                GroupMemberCount = groupMemberCount;
            }

            /**
             * Returns 0 when setIsGType was never called, the same as an explicit 0.
             */
            public int getIsGType() {
                return IsGType;
            }

            public void setIsGType(int isGType) {
                IsGType = isGType;
            }


            /**
             * Declared after its accessors. Field position inside the class has no effect on how
             * it is read or written.
             */
            private int IsGType;
        }

        /**
         * Has exactly the same fields as Model1Bean (ID, AdPic, AdUrl) but is a separate class. A
         * List<Model1Bean> cannot be passed to setModel5 without building new Model5Bean objects.
         */
        public static class Model5Bean {

            private String ID;
            private String AdPic;
            private String AdUrl;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getAdPic() {
                return AdPic;
            }

            public void setAdPic(String AdPic) {
                this.AdPic = AdPic;
            }

            public String getAdUrl() {
                return AdUrl;
            }

            public void setAdUrl(String AdUrl) {
                this.AdUrl = AdUrl;
            }
        }

        /**
         * Same shape as Model1Bean and Model5Bean plus AdName. It is not related to them by
         * inheritance, so code written for one type does not accept the others.
         */
        public static class Model4Bean {

            private String ID;
            private String AdName;
            private String AdPic;
            private String AdUrl;

            public String getAdName() {
                return AdName;
            }

            public void setAdName(String AdName) {
                this.AdName = AdName;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getAdPic() {
                return AdPic;
            }

            public void setAdPic(String AdPic) {
                this.AdPic = AdPic;
            }

            public String getAdUrl() {
                return AdUrl;
            }

            public void setAdUrl(String AdUrl) {
                this.AdUrl = AdUrl;
            }
        }

        /**
         * Carries Model2Bean's three fields plus Fid, yet stands alone as its own class. Copying
         * between the two has to be done field by field.
         */
        public static class Model3Bean {

            private String Fid;
            private String ID;
            private String ResourceTypeName;
            private String ResourceIco;

            public String getFid() {
                return Fid;
            }

            public void setFid(String fid) {
                Fid = fid;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getResourceTypeName() {
                return ResourceTypeName;
            }

            public void setResourceTypeName(String ResourceTypeName) {
                this.ResourceTypeName = ResourceTypeName;
            }

            public String getResourceIco() {
                return ResourceIco;
            }

            public void setResourceIco(String ResourceIco) {
                this.ResourceIco = ResourceIco;
            }
        }

        /**
         * Holds an ID, a type name and an icon string. The icon is stored as text only.
         */
        public static class Model2Bean {

            private String ID;
            private String ResourceTypeName;
            private String ResourceIco;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getResourceTypeName() {
                return ResourceTypeName;
            }

            public void setResourceTypeName(String ResourceTypeName) {
                this.ResourceTypeName = ResourceTypeName;
            }

            public String getResourceIco() {
                return ResourceIco;
            }

            public void setResourceIco(String ResourceIco) {
                this.ResourceIco = ResourceIco;
            }
        }

        /**
         * The same three ad fields as Model5Bean. Values are kept exactly as set, with no URL or
         * image checks.
         */
        public static class Model1Bean {

            private String ID;
            private String AdPic;
            private String AdUrl;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getAdPic() {
                return AdPic;
            }

            public void setAdPic(String AdPic) {
                this.AdPic = AdPic;
            }

            public String getAdUrl() {
                return AdUrl;
            }

            public void setAdUrl(String AdUrl) {
                this.AdUrl = AdUrl;
            }
        }
    }
}
