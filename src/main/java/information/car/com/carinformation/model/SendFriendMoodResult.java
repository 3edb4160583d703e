/*
 * Models one page of the friend-circle feed reply. It holds a success flag, a message, an integer
 * state and a list with one entry per post. Each post holds an integer Id and otherwise string
 * fields for the author, content, place and relation flags, plus nested lists of pictures,
 * comments and likes. A reader goes from Data to each post and then to its lists. The nested types
 * only hold values, and nothing here validates or converts them.
 */
package information.car.com.carinformation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend-circle feed page (QFriends/FriendsList1). Data is one post per element.
 */
public class SendFriendMoodResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Starts null with no empty default, so a reply without data must be checked before iterating.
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
     * One post. Id is an int because the adapters use it as a SparseArray key; every other
     * value is a String. The three lists default to empty because callers read them without
     * a null check.
     */
    public static class DataBean {

        /**
         * A primitive int, so a post whose Id was never set reads 0, and 0 cannot be told apart
         * from a missing id.
         */
        private int Id;
        private String Content;
        /**
         * CreateId is a String while the post Id is an int, so matching it against a user id needs
         * string equality, not ==.
         */
        private String CreateId;
        private String Name;
        private String Icon;
        private String CreateTime;
        private String Phone;
        private String PhoneType;
        private String City;
        /**
         * Views and Num are text; turning them into numbers needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric input.
         */
        private String Views;
        /**
         * FriendRelation, FocusRelation and FabulousType are string codes, so tests must use
         * equals, and calling equals on a null field throws.
         */
        private String FriendRelation;
        private String FocusRelation;
        private String FabulousType;
        private String Num;
        /**
         * The setters store whatever list they receive, null included, so these empty defaults
         * hold only until a setter replaces them.
         */
        private List<PictureLibraryModelListBean> PictureLibraryModelList = new ArrayList<>();
        private List<CommentsModelListBean> CommentsModelList = new ArrayList<>();
        private List<FabulousModelListBean> FabulousModelList = new ArrayList<>();

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateId() {
            return CreateId;
        }

        public void setCreateId(String CreateId) {
            this.CreateId = CreateId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPhoneType() {
            return PhoneType;
        }

        public void setPhoneType(String PhoneType) {
            this.PhoneType = PhoneType;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getViews() {
            return Views;
        }

        public void setViews(String Views) {
            this.Views = Views;
        }

        public String getFriendRelation() {
            return FriendRelation;
        }

        public void setFriendRelation(String FriendRelation) {
            this.FriendRelation = FriendRelation;
        }

        public String getFocusRelation() {
            return FocusRelation;
        }

        public void setFocusRelation(String FocusRelation) {
            this.FocusRelation = FocusRelation;
        }

        public String getFabulousType() {
            return FabulousType;
        }

        public void setFabulousType(String FabulousType) {
            this.FabulousType = FabulousType;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        /**
         * Returns the stored list, not a copy, and the other list getters do the same, so editing
         * the result edits the post.
         */
        public List<PictureLibraryModelListBean> getPictureLibraryModelList() {
            return PictureLibraryModelList;
        }

        public void setPictureLibraryModelList(List<PictureLibraryModelListBean> PictureLibraryModelList) {
            this.PictureLibraryModelList = PictureLibraryModelList;
        }

        public List<CommentsModelListBean> getCommentsModelList() {
            return CommentsModelList;
        }

        public void setCommentsModelList(List<CommentsModelListBean> CommentsModelList) {
            this.CommentsModelList = CommentsModelList;
        }

        public List<FabulousModelListBean> getFabulousModelList() {
            return FabulousModelList;
        }

        public void setFabulousModelList(List<FabulousModelListBean> FabulousModelList) {
            this.FabulousModelList = FabulousModelList;
        }

        /**
         * One picture of a post, given only by its URL string.
         */
        public static class PictureLibraryModelListBean {

            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }

        /**
         * One comment. Id is the commenter's uid, as a String.
         */
        public static class CommentsModelListBean {

            private String Id;
            private String PName;
            private String Content;
            private String Icon;
            private String CreateTime;
            /**
             * The commenter's phone is kept as text, with no format check.
             */
            private String Phone;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getPName() {
                return PName;
            }

            public void setPName(String PName) {
                this.PName = PName;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }
        }

        /**
         * One like on a post, carrying only the liker's name.
         */
        public static class FabulousModelListBean {

            private String FabulousName;

            public String getFabulousName() {
                return FabulousName;
            }

            public void setFabulousName(String FabulousName) {
                this.FabulousName = FabulousName;
            }
        }
    }
}
