/*
 * Models the reply for one post's detail. It carries a success flag, a message and an integer
 * state, plus one data object rather than a list. The data object holds the author's display
 * fields and relation flags as strings, with three nested lists for likers, pictures and comments.
 * A reader goes from Data to the post fields and then to each list. Every member is a plain getter
 * or setter with no validation.
 */
package information.car.com.carinformation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One friend-circle post (Car/QFriendDetail). Data is a single object.
 */
public class SendDetailsResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * A single object, not a list, and it starts null, so callers must check it before reading any
     * post field.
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

    /**
     * IsFllow keeps the server's spelling. IsFabulous "1" means liked, the opposite of the
     * feed's FabulousType. The lists default to empty because callers read them without a
     * null check.
     */
    public static class DataBean {

        /**
         * The relation and like flags are strings, so comparisons must use equals against the
         * string codes; a null flag makes a call such as flag.equals("1") throw.
         */
        private String IsFllow;
        private String IsFriend;
        private String IsFabulous;
        private String UserPhoto;
        private String UserNickName;
        private String Content;
        /**
         * Kept as the raw string; nothing here parses or formats the time.
         */
        private String CreateTime;
        private String PhoneType;
        private String City;
        /**
         * The setters below store whatever list they receive, null included, so this empty default
         * only protects readers until a setter replaces it.
         */
        private List<QFabulousBean> QFabulous = new ArrayList<>();
        private List<QPictureLibrarysBean> QPictureLibrarys = new ArrayList<>();
        private List<QCommentsBean> QComments = new ArrayList<>();

        public String getIsFllow() {
            return IsFllow;
        }

        public void setIsFllow(String IsFllow) {
            this.IsFllow = IsFllow;
        }

        public String getIsFriend() {
            return IsFriend;
        }

        public void setIsFriend(String IsFriend) {
            this.IsFriend = IsFriend;
        }

        public String getIsFabulous() {
            return IsFabulous;
        }

        public void setIsFabulous(String IsFabulous) {
            this.IsFabulous = IsFabulous;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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

        /**
         * Returns the stored list itself, not a copy, and the other list getters do the same, so
         * adding to or clearing the result changes this post's state.
         */
        public List<QFabulousBean> getQFabulous() {
            return QFabulous;
        }

        public void setQFabulous(List<QFabulousBean> QFabulous) {
            this.QFabulous = QFabulous;
        }

        public List<QPictureLibrarysBean> getQPictureLibrarys() {
            return QPictureLibrarys;
        }

        public void setQPictureLibrarys(List<QPictureLibrarysBean> QPictureLibrarys) {
            this.QPictureLibrarys = QPictureLibrarys;
        }

        public List<QCommentsBean> getQComments() {
            return QComments;
        }

        public void setQComments(List<QCommentsBean> QComments) {
            this.QComments = QComments;
        }

        /**
         * One like entry, carrying only the liker's nickname.
         */
        public static class QFabulousBean {

            private String UserNickName;

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }
        }

        /**
         * One attached image, given only by its URL string; images keep the order of the list they
         * arrive in.
         */
        public static class QPictureLibrarysBean {

            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }

        /**
         * Each comment carries its author's photo and nickname itself. Its time field is named
         * CreateDate, while the post uses CreateTime, so code that reads both must call the
         * matching getter.
         */
        public static class QCommentsBean {

            private String UserPhoto;
            private String CommentContent;
            private String UserNickName;
            private String CreateDate;

            public String getUserPhoto() {
                return UserPhoto;
            }

            public void setUserPhoto(String UserPhoto) {
                this.UserPhoto = UserPhoto;
            }

            public String getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(String CommentContent) {
                this.CommentContent = CommentContent;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }
}
