/*
 * Bundles nine strings for a personal submission: Uid, IDCardNo, RealName, three IDCard image
 * values, then Signature, Timestamp and Nonce. Each field has a plain getter and setter, and none
 * of them validates or transforms anything.
 */
package information.car.com.carinformation.postmodel;

public class PersionAuthModel {

    /**
     * Every field here has no access modifier, so other classes in this package can set them
     * directly and skip the setters.
     */
    String Uid;
    /**
     * Stored as plain text, with no length or checksum test in this class.
     */
    String IDCardNo;
    String RealName;
    /**
     * The three IDCard image fields, IDCardFrontSide, IDCardNegativeSide and IDCardHand, are each
     * single strings, and nothing here checks what they hold.
     */
    String IDCardFrontSide;
    String IDCardNegativeSide;
    String IDCardHand;
    String Signature;
    String Timestamp;
    String Nonce;

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDCardFrontSide() {
        return IDCardFrontSide;
    }

    public void setIDCardFrontSide(String IDCardFrontSide) {
        this.IDCardFrontSide = IDCardFrontSide;
    }

    public String getIDCardNegativeSide() {
        return IDCardNegativeSide;
    }

    public void setIDCardNegativeSide(String IDCardNegativeSide) {
        this.IDCardNegativeSide = IDCardNegativeSide;
    }

    public String getIDCardHand() {
        return IDCardHand;
    }

    public void setIDCardHand(String IDCardHand) {
        this.IDCardHand = IDCardHand;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }
}
