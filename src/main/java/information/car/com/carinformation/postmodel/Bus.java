/*
 * Gathers a posted item as a lower-case int id, eight string fields and a list of picture entries,
 * each of which holds one PictureUrl. Every method only gets or sets one field, and nothing is
 * checked, joined or computed. The list is kept by reference and stays null until setPictureList
 * is called.
 */
package information.car.com.carinformation.postmodel;

import java.util.List;

public class Bus {

    /**
     * Declared with a lower-case name and as an int, so it reads 0 until setId runs; the other
     * scalar fields start with capitals and are strings.
     */
    private int id;
    private String CreateId;
    private String Title;
    private String Phone;
    private String Details;
    /**
     * State here is a String, unlike the int State in the result classes, so values are not
     * interchangeable without conversion.
     */
    private String State;
    /**
     * Signature, Timestamp and Nonce are only held; this class does not produce or compare them.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;
    private String City;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * An ordinary instance field even though it sits after the City accessors; its position has no
     * effect.
     */
    private List<PictureListBean> PictureList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String Details) {
        this.Details = Details;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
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

    public List<PictureListBean> getPictureList() {
        return PictureList;
    }

    public void setPictureList(List<PictureListBean> PictureList) {
        this.PictureList = PictureList;
    }

    /**
     * Each element wraps a single PictureUrl string; static nested, so elements can be created
     * without a Bus instance.
     */
    public static class PictureListBean {

        private String PictureUrl;

        public String getPictureUrl() {
            return PictureUrl;
        }

        public void setPictureUrl(String PictureUrl) {
            this.PictureUrl = PictureUrl;
        }
    }
}
