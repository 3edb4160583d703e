/*
 * Holds nine strings for an offer: Sid, OfferPrice, OfferTime, Name, Phone, AgentId, Signature,
 * Timestamp and Nonce, each behind a plain getter and setter. No value is parsed, compared or
 * validated, and all start as null.
 */
package information.car.com.carinformation.postmodel;

public class SendPrice {

    /**
     * Sid is stored as given, with no format or existence check.
     */
    private String Sid;
    /**
     * OfferPrice is text, so no numeric parsing, rounding or range check takes place here.
     */
    private String OfferPrice;
    /**
     * OfferTime is also plain text, with no date format enforced.
     */
    private String OfferTime;
    private String Name;
    private String Phone;
    private String AgentId;
    private String Signature;
    private String Timestamp;
    private String Nonce;

    /**
     * These AgentId accessors come before the others, but order in the class has no effect on
     * behaviour.
     */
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
