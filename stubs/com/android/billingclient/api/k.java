package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's purchase history listener.
 */
public interface k {
    void a(e billingResult, List<j> records);
}
