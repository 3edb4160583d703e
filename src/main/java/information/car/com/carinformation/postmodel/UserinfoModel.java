/*
 * Builds the request body for a profile update. It pairs a user id with image, nickname, sex, age
 * and personal-text fields, plus the three signing strings. Every field is a plain string with a
 * getter and a setter, and no value is checked, converted or defaulted here.
 */
package information.car.com.carinformation.postmodel;

/**
 * Post body for a profile update. Fields that are not being changed are sent as "".
 */
public class UserinfoModel {

    private String Uid;
    /**
     * Stored as whatever string the caller supplies; this class does not encode or decode an
     * image.
     */
    private String StrImg;
    private String UNickName;
    /**
     * Sex is a string code, not a boolean or enum, so any text is accepted.
     */
    private String USex;
    /**
     * Age is text, so a value such as "abc" passes through unchecked, and numeric use needs
     * parsing.
     */
    private String Age;
    private String PersonalitySignature;
    /**
     * These fields are not computed here and remain null until the caller sets them.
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

    public String getStrImg() {
        return StrImg;
    }

    public void setStrImg(String StrImg) {
        this.StrImg = StrImg;
    }

    public String getUNickName() {
        return UNickName;
    }

    public void setUNickName(String UNickName) {
        this.UNickName = UNickName;
    }

    public String getUSex() {
        return USex;
    }

    public void setUSex(String USex) {
        this.USex = USex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getPersonalitySignature() {
        return PersonalitySignature;
    }

    public void setPersonalitySignature(String PersonalitySignature) {
        this.PersonalitySignature = PersonalitySignature;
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
