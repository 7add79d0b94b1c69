package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for a purchase.
 */
public class i {
    private final int quantity;
    private final String orderId;
    private final List<String> productIds;

    i(int quantity, String orderId, List<String> productIds) {
        this.quantity = quantity;
        this.orderId = orderId;
        this.productIds = productIds;
    }

    /** The quantity. */
    public int a() {
        return quantity;
    }

    /** The order id. */
    public String b() {
        return orderId;
    }

    /** The product ids. */
    public List<String> e() {
        return productIds;
    }
}
