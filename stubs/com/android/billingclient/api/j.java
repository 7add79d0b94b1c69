package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for a purchase history record. This store signs nothing and keeps no developer
 * payload, so both are empty.
 */
public class j {
    private final int quantity;
    private final long purchaseTime;
    private final String purchaseToken;
    private final List<String> productIds;

    j(int quantity, long purchaseTime, String purchaseToken, List<String> productIds) {
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.productIds = productIds;
    }

    /** The quantity. */
    public int a() {
        return quantity;
    }

    /** The purchase time. */
    public long b() {
        return purchaseTime;
    }

    /** The developer payload. */
    public String c() {
        return "";
    }

    /** The purchase token. */
    public String e() {
        return purchaseToken;
    }

    /** The signature. */
    public String f() {
        return "";
    }

    /** The product ids. */
    public List<String> g() {
        return productIds;
    }
}
