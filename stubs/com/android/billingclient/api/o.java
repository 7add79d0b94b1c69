package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's product details listener.
 */
public interface o {
    void a(e billingResult, List<m> products);
}
