/*
 * Gson fills these classes from the AePS reply by matching each JSON key to a field of exactly the
 * same spelling and case. The mixed-case names here are therefore the wire format, and renaming
 * any field silently leaves it null. Each Data entry nests four provider lists. A provider missing
 * from the reply leaves its list null rather than empty, and nothing here sets values except Gson.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * AePS provider keys for the member. Each screen reads the first entry of its provider's list;
 * the provider keys inside are lower case, as the providers name them.
 */
public class AepsResponseBean {

    /**
     * Kept as a String, so callers compare it as text; Gson also accepts a bare JSON number here
     * and stores its digits.
     */
    private String StatusCode;
    private String Message;
    /**
     * An empty JSON array gives an empty list and a missing key gives null, so callers must check
     * both before reading entry 0.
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

        /**
         * Underscored, mixed-case names such as NetPaisa_Data and BANKIT_Data are the exact reply
         * keys; changing their case breaks the match.
         */
        private List<NetPaisaDataBean> NetPaisa_Data;
        private List<MahagramDataBean> Mahagram_Data;
        private List<BankitDataBean> BANKIT_Data;
        private List<EkoDataBean> EKO_Data;

        public List<NetPaisaDataBean> getNetPaisa_Data() {
            return NetPaisa_Data;
        }

        public List<MahagramDataBean> getMahagram_Data() {
            return Mahagram_Data;
        }

        public List<BankitDataBean> getBANKIT_Data() {
            return BANKIT_Data;
        }

        public List<EkoDataBean> getEKO_Data() {
            return EKO_Data;
        }

        /**
         * Two text values; a key absent from the provider object makes its getter return null.
         */
        public static class NetPaisaDataBean {

            private String accessKey;
            private String agent_id;

            public String getAccessKey() {
                return accessKey;
            }

            public String getAgent_id() {
                return agent_id;
            }
        }

        /**
         * Seven text values, phone and ids included, so any leading zeros arrive intact.
         */
        public static class MahagramDataBean {

            private String saltkey;
            private String secretkey;
            private String bc_id;
            private String bc_userid;
            private String bc_email;
            private String bc_phone1;
            private String cpid;

            public String getSaltkey() {
                return saltkey;
            }

            public String getSecretkey() {
                return secretkey;
            }

            public String getBc_id() {
                return bc_id;
            }

            public String getBc_userid() {
                return bc_userid;
            }

            public String getBc_email() {
                return bc_email;
            }

            public String getBc_phone1() {
                return bc_phone1;
            }

            public String getCpid() {
                return cpid;
            }
        }

        /**
         * Three text values; the password field is read like any other key.
         */
        public static class BankitDataBean {

            private String agent_id;
            private String developer_id;
            private String password;

            public String getAgent_id() {
                return agent_id;
            }

            public String getDeveloper_id() {
                return developer_id;
            }

            public String getPassword() {
                return password;
            }
        }

        /**
         * Eight values, all text; secret_key_timestamp keeps whatever format the server sends,
         * since nothing here parses it.
         */
        public static class EkoDataBean {

            private String developer_key;
            private String initiator_id;
            private String user_code;
            private String secret_key;
            private String secret_key_timestamp;
            private String callback_url;
            private String environment;
            private String product;

            public String getDeveloper_key() {
                return developer_key;
            }

            public String getInitiator_id() {
                return initiator_id;
            }

            public String getUser_code() {
                return user_code;
            }

            public String getSecret_key() {
                return secret_key;
            }

            public String getSecret_key_timestamp() {
                return secret_key_timestamp;
            }

            public String getCallback_url() {
                return callback_url;
            }

            public String getEnvironment() {
                return environment;
            }

            public String getProduct() {
                return product;
            }
        }
    }
}
