/*
 * Carries six string fields: CreateUid, Uid, ID, Signature, Timestamp and Nonce. Each has a plain
 * getter and setter, nothing here computes, checks or formats any of them, and all six stay null
 * until set.
 */
package information.car.com.carinformation.model;

public class SendModel {
    private String CreateUid;
    private String Uid;
    private String ID;
    /**
     * Stored exactly as passed in; no signing or verification happens in this class.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getCreateUid() {
        return CreateUid;
    }

    public void setCreateUid(String createUid) {
        CreateUid = createUid;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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
