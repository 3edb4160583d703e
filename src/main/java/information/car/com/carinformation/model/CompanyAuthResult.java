/*
 * Holds the reply for a company-authorisation query: Success, Message and an int State around one
 * DataBean. The DataBean carries the company name, the registration number, the JuridicalPerson
 * fields, the licence text, and State2 and Remark2. Values are stored exactly as given, with
 * nothing checked or converted.
 */
package information.car.com.carinformation.model;

public class CompanyAuthResult {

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
     * All fields are Strings and start null; State2 is text, so its values compare with equals
     * rather than ==.
     */
    public static class DataBean {

        private String CompanyName;
        /**
         * The accessors carry this exact spelling, so a key-matched mapper reads the key under
         * this name.
         */
        private String RegistrationNumbe;
        private String JuridicalPerson;
        private String JuridicalPersonIDCardNo;
        private String BusinessLicence;

        /**
         * State2 and Remark2 are read separately from the wrapper's int State, and nothing here
         * ties them together.
         */
        private String State2;
        private String Remark2;

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getRegistrationNumbe() {
            return RegistrationNumbe;
        }

        public void setRegistrationNumbe(String RegistrationNumbe) {
            this.RegistrationNumbe = RegistrationNumbe;
        }

        public String getJuridicalPerson() {
            return JuridicalPerson;
        }

        public void setJuridicalPerson(String JuridicalPerson) {
            this.JuridicalPerson = JuridicalPerson;
        }

        public String getJuridicalPersonIDCardNo() {
            return JuridicalPersonIDCardNo;
        }

        public void setJuridicalPersonIDCardNo(String JuridicalPersonIDCardNo) {
            this.JuridicalPersonIDCardNo = JuridicalPersonIDCardNo;
        }

        public String getBusinessLicence() {
            return BusinessLicence;
        }

        public void setBusinessLicence(String BusinessLicence) {
            this.BusinessLicence = BusinessLicence;
        }

        public String getState2() {
            return State2;
        }

        public void setState2(String State2) {
            this.State2 = State2;
        }

        public String getRemark2() {
            return Remark2;
        }

        public void setRemark2(String Remark2) {
            this.Remark2 = Remark2;
        }
    }
}
