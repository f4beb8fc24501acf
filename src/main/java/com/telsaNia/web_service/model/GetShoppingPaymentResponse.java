/*
 * Models a shopping payment reply: a status code and message over a list of entries, each holding
 * its own list of order records and list of product records. A reader goes
 * response.getData().get(i), then getOrderInfo_Data() or getProductInfo_Data(). Every level, list
 * or field, is null until its setter runs. Every money, date and status value is a String, so
 * parsing and formatting are left to the caller.
 */
package com.telsaNia.web_service.model;

import java.util.List;

public class GetShoppingPaymentResponse {

    private String StatusCode;
    private String Message;
    /**
     * getData returns this same list object, not a copy, so edits through the returned list change
     * the bean.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Nothing in these classes ties a product record to an order record except that both lie in
     * the same entry. Any pairing by position is up to the caller.
     */
    public static class DataBean {
        private List<OrderInfoDataBean> OrderInfo_Data;
        private List<ProductInfoDataBean> ProductInfo_Data;

        public List<OrderInfoDataBean> getOrderInfo_Data() {
            return OrderInfo_Data;
        }

        public void setOrderInfo_Data(List<OrderInfoDataBean> OrderInfo_Data) {
            this.OrderInfo_Data = OrderInfo_Data;
        }

        public List<ProductInfoDataBean> getProductInfo_Data() {
            return ProductInfo_Data;
        }

        public void setProductInfo_Data(List<ProductInfoDataBean> ProductInfo_Data) {
            this.ProductInfo_Data = ProductInfo_Data;
        }

        public static class OrderInfoDataBean {

            /**
             * ShippingCharge, OrderAmount and GrandTotal are separate strings. No code here
             * computes or checks one from the others, so they can disagree if the source sends
             * values that do not add up.
             */
            private String ShippingCharge;
            private String ShippingAddress;
            private String GrandTotal;
            /**
             * Stored as received text with no format enforced, so comparing two values as strings
             * orders them by characters, not by time.
             */
            private String OrderDate;
            private String OrderStatus;
            /**
             * OrderID is a String, so IDs must be compared with equals, not ==.
             */
            private String OrderID;
            private String OrderAmount;
            private String OrderMessage;

            public String getShippingCharge() {
                return ShippingCharge;
            }

            public void setShippingCharge(String ShippingCharge) {
                this.ShippingCharge = ShippingCharge;
            }

            public String getShippingAddress() {
                return ShippingAddress;
            }

            public void setShippingAddress(String ShippingAddress) {
                this.ShippingAddress = ShippingAddress;
            }

            public String getGrandTotal() {
                return GrandTotal;
            }

            public void setGrandTotal(String GrandTotal) {
                this.GrandTotal = GrandTotal;
            }

            public String getOrderDate() {
                return OrderDate;
            }

            public void setOrderDate(String OrderDate) {
                this.OrderDate = OrderDate;
            }

            public String getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(String OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

            public String getOrderID() {
                return OrderID;
            }

            public void setOrderID(String OrderID) {
                this.OrderID = OrderID;
            }

            public String getOrderAmount() {
                return OrderAmount;
            }

            public void setOrderAmount(String OrderAmount) {
                this.OrderAmount = OrderAmount;
            }

            public String getOrderMessage() {
                return OrderMessage;
            }

            public void setOrderMessage(String OrderMessage) {
                this.OrderMessage = OrderMessage;
            }
        }

        /**
         * Holds display fields only, all plain strings with no validation. The getters are listed
         * in a different order from the fields, which has no effect.
         */
        public static class ProductInfoDataBean {

            private String ProductName;
            private String ProductImage;
            private String ProductColor;
            private String ProductSize;

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getProductColor() {
                return ProductColor;
            }

            public void setProductColor(String ProductColor) {
                this.ProductColor = ProductColor;
            }

            public String getProductSize() {
                return ProductSize;
            }

            public void setProductSize(String ProductSize) {
                this.ProductSize = ProductSize;
            }

            public String getProductImage() {
                return ProductImage;
            }

            public void setProductImage(String ProductImage) {
                this.ProductImage = ProductImage;
            }
        }
    }
}
