/*
 * Carries a Uid and FeedbackContent along with Signature, Timestamp and Nonce, all strings with
 * plain getters and setters and no checks.
 */
package information.car.com.carinformation.postmodel;

public class FeedBack {

    private String Uid;
    /**
     * No length limit or empty check is applied here; an empty or null string is stored as given.
     */
    private String FeedbackContent;
    private String Signature;
    private String Timestamp;
    private String Nonce;

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getFeedbackContent() {
        return FeedbackContent;
    }

    public void setFeedbackContent(String FeedbackContent) {
        this.FeedbackContent = FeedbackContent;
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
