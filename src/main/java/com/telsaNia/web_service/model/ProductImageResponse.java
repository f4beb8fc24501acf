package com.telsaNia.web_service.model;

import java.util.List;

/**
 * Images of a product, each a path relative to the image host.
 */
public class ProductImageResponse {

    private String StatusCode;
    private String Message;
    private List<Datum> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<Datum> getData() {
        return Data;
    }

    public static class Datum {

        private String ProductImage;

        public String getProductImage() {
            return ProductImage;
        }
    }
}
