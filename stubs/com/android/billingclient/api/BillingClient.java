// Stand-in for the Google Play Billing client: no store is reached here. Its store offers no product and
// holds no purchase until a test's own call adds one or pays for the next billing flow, so it answers
// unpaid. Every answer comes later on the main looper, never inside the call that asked.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class ProductType {
        /**
         * Only INAPP is defined here, while Play Billing also has SUBS.
         */
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** The store of one app process: the products it offers and the purchases it holds by token. */
    private static final class Store {
        final Application application = ActivityThread.currentApplication();
        final Map<String, ProductDetails> products = new LinkedHashMap<>();
        final Map<String, Purchase> purchases = new LinkedHashMap<>();
        boolean nextFlowPaid = false;
    }

    private static Store store;

    private static Store store() {
        if (store == null || store.application != ActivityThread.currentApplication()) store = new Store();
        return store;
    }

    /** For a test: the store offers this in-app product at that formatted price. */
    public static void offerProduct(String productId, String formattedPrice) {
        store().products.put(productId, new ProductDetails(productId, formattedPrice));
    }

    /** For a test: the store holds an owned, acknowledged purchase of this product. */
    public static void addOwnedPurchase(String productId) {
        Purchase purchase = new Purchase(productId);
        purchase.acknowledged = true;
        store().purchases.put(purchase.getPurchaseToken(), purchase);
    }

    /** For a test: the player pays in the next billing flow. */
    public static void payNextBillingFlow() {
        store().nextFlowPaid = true;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK, where Play Billing can report setup as unavailable or failed.
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails offered = store().products.get(product.productId);
            if (offered != null) details.add(offered);
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * The product type in the params is ignored, and every held purchase is returned.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(store().purchases.values());
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    /**
     * Shows no purchase screen and ignores the activity. The outcome comes from this class's store
     * state, and it returns OK even when the item is owned or the flow is canceled.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Store current = store();
        boolean owned = current.purchases.values().stream().anyMatch(p -> p.getProducts().contains(productId));
        if (owned) {
            deliverPurchases(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        } else if (current.nextFlowPaid) {
            current.nextFlowPaid = false;
            Purchase purchase = new Purchase(productId);
            current.purchases.put(purchase.getPurchaseToken(), purchase);
            deliverPurchases(BillingResponseCode.OK, Collections.singletonList(purchase));
        } else {
            deliverPurchases(BillingResponseCode.USER_CANCELED, null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    private void deliverPurchases(int code, List<Purchase> purchases) {
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = store().purchases.get(params.purchaseToken);
        if (purchase != null) purchase.acknowledged = true;
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = store().purchases.remove(params.purchaseToken);
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds without the listener and pending-purchase checks that make Play Billing's build
         * throw.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
