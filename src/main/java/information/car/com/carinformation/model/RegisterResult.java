/*
 * Holds a registration response made of Success, Message, an int State and one DataBean of account
 * fields. It is the only envelope here that overrides toString. Values are stored and returned as
 * given, with no checks.
 */
package information.car.com.carinformation.model;

public class RegisterResult {

    private DataBean Data;
    private boolean Success;
    private String Message;
    private int State;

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

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    /**
     * Builds the text by concatenation, so null fields print as the word null. A new object gives
     * RegisterResult{Data=null, Success=false, Message='null', State=0}. Message is wrapped in
     * single quotes, but Data is not.
     */
    @Override
    public String toString() {
        // Data is rendered with DataBean's own toString. That class has no override, so a set Data
        // prints as the class name, @ and a hash code, not as its fields.
        return "RegisterResult{" +
                "Data=" + Data +
                ", Success=" + Success +
                ", Message='" + Message + '\'' +
                ", State=" + State +
                '}';
    }

    /**
     * Like LoginResult.DataBean, but with RongToken and Wallet added and with the field spelled
     * PersonalitySignature. The two classes are unrelated, so values must be copied field by field
     * between them.
     */
    public static class DataBean {

        private String RealNameAuthentication;
        private String CompanyAuthentication;
        private String UAccount;
        private String UNickName;
        private String HeadSculpture;
        private String USex;
        private String Age;
        private String ULevel;
        private String RegisterTime;
        private String ID;
        private String RongToken;
        /**
         * Wallet is text, so any arithmetic on it needs parsing first, and a null value fails at
         * that point.
         */
        private String Wallet;

        public String getRongToken() {
            return RongToken;
        }

        public void setRongToken(String rongToken) {
            RongToken = rongToken;
        }

        public String getWallet() {
            return Wallet;
        }

        public void setWallet(String wallet) {
            Wallet = wallet;
        }

        public String getPersonalitySignature() {
            return PersonalitySignature;
        }

        public void setPersonalitySignature(String personalitySignature) {
            PersonalitySignature = personalitySignature;
        }

        /**
         * Declared after its accessors, which makes no difference to Java. Its capitalised
         * spelling differs from LoginResult's personalitysignature, so binding by field name sees
         * separate keys.
         */
        private String PersonalitySignature;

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
