/*
 * Bundles nine string fields for a company submission, from Uid and CompanyName through Signature,
 * Timestamp and Nonce, each with a plain getter and setter. Nothing is validated or derived, and
 * every field is null until set.
 */
package information.car.com.carinformation.postmodel;

public class CompanyAuth {
    /**
     * All fields have no access modifier, so any class in this package can read or write them
     * directly and skip the setters.
     */
    String Uid;
    String CompanyName;
    /**
     * Named RegistrationNumbe; the getter and setter use the same spelling, so renaming it means
     * changing all three together.
     */
    String RegistrationNumbe;
    String JuridicalPerson;
    String JuridicalPersonIDCardNo;
    /**
     * Held as a single string; nothing here decides whether it is a link, a path or encoded data.
     */
    String BusinessLicence;
    String Signature;
    String Timestamp;
    String Nonce;

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getRegistrationNumbe() {
        return RegistrationNumbe;
    }

    public void setRegistrationNumbe(String registrationNumbe) {
        RegistrationNumbe = registrationNumbe;
    }

    public String getJuridicalPerson() {
        return JuridicalPerson;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        JuridicalPerson = juridicalPerson;
    }

    public String getJuridicalPersonIDCardNo() {
        return JuridicalPersonIDCardNo;
    }

    public void setJuridicalPersonIDCardNo(String juridicalPersonIDCardNo) {
        JuridicalPersonIDCardNo = juridicalPersonIDCardNo;
    }

    public String getBusinessLicence() {
        return BusinessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        BusinessLicence = businessLicence;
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
