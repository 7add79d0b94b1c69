package com.android.billingclient.api;

/**
 * Stand-in for the purchase flow's params: the product to buy.
 */
public class d {
    final m product;

    private d(m product) {
        this.product = product;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private m product;

        public Builder a(m product) {
            this.product = product;
            return this;
        }

        public d a() {
            return new d(product);
        }
    }
}
