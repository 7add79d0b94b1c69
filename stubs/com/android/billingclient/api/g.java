package com.android.billingclient.api;

/**
 * Stand-in for the billing client's consume listener.
 */
public interface g {
    void a(e billingResult, String purchaseToken);
}
