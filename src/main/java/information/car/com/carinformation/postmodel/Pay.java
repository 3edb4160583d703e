/*
 * Holds six strings for a recharge request, RechargeID, Uid, RechargePrice, Signature, Timestamp
 * and Nonce, with plain accessors and no validation.
 */
package information.car.com.carinformation.postmodel;

public class Pay {

    /**
     * Null until setRechargeID is called; no uniqueness or format is enforced here.
     */
    private String RechargeID;
    private String Uid;
    /**
     * RechargePrice is a String, so no numeric parsing, rounding or range check happens here, and
     * its format is entirely up to the caller.
     */
    private String RechargePrice;
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getRechargeID() {
        return RechargeID;
    }

    public void setRechargeID(String rechargeID) {
        RechargeID = rechargeID;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getRechargePrice() {
        return RechargePrice;
    }

    public void setRechargePrice(String RechargePrice) {
        this.RechargePrice = RechargePrice;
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
