/*
 * Holds a login response: a success flag, a message, a state and one DataBean of account and
 * profile fields, all stored and returned unchanged. Unlike the other envelopes in this package,
 * State here is a String. It is therefore null rather than 0 when unset, and it has to be compared
 * with equals rather than ==.
 */
package information.car.com.carinformation.model;

public class LoginResult {

    /**
     * Null until setData is called. A failed response with no payload leaves it that way, so
     * reading profile fields needs a null check.
     */
    private DataBean Data;
    private boolean Success;
    private String Message;
    private String State;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    /**
     * Every profile field here is a String, Age and ULevel included, so numeric checks need
     * parsing first. Compared as text, "9" is greater than "10".
     */
    public static class DataBean {

        /**
         * Spelled in lower case here, while RegisterResult.DataBean uses PersonalitySignature.
         * Binding by field name treats the two as different keys.
         */
        private String personalitysignature;
        private String RealNameAuthentication;
        private String CompanyAuthentication;
        private String UAccount;
        private String UNickName;
        private String HeadSculpture;
        private String USex;
        private String Age;
        private String ULevel;
        /**
         * Kept as the raw text received. No date conversion happens.
         */
        private String RegisterTime;
        /**
         * ID is a String, so values with leading zeros keep them and comparisons must use equals.
         */
        private String ID;

        public String getPersonalitysignature() {
            return personalitysignature;
        }

        public void setPersonalitysignature(String personalitysignature) {
            this.personalitysignature = personalitysignature;
        }

        public String getRealNameAuthentication() {
            return RealNameAuthentication;
        }

        public void setRealNameAuthentication(String realNameAuthentication) {
            RealNameAuthentication = realNameAuthentication;
        }

        public String getCompanyAuthentication() {
            return CompanyAuthentication;
        }

        public void setCompanyAuthentication(String companyAuthentication) {
            CompanyAuthentication = companyAuthentication;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUAccount() {
            return UAccount;
        }

        public void setUAccount(String UAccount) {
            this.UAccount = UAccount;
        }

        public String getUNickName() {
            return UNickName;
        }

        public void setUNickName(String UNickName) {
            this.UNickName = UNickName;
        }

        public String getHeadSculpture() {
            return HeadSculpture;
        }

        public void setHeadSculpture(String HeadSculpture) {
            this.HeadSculpture = HeadSculpture;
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

        public String getULevel() {
            return ULevel;
        }

        public void setULevel(String ULevel) {
            this.ULevel = ULevel;
        }

        public String getRegisterTime() {
            return RegisterTime;
        }

        public void setRegisterTime(String RegisterTime) {
            this.RegisterTime = RegisterTime;
        }
    }
}
