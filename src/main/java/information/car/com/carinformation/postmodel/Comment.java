/*
 * Builds a request body for a comment. The three content fields sit beside three signing fields,
 * and all six are plain strings set and read through getters and setters, with no checks.
 */
package information.car.com.carinformation.postmodel;

/**
 * Post body for a friend-circle comment: Cid is the commenter, Fid the post, Content the
 * URL-encoded text.
 */
public class Comment {

    private String Cid;
    private String Fid;
    private String Content;
    /**
     * Signature, Timestamp and Nonce are not computed or checked here; they stay null until the
     * caller sets each one.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getCid() {
        return Cid;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String Fid) {
        this.Fid = Fid;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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
