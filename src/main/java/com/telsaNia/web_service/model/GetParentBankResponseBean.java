/*
 * Holds the fund-request setup reply: a status, a message and a list of entries, each with four
 * lists: the parent's bank accounts, the company's bank accounts, the payment modes and the
 * instruction texts. Both bank account classes carry the same nine String fields and can be
 * serialized. Some of their fields, and those of the payment mode, also have setters, so rows can
 * be built or edited in code as well as decoded.
 */
package com.telsaNia.web_service.model;

import java.io.Serializable;
import java.util.List;

/**
 * Banks and payment modes for fund requests. The whole reply is cached as Gson JSON in the
 * fundRequestBankDetail preference and read back from there.
 */
public class GetParentBankResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * Any index into this list, such as get(0), throws on an empty list, so check its size first;
     * each inner list also needs a null check, since a missing key leaves it null.
     */
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private List<ParentBankArrayBean> ParentBankArray;
        /**
         * The field and its type share the name CompanyBankArray; in a type position the name
         * still resolves to the nested class, so this compiles, but renaming either side needs
         * care.
         */
        private List<CompanyBankArray> CompanyBankArray;
        private List<PaymentModeArrayBean> PaymentModeArray;
        /**
         * FundRequestInstruction likewise names both this field and the nested class below.
         */
        private List<FundRequestInstruction> FundRequestInstruction;

        public List<ParentBankArrayBean> getParentBankArray() {
            return ParentBankArray;
        }

        public List<CompanyBankArray> getCompanyBankArray() {
            return CompanyBankArray;
        }

        public List<PaymentModeArrayBean> getPaymentModeArray() {
            return PaymentModeArray;
        }

        public List<FundRequestInstruction> getFundRequestInstruction() {
            return FundRequestInstruction;
        }

        /**
         * Instruction text (HTML) shown before a fund request.
         */
        public static class FundRequestInstruction {

            /**
             * Named Data like the outer list, but here it holds the instruction text itself; the
             * two Data keys sit at separate JSON levels.
             */
            private String Data;

            public String getData() {
                return Data;
            }
        }

        /**
         * Serializable because the bank lists travel to BankDetailsActivity as Intent extras.
         */
        public static class ParentBankArrayBean implements Serializable {

            private String ID;
            private String BankName;
            private String BankImage;
            private String AccountName;
            private String AccountNumber;
            private String AccountType;
            private String IFSCCode;
            private String BranchName;
            /**
             * Description is free text from the reply; nothing here limits its length or format.
             */
            private String Description;

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getBankName() {
                return BankName;
            }

            public void setBankName(String BankName) {
                this.BankName = BankName;
            }

            public String getBankImage() {
                return BankImage;
            }

            public String getAccountName() {
                return AccountName;
            }

            public void setAccountName(String AccountName) {
                this.AccountName = AccountName;
            }

            public String getAccountNumber() {
                return AccountNumber;
            }

            public void setAccountNumber(String AccountNumber) {
                this.AccountNumber = AccountNumber;
            }

            public String getAccountType() {
                return AccountType;
            }

            public String getIFSCCode() {
                return IFSCCode;
            }

            public String getBranchName() {
                return BranchName;
            }

            public String getDescription() {
                return Description;
            }
        }

        /**
         * Same shape as ParentBankArrayBean, for the company's own accounts.
         */
        public static class CompanyBankArray implements Serializable {

            /**
             * The fields mirror ParentBankArrayBean one for one, so change both classes together
             * to keep the two kinds of account row in step.
             */
            private String ID;
            private String BankName;
            private String BankImage;
            private String AccountName;
            private String AccountNumber;
            private String AccountType;
            private String IFSCCode;
            private String BranchName;
            private String Description;

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getBankName() {
                return BankName;
            }

            public void setBankName(String BankName) {
                this.BankName = BankName;
            }

            public String getBankImage() {
                return BankImage;
            }

            public String getAccountName() {
                return AccountName;
            }

            public void setAccountName(String AccountName) {
                this.AccountName = AccountName;
            }

            public String getAccountNumber() {
                return AccountNumber;
            }

            public void setAccountNumber(String AccountNumber) {
                this.AccountNumber = AccountNumber;
            }

            public String getAccountType() {
                return AccountType;
            }

            public String getIFSCCode() {
                return IFSCCode;
            }

            public String getBranchName() {
                return BranchName;
            }

            public String getDescription() {
                return Description;
            }
        }

        /**
         * Not Serializable, unlike the two bank classes, so it cannot go into an Intent extra as
         * it stands.
         */
        public static class PaymentModeArrayBean {

            private String ID;
            private String ModeName;

            /**
             * ID and ModeName can both be set, but only ModeName can be read back.
             */
            public void setID(String ID) {
                this.ID = ID;
            }

            public String getModeName() {
                return ModeName;
            }

            public void setModeName(String ModeName) {
                this.ModeName = ModeName;
            }
        }
    }
}
