/*
 * Builds the request body for a logistics entry. It holds an entry Id, two user-side ids, the
 * start and end locations, a phone number and the three signing strings. Every field is a plain
 * string with a getter and a setter, and nothing here validates, formats or signs any value.
 */
package information.car.com.carinformation.postmodel;

/**
 * Post body for a logistics entry. Id is a String; "0" creates a new entry.
 */
public class SendLog {

    /**
     * A String rather than a number, so a special value must be compared with equals.
     */
    private String Id;
    /**
     * Uid and Cid are independent strings, and nothing here checks that they refer to existing
     * records or differ from each other.
     */
    private String Uid;
    private String Cid;
    /**
     * Locations are free text, with no parsing or coordinate check.
     */
    private String StartLocation;
    private String EndLocation;
    /**
     * The phone number is kept as entered, with no format check.
     */
    private String Phone;
    /**
     * The signing fields are not filled in here and stay null until the caller sets them.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String StartLocation) {
        this.StartLocation = StartLocation;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String EndLocation) {
        this.EndLocation = EndLocation;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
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
