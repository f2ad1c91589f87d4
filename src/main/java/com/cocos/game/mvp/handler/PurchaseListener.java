/*
 * Callbacks for each outcome of buying, restoring, querying and consuming products. A successful
 * purchase also reports its token, price and currency code.
 */
package com.cocos.game.mvp.handler;

public interface PurchaseListener {
    void onPurchaseSucceed(String productID, String purchaseToken, String price, String currencyCode);

    void onRestorePurchaseSucceed(String productID);

    void onPurchaseFailed();

    void onPurchaseOwned();

    void onRestorePurchaseFailed();

    void onQuery(String productID);

    void onPurchaseCanceled();

    void onConsumeSucceed(String productID);

    void onConsumeFailed(String productID);
}
