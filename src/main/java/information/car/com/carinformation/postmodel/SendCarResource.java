/*
 * Collects a resource posting: an int Id, fourteen string fields covering city, type ids, creator,
 * phone, price, colour, validity, territory, location and remarks, the signing trio of Signature,
 * Timestamp and Nonce, and a list of image entries. Each method reads or writes exactly one field,
 * and nothing is parsed, checked or computed. Unset strings and the list are null, and Id is 0.
 */
package information.car.com.carinformation.postmodel;

import java.util.List;

public class SendCarResource {

    /**
     * An int defaulting to 0; all other scalar fields in this class are strings.
     */
    private int Id;
    private String City;
    /**
     * RTypeId is a string id, and no lookup or range check is made here.
     */
    private String RTypeId;
    private String CreateUid;
    private String Phone;
    /**
     * CarTypeID1 to CarTypeID3 are separate strings, and nothing here keeps them consistent with
     * each other.
     */
    private String CarTypeID1;
    private String CarTypeID2;
    private String CarTypeID3;
    /**
     * GuidePrice is text, so it is not parsed or compared numerically in this class.
     */
    private String GuidePrice;
    private String Remarks;
    private String CarColor;
    /**
     * ValidityTime is stored as text with no date format enforced.
     */
    private String ValidityTime;
    private String SalesTerritory;
    private String LocationVehicle;
    private String Signature;
    private String Timestamp;
    private String Nonce;
    /**
     * Unlike the other fields this one starts lower-case, and its accessors are
     * getPictureLibraryModel and setPictureLibraryModel.
     */
    private List<PictureLibraryModelBean> pictureLibraryModel;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getRTypeId() {
        return RTypeId;
    }

    public void setRTypeId(String RTypeId) {
        this.RTypeId = RTypeId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCreateUid() {
        return CreateUid;
    }

    public void setCreateUid(String CreateUid) {
        this.CreateUid = CreateUid;
    }

    public String getCarTypeID1() {
        return CarTypeID1;
    }

    public void setCarTypeID1(String CarTypeID1) {
        this.CarTypeID1 = CarTypeID1;
    }

    public String getCarTypeID2() {
        return CarTypeID2;
    }

    public void setCarTypeID2(String CarTypeID2) {
        this.CarTypeID2 = CarTypeID2;
    }

    public String getCarTypeID3() {
        return CarTypeID3;
    }

    public void setCarTypeID3(String CarTypeID3) {
        this.CarTypeID3 = CarTypeID3;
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

    public String getLocationVehicle() {
        return LocationVehicle;
    }

    public void setLocationVehicle(String LocationVehicle) {
        this.LocationVehicle = LocationVehicle;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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

    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<PictureLibraryModelBean> getPictureLibraryModel() {
        return pictureLibraryModel;
    }

    public void setPictureLibraryModel(List<PictureLibraryModelBean> pictureLibraryModel) {
        this.pictureLibraryModel = pictureLibraryModel;
    }

    /**
     * Each element wraps one ImgUrl string; static nested, so it can be created on its own and
     * added to the list.
     */
    public static class PictureLibraryModelBean {

        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
