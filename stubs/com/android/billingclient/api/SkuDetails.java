package com.android.billingclient.api;

/** Stand-in for Play Billing's product: its id and its price as shown. */
public final class SkuDetails {
    final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
