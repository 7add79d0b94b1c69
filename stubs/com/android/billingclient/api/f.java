package com.android.billingclient.api;

/**
 * Stand-in for the consume params: the purchase token.
 */
public class f {
    final String token;

    private f(String token) {
        this.token = token;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder a(String token) {
            this.token = token;
            return this;
        }

        public f a() {
            return new f(token);
        }
    }
}
