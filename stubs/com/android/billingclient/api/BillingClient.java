package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for Play Billing's client. There is no billing service here: it answers unpaid. It
 * connects at once, lists the in-app products of the file that the system property
 * billing.products names (id=price lines), and cancels every purchase flow, unless a test has
 * set the purchase that the next flow reports.
 */
public final class BillingClient {
    private static Purchase nextPurchaseForTest;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For a test only: the purchase that the next purchase flow reports, once. */
    public static void setNextPurchaseForTest(Purchase purchase) {
        nextPurchaseForTest = purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds in this stub, so onBillingServiceDisconnected is never called.
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        Properties products = products();
        for (String sku : params.skus) {
            String price = products.getProperty(sku);
            // Subscription queries find no products in this stub.
            if (price != null && SkuType.INAPP.equals(params.type)) {
                found.add(new SkuDetails(sku, price));
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = nextPurchaseForTest;
        nextPurchaseForTest = null;
        if (purchase == null) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    private static Properties products() {
        Properties products = new Properties();
        String file = System.getProperty("billing.products", "");
        if (!file.isEmpty()) {
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                products.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Can't read the product list " + file, e);
            }
        }
        return products;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here; Play Billing records that pending purchases are supported.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // A missing listener is accepted here, while Play Billing's build throws.
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
