/*
 * Gson builds a tree from the remitter reply: one DataBean holding the remitter, its beneficiary
 * list and its limit list, each filled by exact key-to-field matching. Beneficiaries are also
 * turned back into JSON with Gson. The field names therefore double as the keys of that JSON, so
 * renaming one changes both the parse and the text the screens read back.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Reply to RemitterDetails. Data is a single object (null for an unregistered number); its keys
 * are lower case, as the screens read the beneficiary back from its Gson JSON by "bank",
 * "mobile", "account" and "ifsc".
 */
public class GetDMRLoginResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * Declared as an object, not a list: if the reply sends Data as an array, Gson throws a
     * JsonSyntaxException and Retrofit reports a failure to the callback instead of a response.
     */
    private DataBean Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private RemitterBean remitter;
        /**
         * Null when the key is missing and empty for a remitter with no beneficiaries; both cases
         * reach callers.
         */
        private List<BeneficiaryBean> beneficiary;
        /**
         * A list of wrappers, each holding one limit object, matching the extra nesting in the
         * JSON: remitter_limit[i].limit.total.
         */
        private List<RemitterLimitBean> remitter_limit;

        public RemitterBean getRemitter() {
            return remitter;
        }

        public List<BeneficiaryBean> getBeneficiary() {
            return beneficiary;
        }

        public List<RemitterLimitBean> getRemitter_limit() {
            return remitter_limit;
        }

        public static class RemitterBean {

            private String id;
            private String name;
            private String mobile;
            /**
             * 1 means verified; any other value sends the remitter to OTP verification.
             */
            private int is_verified;
            /**
             * Text as sent; it is separate from remitter_limit's remaining, and nothing here keeps
             * the two in step.
             */
            private String remaininglimit;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Returns 0 when the reply omits is_verified, since Gson leaves the int at its
             * default. Gson accepts a quoted number such as "1", but a non-numeric string fails
             * the whole parse.
             */
            public int getIs_verified() {
                return is_verified;
            }

            public String getRemaininglimit() {
                return remaininglimit;
            }
        }

        public static class RemitterLimitBean {

            private LimitBean limit;

            public LimitBean getLimit() {
                return limit;
            }

            public static class LimitBean {

                private String total;
                private String remaining;

                public String getTotal() {
                    return total;
                }

                public String getRemaining() {
                    return remaining;
                }
            }
        }

        /**
         * Has no getter for mobile, yet Gson still fills and writes that field, because Gson reads
         * fields directly rather than through getters.
         */
        public static class BeneficiaryBean {

            private String id;
            private String name;
            /**
             * Read only from the bean's Gson JSON (key "mobile") after a transfer.
             */
            private String mobile;
            private String account;
            private String bank;
            private String ifsc;
            /**
             * Text, and null when the key is absent; nothing here parses it as a date.
             */
            private String last_success_date;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }

            public String getBank() {
                return bank;
            }

            public String getIfsc() {
                return ifsc;
            }

            public String getLast_success_date() {
                return last_success_date;
            }
        }
    }
}
