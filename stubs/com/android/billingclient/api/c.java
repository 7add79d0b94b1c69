package com.android.billingclient.api;

/**
 * Stand-in for the billing client's setup listener.
 */
public interface c {
    /** Setup finished. */
    void a(e billingResult);

    /** The service disconnected. */
    void a();
}
