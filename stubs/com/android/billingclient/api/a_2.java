package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Play billing client. The store's work is done in memory for the run: products
 * come from catalogue.json beside this file, and purchases are kept as owned and in the history.
 * It answers unpaid: a purchase flow ends cancelled unless {@link #paid} is set, and only a test
 * sets it.
 */
public class a_2 {
    /** Whether the buyer pays. */
    public static boolean paid = false;

    private static final List<m> catalogue = Arrays.asList(new Gson().fromJson(
            new InputStreamReader(a_2.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8),
            m[].class));
    private static final List<j> history = new ArrayList<>();
    private static final Set<String> owned = new HashSet<>();

    private final l purchasesListener;

    private a_2(l purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        private l purchasesListener;

        public Builder a(l purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /** Enables pending purchases, which this store never makes. */
        public Builder a() {
            return this;
        }

        public a_2 b() {
            return new a_2(purchasesListener);
        }
    }

    /** Connects. */
    public void a(c listener) {
        listener.a(new e(0, ""));
    }

    /** Answers the catalogue's products among the ids asked for. */
    public void a(n params, o listener) {
        List<m> found = new ArrayList<>();
        for (m product : catalogue) {
            if (params.productIds.contains(product.f())) {
                found.add(product);
            }
        }
        listener.a(new e(0, ""), found);
    }

    /** Answers the purchases made. */
    public void a(String type, k listener) {
        listener.a(new e(0, ""), new ArrayList<>(history));
    }

    /** Runs the purchase flow; its result reaches the purchases listener. */
    public e a(Activity activity, d params) {
        if (!paid) {
            purchasesListener.onPurchasesUpdated(new e(1, "User canceled"), null);
            return new e(0, "");
        }
        List<String> productIds = Collections.singletonList(params.product.f());
        String token = UUID.randomUUID().toString();
        owned.add(token);
        history.add(new j(1, System.currentTimeMillis(), token, productIds));
        purchasesListener.onPurchasesUpdated(new e(0, ""),
                Collections.singletonList(new i(1, "GPA." + UUID.randomUUID(), productIds)));
        return new e(0, "");
    }

    /** Consumes an owned purchase. */
    public void a(f params, g listener) {
        if (owned.remove(params.token)) {
            listener.a(new e(0, ""), params.token);
        } else {
            listener.a(new e(8, "Item not owned"), params.token);
        }
    }
}
