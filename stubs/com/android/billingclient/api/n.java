package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the product details query params: the product ids.
 */
public class n {
    final List<String> productIds;

    private n(List<String> productIds) {
        this.productIds = productIds;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** The builder. */
    public static class a_2 {
        private List<String> productIds;

        public a_2 a(List<String> productIds) {
            this.productIds = productIds;
            return this;
        }

        /** The product type; this store sells only in-app products. */
        public a_2 a(String type) {
            return this;
        }

        public n a() {
            return new n(productIds);
        }
    }
}
