package com.android.billingclient.api;

/**
 * Stand-in for a billing result: a response code (0 ok, 1 cancelled, 8 not owned) and a debug
 * message.
 */
public class e {
    private final int responseCode;
    private final String debugMessage;

    public e(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The response code. */
    public int a() {
        return responseCode;
    }

    /** The debug message. */
    public String c() {
        return debugMessage;
    }
}
