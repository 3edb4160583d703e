/*
 * Holds one reply about a vehicle listing: a status wrapper with Success, Message and an int State
 * around a single DataBean. The DataBean holds the listing's fields, its picture URLs and a list
 * of offers. Every value except the lists and the wrapper's flags is a String, so prices, counts
 * and dates arrive as text for callers to parse. Nothing here sets defaults, validates or
 * converts, so each field stays at its Java default until its setter runs.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Field names start with capitals, so a reflection-based mapper using default naming pairs each
 * one with a key spelled the same way; renaming a field changes which key it reads.
 */
public class CarDetailsResult {

    private DataBean Data;
    private boolean Success;
    private String Message;
    /**
     * Status number kept as an int; DataBean has its own State, kept as a String.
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
     * The listing itself, with car types held in three numbered ID fields and three numbered name
     * fields, each with its own accessor pair.
     */
    public static class DataBean {

        private String LocationVehicle;
        private String CarTypeID3;
        private String CarTypeID2;
        private String CarTypeID1;
        private String CarColor;
        /**
         * Kept as raw text; no date parsing happens in this class.
         */
        private String ValidityTime;
        private String CreateId;
        private String Id;
        private String Type;
        private String City;
        private String GuidePrice;
        private String SalesTerritory;
        /**
         * Stays null until setPictureLibraryModel runs, so check it before iterating.
         */
        private List<PictureLibraryModelBean> pictureLibraryModel;
        /**
         * Also null until set, which is the usual case when a listing arrives with no offers key.
         */
        private List<OfferListBean> OfferList;
        private String Remarks;
        private String RTypeId;
        private String Count;
        /**
         * Signature, Timestamp and Nonce use the same names as the signing fields that the
         * fragment sets on SendLog before posting.
         */
        private String Signature;
        private String Timestamp;
        private String Nonce;
        private String State;
        private String CarTypeName1;
        private String CarTypeName2;
        private String CarTypeName3;
        private String RTypeName;
        /**
         * ZDJPrice and GuidePrice are both text, and nothing here relates or compares them.
         */
        private String ZDJPrice;
        private String Phone;

        public String getZDJPrice() {
            return ZDJPrice;
        }

        public void setZDJPrice(String ZDJPrice) {
            this.ZDJPrice = ZDJPrice;
        }

        public String getRTypeName() {
            return RTypeName;
        }

        public void setRTypeName(String RTypeName) {
            this.RTypeName = RTypeName;
        }

        public String getCity() {
            return City;
        }

        /**
         * These setters assign without this. because the parameter differs from the field only in
         * case; City and city are separate identifiers in Java.
         */
        public void setCity(String city) {
            City = city;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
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

        public void setCreateId(String createId) {
            CreateId = createId;
        }

        public String getCarTypeID1() {
            return CarTypeID1;
        }

        public void setCarTypeID1(String CarTypeID1) {
            this.CarTypeID1 = CarTypeID1;
        }

        public String getCarTypeName1() {
            return CarTypeName1;
        }

        public void setCarTypeName1(String CarTypeName1) {
            this.CarTypeName1 = CarTypeName1;
        }

        public String getCarTypeID2() {
            return CarTypeID2;
        }

        public void setCarTypeID2(String CarTypeID2) {
            this.CarTypeID2 = CarTypeID2;
        }

        public String getCarTypeName2() {
            return CarTypeName2;
        }

        public void setCarTypeName2(String CarTypeName2) {
            this.CarTypeName2 = CarTypeName2;
        }

        public String getCarTypeID3() {
            return CarTypeID3;
        }

        public void setCarTypeID3(String CarTypeID3) {
            this.CarTypeID3 = CarTypeID3;
        }

        public String getCarTypeName3() {
            return CarTypeName3;
        }

        public void setCarTypeName3(String CarTypeName3) {
            this.CarTypeName3 = CarTypeName3;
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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        /**
         * This State is text, so it is compared with equals on strings, not with the int test used
         * for the wrapper's State.
         */
        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getRTypeId() {
            return RTypeId;
        }

        public void setRTypeId(String RTypeId) {
            this.RTypeId = RTypeId;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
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
         * Returns the stored list itself, not a copy, so edits a caller makes show up in this
         * bean.
         */
        public List<PictureLibraryModelBean> getPictureLibraryModel() {
            return pictureLibraryModel;
        }

        public void setPictureLibraryModel(List<PictureLibraryModelBean> pictureLibraryModel) {
            this.pictureLibraryModel = pictureLibraryModel;
        }

        public List<OfferListBean> getOfferList() {
            return OfferList;
        }

        public void setOfferList(List<OfferListBean> OfferList) {
            this.OfferList = OfferList;
        }

        /**
         * One picture, holding only its URL text.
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

        /**
         * One offer on the listing: an offer time and price, the text ids Sid and AgentId, a name,
         * two phone fields and its own signing triple, all Strings.
         */
        public static class OfferListBean {

            private String OfferTime;
            private String OfferPrice;
            private String Sid;
            private String AgentId;

            private String Name;
            private String Phone;
            /**
             * Phone and CreatePhone are separate values, and nothing here copies one into the
             * other.
             */
            private String CreatePhone;

            private String Signature;
            private String Timestamp;
            private String Nonce;

            public String getCreatePhone() {
                return CreatePhone;
            }

            public void setCreatePhone(String createPhone) {
                CreatePhone = createPhone;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public String getAgentId() {
                return AgentId;
            }

            public void setAgentId(String AgentId) {
                this.AgentId = AgentId;
            }

            public String getSid() {
                return Sid;
            }

            public void setSid(String Sid) {
                this.Sid = Sid;
            }

            public String getOfferPrice() {
                return OfferPrice;
            }

            public void setOfferPrice(String OfferPrice) {
                this.OfferPrice = OfferPrice;
            }

            public String getOfferTime() {
                return OfferTime;
            }

            public void setOfferTime(String OfferTime) {
                this.OfferTime = OfferTime;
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
        }
    }
}
