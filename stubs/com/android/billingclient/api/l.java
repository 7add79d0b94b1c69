package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's purchases listener.
 */
public interface l {
    void onPurchasesUpdated(e billingResult, List<i> purchases);
}
