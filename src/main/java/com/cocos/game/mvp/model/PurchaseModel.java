/*
 * Handles Google Play Billing for one-time products. The caller registers ids in two lists:
 * non-consumables in inAppList and consumables in consumeList. Construction builds the client and
 * connects. Once connected, it caches formatted prices and ProductDetails for both lists and
 * reports non-consumables the user already owns. purchase launches the billing flow from the
 * cached details. onPurchasesUpdated acknowledges non-consumables, recording them in
 * SharedPreferences for isPurchased, and consumes consumables, reporting each outcome to the
 * listener.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cocos.game.mvp.handler.PurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseModel implements PurchasesUpdatedListener, ConsumeResponseListener {
    private final Context context;

    private BillingClient mBillingClient;

    /**
     * Both lists are read when billing setup finishes, and again after each reconnect. Ids must be
     * added before then to get cached prices and details.
     */
    private final ArrayList<String> inAppList = new ArrayList<>();
    /**
     * Keyed by product id and filled only from a successful product details query.
     */
    private final HashMap<String, String> inAppPrice = new HashMap<>();
    private final HashMap<String, ProductDetails> inAppSku = new HashMap<>();

    private final ArrayList<String> consumeList = new ArrayList<>();
    private final HashMap<String, String> consumePrice = new HashMap<>();
    private final HashMap<String, ProductDetails> consumeSku = new HashMap<>();
    /**
     * Maps a purchase token to its first product id, because onConsumeResponse receives only the
     * token.
     */
    private final HashMap<String, String> consumedProduct = new HashMap<>();

    private PurchaseListener listener = null;

    /**
     * Activity-scoped preferences holding a "DonePurchase_" + id entry for each acknowledged or
     * restored non-consumable.
     */
    private SharedPreferences sPref;

    public void addConsumeProduct(String sku) {
        consumeList.add(sku);
    }

    public void addInAppProduct(String sku) {
        inAppList.add(sku);
    }

    public void addConsumeProduct(ArrayList<String> skuList) {
        consumeList.addAll(skuList);
    }

    public void addInAppProduct(ArrayList<String> skuList) {
        inAppList.addAll(skuList);
    }

    public PurchaseModel(Context context) {
        this.context = context;

        init();
    }

    private void consumePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The consume result arrives later in onConsumeResponse. The token entry is written right
        // after the request, and entries are never removed.
        mBillingClient.consumeAsync(params, this);
        consumedProduct.put(purchase.getPurchaseToken(), purchase.getProducts().get(0));
    }

    private void init() {
        // The billing library requires pending purchases to be enabled when the client is built.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .build();

        // Connection is asynchronous; its outcome arrives in BillingConnectionListener, which
        // starts the product queries.
        mBillingClient.startConnection(new BillingConnectionListener());

        sPref = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
    }

    private void queryIAPPrice() {

        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        for (int i = 0; i < inAppList.size(); i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(inAppList.get(i))
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        // Consumables are also queried as INAPP, since both kinds are one-time products. The
        // callback tells them apart by which list holds the id.
        for (int i = 0; i < consumeList.size(); i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(consumeList.get(i))
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        params.setProductList(productList);

        mBillingClient.queryProductDetailsAsync(params.build(),
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (ProductDetails details : productDetailsList) {
                            final String sku = details.getProductId();
                            if (details.getOneTimePurchaseOfferDetails() == null)
                                return;
                            final String price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            // An id present in both lists is cached only in the in-app maps.
                            if (inAppList.contains(sku)) {
                                Log.d("cocos", "IAP");
                                inAppPrice.put(sku, price);
                                inAppSku.put(sku, details);
                            } else if (consumeList.contains(sku)) {
                                Log.d("cocos", "Consumeable");
                                consumePrice.put(sku, price);
                                consumeSku.put(sku, details);
                            }
                            Log.d("cocos", details.toString());
                        }
                    }

                });

    }

    private void queryPurchasedIAP() {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult, list) -> {
            for (Purchase p : list) {
                Log.d("cocos", "skus: " + p.getProducts());
                // Only the first product id of each purchase is checked, and only owned
                // non-consumables are reported to onQuery.
                if (inAppList.contains(p.getProducts().get(0))) {
                    if (listener != null) {
                        listener.onQuery(p.getProducts().get(0));
                    }
                }
            }
        });
    }

    private void successPurchase(Purchase purchase) {
        // Pending purchases and already acknowledged ones are skipped, so they get no preference
        // write and no listener call here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The ownership flag is written only after Play confirms the
                        // acknowledgement, under the key that isPurchased reads.
                        SharedPreferences.Editor editor = sPref.edit();
                        editor.putString("DonePurchase_" + purchase.getProducts().get(0), "true");
                        editor.apply();
                        if (listener != null) {
                            listener.onPurchaseSucceed(
                                    purchase.getOrderId(),
                                    purchase.getSignature(),
                                    purchase.getPurchaseToken(),
                                    purchase.getProducts().get(0)
                            );
                        }
                    }
                });
            }
        }
    }

    public String getPrice(String sku) {
        // The in-app map is checked first. An id with no cached price, whether unknown or not yet
        // queried, gets the fixed fallback string.
        if (inAppPrice.containsKey(sku)) {
            return inAppPrice.get(sku);
        } else if (consumePrice.containsKey(sku)) {
            return consumePrice.get(sku);
        } else {
            return "Rp 0,-";
        }
    }

    public void getPurchasedHistory() {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (
                        billingResult, purchasesList
                ) -> {
                    // Stops at the first owned non-consumable and reports a restore only for that
                    // one. If none is found it reports failure. The preference write makes
                    // isPurchased true for it again.
                    boolean isPurchased = false;
                    for (Purchase p : purchasesList) {
                        if (inAppList.contains(p.getProducts().get(0))) {
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.putString("DonePurchase_" + p.getProducts().get(0), "true");
                            editor.apply();
                            if (listener != null) {
                                listener.onRestorePurchaseSucceed(p.getProducts().get(0));
                            }
                            isPurchased = true;
                            break;
                        }
                    }
                    if (!isPurchased) {
                        if (listener != null) {
                            listener.onRestorePurchaseFailed();
                        }
                    }
                });
    }

    public boolean isPurchased(String sku) {
        // Reads only the local flag and makes no Play query. An id never recorded reads as
        // "false".
        return sPref.getString("DonePurchase_" + sku, "false").equals("true");
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, @NonNull String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Tokens not recorded by consumePurchase produce no callback, whether the consume
            // succeeded or failed.
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null) {
                    listener.onConsumeSucceed(consumedProduct.get(purchaseToken));
                }
            }
        } else {
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null) {
                    listener.onConsumeFailed(consumedProduct.get(purchaseToken));
                }
            }
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // On success each purchase is routed by its first product id. Ids found in neither list
        // are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase p : list) {
                if (inAppList.contains(p.getProducts().get(0))) {
                    Log.d("cocos", "sukses purchase");
                    successPurchase(p);
                } else if (consumeList.contains(p.getProducts().get(0))) {
                    Log.d("cocos", "sukses consume");
                    consumePurchase(p);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            listener.onPurchaseOwned();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchaseCanceled();
        } else {
            // For any other code, each returned purchase gets a failure callback by list. A null
            // list produces no callback.
            Log.d("cocos", billingResult.toString());
            if (list != null) {
                for (Purchase p : list) {
                    if (inAppList.contains(p.getProducts().get(0))) {
                        listener.onPurchaseFailed();
                    } else if (consumeList.contains(p.getProducts().get(0))) {
                        listener.onConsumeFailed(p.getProducts().get(0));
                    }
                }
            }
        }
    }

    public void purchase(String sku) {
        ProductDetails productDetails = null;
        // Details are looked up in the in-app map first. An id with no cached details, because it
        // is unregistered or its query has not finished, fails at once without launching a flow.
        if (inAppSku.get(sku) != null) {
            productDetails = inAppSku.get(sku);
        } else if (consumeSku.get(sku) != null) {
            productDetails = consumeSku.get(sku);
        } else {
            listener.onPurchaseFailed();
            return;
        }

        if (productDetails != null) {
            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    new ArrayList<>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            // "productDetails" comes from queryProductDetailsAsync()
                            .setProductDetails(productDetails)
                            .build()
            );
            BillingFlowParams billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            // The outcome of the flow is delivered to onPurchasesUpdated.
            mBillingClient.launchBillingFlow((Activity) context, billingFlowParams);
        }

    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Product queries run only after a successful setup; a failed setup triggers nothing further
     * here.
     */
    class BillingConnectionListener implements BillingClientStateListener {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("cocos", "billing connected!");
                queryIAPPrice();
                queryPurchasedIAP();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reconnects with a fresh listener, so a successful reconnect re-runs the price and
            // owned-product queries.
            mBillingClient.startConnection(new BillingConnectionListener());
        }
    }
}
