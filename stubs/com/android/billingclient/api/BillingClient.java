/* Stand-in for Google Play Billing (the 4.0 client and the Play Store's billing service, which no machine here has): it answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once and lists every product asked for. The account owns nothing, so a purchase
 * flow ends as cancelled by the user, unless a test's own call put a purchase in: that one comes
 * back PURCHASED, with a signature that no real key made.
 */
public class BillingClient {
    private static String purchasedProductForTest;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests alone: the account owns productId from now on (null: nothing). */
    public static void setPurchasedProductForTest(String productId) {
        purchasedProductForTest = productId;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // The library binds to the Play Store service and reports setup later. This stub sets
        // ready and calls back at once, always with OK.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (purchasedProductForTest != null) {
            purchases.add(ownedPurchase(purchasedProductForTest));
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsList);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        // The library opens the store's purchase screen and answers afterwards. Here the listener
        // runs before the method returns: with OK and one purchase only for the product set for
        // the test, and otherwise with USER_CANCELED and a null list.
        if (sku.equals(purchasedProductForTest)) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(ownedPurchase(sku));
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Canceled"), null);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.getPurchaseToken());
    }

    private static Purchase ownedPurchase(String sku) {
        try {
            String json = new JSONObject()
                    .put("productId", sku)
                    .put("purchaseToken", "token-" + sku)
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("acknowledged", false)
                    .toString();
            String signature = Base64.encodeToString("unsigned".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return new Purchase(json, signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
