/*
 * Holds a list of shopping products with a status and message. Each row carries names, options,
 * prices, shipping, a cash-on-delivery flag, one image, features and a description, all as Strings
 * with getters only.
 */
package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Shopping products; also the reply for a single product's description.
 */
public class GetShoppingProductResponse {

    private String StatusCode;
    private String Message;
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
         * ID is read through getiD() below, whose name differs from the field's.
         */
        private String ID;
        private String ProductName;
        private String BrandName;
        private String Color;
        private String Size;
        /**
         * Price, Discount, AfterDiscount and ShippingCharge are Strings as sent; AfterDiscount
         * comes from the reply and is not computed here, so nothing keeps it consistent with Price
         * and Discount.
         */
        private String Price;
        private String Discount;
        private String AfterDiscount;
        private String ShippingCharge;
        /**
         * "True" when cash on delivery is offered.
         */
        private String IsCOD;
        private String Image1;
        private String Features;
        private String ProductDesc;

        /**
         * The callers name it getiD(); the key is ID, as in the other beans.
         */
        public String getiD() {
            return ID;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getColor() {
            return Color;
        }

        public String getSize() {
            return Size;
        }

        public String getPrice() {
            return Price;
        }

        public String getDiscount() {
            return Discount;
        }

        public String getAfterDiscount() {
            return AfterDiscount;
        }

        public String getShippingCharge() {
            return ShippingCharge;
        }

        /**
         * Compare with "True" as a string; a missing key makes this null, so put the literal first
         * in the equals call.
         */
        public String getIsCOD() {
            return IsCOD;
        }

        public String getImage1() {
            return Image1;
        }

        public String getFeatures() {
            return Features;
        }

        public String getProductDesc() {
            return ProductDesc;
        }
    }
}
