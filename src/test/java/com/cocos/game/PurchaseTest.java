/*
 * Drives AppActivity's purchase calls against BillingClient's test hooks. Each test first sets
 * what the store offers, owns or will pay for, then starts the activity and calls a static
 * purchase method. It then idles the main looper so the delayed billing answers arrive. Finally it
 * checks the script calls, dialogs and the stored purchase flag.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PurchaseTest extends GameTestCase {

    private static String dialog() {
        // Message of the most recently shown alert dialog, which is how restore and owned-item
        // results are read.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aPaidRemoveAdsIsRememberedAndTurnsTheAdsOff() {
        // The store state is set before start, so it is already in place when the activity first
        // queries billing.
        BillingClient.offerProduct("removeads", "Rp 15.000");
        BillingClient.payNextBillingFlow();
        AppActivity activity = start().get();
        AppActivity.purchaseRemoveAds();
        idle();
        assertEquals(List.of("window.onPurchaseSucceed();"), scripts());
        assertTrue(AppActivity.hasBeenPurchase());
        // Once remove-ads is paid for, the banner turns INVISIBLE.
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());

        // A freshly started activity still reports the purchase.
        start();
        assertTrue(AppActivity.hasBeenPurchase());
    }

    @Test
    public void anUnpaidFlowIsCanceledAndAnUnknownItemFails() {
        BillingClient.offerProduct("removeads", "Rp 15.000");
        start();
        AppActivity.purchaseRemoveAds();
        AppActivity.purchaseItem("1000gems");
        idle();
        // removeads is offered but not paid, so it is canceled. 1000gems is not offered, so it
        // fails, and its failure reaches the script first.
        assertEquals(List.of("window.onPurchaseFailed();", "window.onPurchaseCanceled();"), scripts());
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void anOwnedButUnmarkedRemoveAdsPromptsARestoreAndCannotBeBoughtAgain() {
        BillingClient.offerProduct("removeads", "Rp 15.000");
        // The owned, acknowledged purchase is not marked in the preferences, so launch prompts a
        // restore and a repeat purchase is refused with a dialog.
        BillingClient.addOwnedPurchase("removeads");
        start();
        assertTrue(dialog().startsWith("Anda terdeteksi pernah melakukan pembelian"));
        AppActivity.purchaseRemoveAds();
        idle();
        assertTrue(dialog().startsWith("Anda Sudah pernah melakukan pembelian"));
    }

    @Test
    public void aPaidGemPackIsConsumed() {
        BillingClient.offerProduct("50gems", "Rp 5.000");
        BillingClient.payNextBillingFlow();
        start();
        AppActivity.purchaseItem("50gems");
        idle();
        // Only the consume result reaches the script; a gem pack sends no onPurchaseSucceed.
        assertEquals(List.of("window.onConsumeSucceed('50gems');"), scripts());
    }

    @Test
    public void theHistoryRestoresAnOwnedRemoveAds() {
        BillingClient.addOwnedPurchase("removeads");
        start();
        AppActivity.GetPurchaseHistory();
        idle();
        assertTrue(dialog().endsWith("berhasil di restore"));
        // A restore sends the same onPurchaseSucceed script that a new purchase does.
        assertEquals(List.of("window.onPurchaseSucceed();"), scripts());
        assertTrue(AppActivity.hasBeenPurchase());
    }

    @Test
    public void anEmptyHistoryFailsToRestore() {
        start();
        AppActivity.GetPurchaseHistory();
        idle();
        // With nothing owned, the restore query comes back empty and shows the Restore Gagal
        // dialog.
        assertTrue(dialog().startsWith("Restore Gagal"));
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void pricesComeFromTheStore() {
        BillingClient.offerProduct("removeads", "Rp 15.000");
        start();
        assertEquals("Rp 15.000", AppActivity.GetPriceRemoveAds());
        // 15gems is not offered, so its price is the fallback string "Rp 0,-".
        assertEquals("Rp 0,-", AppActivity.getItemPrice("15gems"));
    }
}
