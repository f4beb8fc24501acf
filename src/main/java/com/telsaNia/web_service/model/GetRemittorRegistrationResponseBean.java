/*
 * Wraps a status code and message around a single data object that nests one remitter record,
 * reached as getData().getRemitter(). Each level is null until it is set.
 */
package com.telsaNia.web_service.model;

public class GetRemittorRegistrationResponseBean {

    private String StatusCode;
    private String Message;
    private DataBean Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Unlike the list-shaped responses, Data here is one object, not a list.
     */
    public static class DataBean {

        private RemitterBean remitter;

        public RemitterBean getRemitter() {
            return remitter;
        }

        public void setRemitter(RemitterBean remitter) {
            this.remitter = remitter;
        }

        public static class RemitterBean {

            /**
             * As a primitive int this field is never null and reads 0 until set, so 0 cannot be
             * told apart from a value that was never supplied.
             */
            private int is_verified;
            private String id;

            public int getIs_verified() {
                return is_verified;
            }

            public void setIs_verified(int is_verified) {
                this.is_verified = is_verified;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
