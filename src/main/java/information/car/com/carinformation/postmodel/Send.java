/*
 * Gathers a posted entry: an int Id, City, three SourceType strings, creator, title, details,
 * phone, ManType, the Signature, Timestamp and Nonce strings, and a list of picture entries. Every
 * method gets or sets one field with no checks or conversions. The list is stored by reference,
 * and any scalar that is never set keeps its default of 0 or null.
 */
package information.car.com.carinformation.postmodel;

import java.util.List;

public class Send {

    /**
     * An int, so an object that never had setId called reads 0 here rather than null.
     */
    private int Id;
    private String City;
    /**
     * SourceType1 to SourceType3 are three independent strings; nothing enforces that a later one
     * is set only when an earlier one is.
     */
    private String SourceType1;
    private String SourceType2;
    private String SourceType3;
    private String CreateId;
    private String Title;
    private String Details;
    private String Phone;
    /**
     * ManType is free text with no allowed values checked here.
     */
    private String ManType;
    private String Signature;
    private String Timestamp;
    private String Nonce;
    /**
     * Null until setPicList runs; the getter returns the same list, so edits through it affect
     * this object.
     */
    private List<PicListBean> PicList;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getSourceType1() {
        return SourceType1;
    }

    public void setSourceType1(String SourceType1) {
        this.SourceType1 = SourceType1;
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

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String CreateId) {
        this.CreateId = CreateId;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getManType() {
        return ManType;
    }

    public void setManType(String ManType) {
        this.ManType = ManType;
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

    public List<PicListBean> getPicList() {
        return PicList;
    }

    public void setPicList(List<PicListBean> PicList) {
        this.PicList = PicList;
    }

    /**
     * Each element holds one Picture string; static nested, so elements can be made without a Send
     * instance.
     */
    public static class PicListBean {

        private String Picture;

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }
    }
}
