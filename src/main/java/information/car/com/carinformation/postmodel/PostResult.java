/*
 * Holds only the three signing strings, each set and read through a plain getter and setter, so it
 * serves as a body with no payload fields.
 */
package information.car.com.carinformation.postmodel;

/**
 * Post body that carries only the signature fields, despite its name.
 */
public class PostResult {

    /**
     * No value is derived here; every field stays null until its setter is called.
     */
    private String Signature;
    private String Timestamp;
    private String Nonce;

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
