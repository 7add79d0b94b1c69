package com.android.billingclient.api;

/**
 * Stand-in for a product's details, read from the catalogue.
 */
public class m {
    private String productId;
    private String title;
    private String description;
    private String price;
    private long priceAmountMicros;
    private String currencyCode;

    /** The price in micros. */
    public long a() {
        return priceAmountMicros;
    }

    /** The description. */
    public String b() {
        return description;
    }

    /** The price as text. */
    public String d() {
        return price;
    }

    /** The currency code. */
    public String e() {
        return currencyCode;
    }

    /** The product id. */
    public String f() {
        return productId;
    }

    /** The title. */
    public String g() {
        return title;
    }
}
