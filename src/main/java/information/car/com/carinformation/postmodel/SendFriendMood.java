/*
 * Holds a post with City, CreateId, Content, PhoneType and the Signature, Timestamp and Nonce
 * strings, plus a list of image entries that each carry one ImgUrl. All members are plain
 * accessors with no checks, and unset fields stay null.
 */
package information.car.com.carinformation.postmodel;

import java.util.List;

public class SendFriendMood {

    private String City;
    private String CreateId;
    private String Content;
    private String Signature;
    private String Timestamp;
    private String Nonce;
    /**
     * PhoneType is free text; no allowed values are defined or checked here.
     */
    private String PhoneType;

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Declared between the accessors but behaves like any other instance field; null until
     * setPictureLibraryModelList is called.
     */
    private List<PictureLibraryModelListBean> PictureLibraryModelList;

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String CreateId) {
        this.CreateId = CreateId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public List<PictureLibraryModelListBean> getPictureLibraryModelList() {
        return PictureLibraryModelList;
    }

    public void setPictureLibraryModelList(List<PictureLibraryModelListBean> PictureLibraryModelList) {
        this.PictureLibraryModelList = PictureLibraryModelList;
    }

    /**
     * Same shape as the image element in SendCarResource, a single ImgUrl, but a separate type, so
     * instances of one cannot be placed in the other's list.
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
}
