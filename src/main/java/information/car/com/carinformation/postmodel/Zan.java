/*
 * Builds the request body for a like. It holds a user id, the id of the post being liked and the
 * three signing strings, each a plain string with a getter and a setter.
 */
package information.car.com.carinformation.postmodel;

/**
 * Post body that toggles a like on a friend-circle post.
 */
public class Zan {

    private String Uid;
    /**
     * Spelled Sourceid with a lower-case i, so its accessors are getSourceid and setSourceid,
     * unlike the Id casing in the other bodies.
     */
    private String Sourceid;
    /**
     * Left null until set; nothing here computes a signature.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getSourceid() {
        return Sourceid;
    }

    public void setSourceid(String Sourceid) {
        this.Sourceid = Sourceid;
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
