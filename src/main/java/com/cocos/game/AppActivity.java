/*
 * Runs the game's single Android activity and connects the Cocos script layer to native ads,
 * billing, reviews, links and local notifications. Script commands come in through the JsbBridge
 * callback or through the static methods, and those static methods reach the live instance through
 * _appActivity, which onCreate sets. Presenter events come back as script calls that are queued on
 * the game thread. Lifecycle callbacks are forwarded to SDKWrapper and the presenter. Reminder
 * alarms are cancelled when the game starts, and scheduled again from stored times in onDestroy
 * when the script did not close the game itself.
 */
package com.cocos.game;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cocos.game.mvp.handler.AdsListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.presenter.ActivityPresenter;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.CocosLocalStorage;
import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;

import q.c_2;

public class AppActivity extends CocosActivity {
    public ActivityPresenter presenter;
    /**
     * Set in onCreate; every static method reads it, so none may run before the activity has been
     * created.
     */
    private static AppActivity _appActivity;
    /**
     * Each notification type is used both as the PendingIntent request code and as the
     * "notificationId" extra, so each type holds at most one pending alarm.
     */
    final private static int ENERGY_NOTIFICATION = 1;
    final private static int HADIAH_NOTIFICATION = 2;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final private static int REQUEST_NOTIFICATION_PERMISSION = 64;

    /**
     * Set only when the script sends "gameroot_ondestroy". If it is still false in onDestroy, the
     * game was closed without that signal, so reminders are scheduled from stored times.
     */
    private boolean hasOnDestroy = false;


    /**
     * Both flags stay false until the remote config listener assigns them.
     */
    boolean showPromosiOnProUser = false;
    boolean showPromosiOnFreeUser = false;

    /**
     * Last orientation passed to the script, used so that onConfigurationChanged reports only real
     * changes.
     */
    int orientation = 0;


    /**
     * Reads the remote config value through the live instance, so it returns false until the
     * config has arrived.
     */
    public static boolean IsShowPromosiOnProUser() {
        return _appActivity.showPromosiOnProUser;
    }

    public static boolean IsShowPromosiOnFreeUser() {
        return _appActivity.showPromosiOnFreeUser;
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        _appActivity = this;
        // Records the starting orientation so the first configuration change is compared against
        // the true starting state.
        orientation = getResources().getConfiguration().orientation;
        // The presenter must exist before the product registrations and the hasBeenPurchase check
        // below, because both go through it.
        presenter = new ActivityPresenter(this);
        presenter.addInAppProduct("removeads");
        // These are registered as consumables, so they can be bought again. removeads above is a
        // one-time in-app product.
        String[] consumeProducts = new String[]{"15gems", "25gems", "50gems", "100gems", "200gems"};
        for (String product: consumeProducts) {
            presenter.addConsumeProduct(product);
        }
        // Commands sent from the script. The scheduling commands expect the argument to be whole
        // seconds as text; Integer.parseInt throws on anything else. Commands not listed here are
        // ignored.
        JsbBridge.setCallback((command, argument) -> {
            switch (command) {
                case "requestPermission":
                    if (!hasNotificationPermission()) requestNotificationPermission();
                    break;
                case "scheduleHadiahNotification":
                    if (hasNotificationPermission()) scheduleNotification(Integer.parseInt(argument), HADIAH_NOTIFICATION);
                    break;
                case "scheduleHeartNotification":
                    if (hasNotificationPermission()) scheduleNotification(Integer.parseInt(argument), ENERGY_NOTIFICATION);
                    break;
                case "gameroot_ondestroy":
                    hasOnDestroy = true;
            }
        });

        // Cancels any reminders left from an earlier session so they do not fire while the game is
        // open.
        if (hasNotificationPermission()) {
            unscheduleNotification(HADIAH_NOTIFICATION);
            unscheduleNotification(ENERGY_NOTIFICATION);
        }

        // Turns off banner and interstitial ads at startup when the removeads product is already
        // owned.
        if (hasBeenPurchase()) {
            Log.d("cocos", "Has Purchased");
            presenter.setBannerEnabled(false);
            presenter.setInterstitialEnabled(false);
        }

        // Runs when remote config arrives and stores the two promotion flags that the static
        // getters read.
        presenter.setRemoteConfigListener(remoteConfig -> {
           showPromosiOnProUser = remoteConfig.getBoolean("show_solitekids_promo_prouser");
           showPromosiOnFreeUser = remoteConfig.getBoolean("show_solitekids_promo_freeuser");
            Log.d("cocos", "pro user: " + showPromosiOnProUser);
            Log.d("cocos", "free user: " + showPromosiOnFreeUser);
        });

        // Passes each ad result to the script with the same data string the ad request carried.
        presenter.setAdsListener(new AdsListener() {
            @Override
            public void onRewardedAdsClosed(String data, Boolean isEarned) {
                callShowRewardedAds(data, isEarned);
            }

            @Override
            public void onFailedToLoadRewardedAds(String data) {
                Log.d("cocos", "Failed To Load Rewarded Ads " + data);
                callFailedToShowRewardedAds(data);
            }

            @Override
            public void onInterstitialAdsClosed(String data) {
                callShowInterstitialAds(data);
            }

            @Override
            public void onFailedToLoadInterstitialAds(String data) {
                callFailedToShowInterstitialAds(data);
            }
        });

        presenter.setPurchaseListener(new PurchaseListener() {
            @Override
            public void onPurchaseSucceed(String productID, String purchaseToken, String price, String currencyCode) {
                // Any successful purchase turns off banner and interstitial ads before the script
                // is told, including consumable gem purchases.
                presenter.setBannerEnabled(false);
                presenter.setInterstitialEnabled(false);
                callPurchaseSucceed();
            }

            @Override
            public void onRestorePurchaseSucceed(String productID) {
                Log.d("cocos", "restore productID: "+productID);
                // Only a restored removeads product turns off ads and notifies the script; other
                // restored products are only logged.
                if (productID.equals("removeads")) {
                    makeSimpleDialog("Selamat pembelian item Rujak Umik versi Pro telah berhasil di restore");
                    Log.d("cocos", "restore2 productID: "+productID);
                    presenter.setBannerEnabled(false);
                    presenter.setInterstitialEnabled(false);
                    
                    Log.d("cocos", "restore3 productID: "+productID);

                    callPurchaseSucceed();
                    Log.d("cocos", "restore4 productID: "+productID);

                }
            }

            @Override
            public void onPurchaseFailed() {
                callPurchaseFailed();

            }

            @Override
            public void onPurchaseOwned() {
                makeSimpleDialog("Anda Sudah pernah melakukan pembelian Rujak Umik versi PRO, silahkan lakukan restore dengan menekan tombol restore di halaman setting");

            }

            @Override
            public void onRestorePurchaseFailed() {
                makeSimpleDialog("Restore Gagal karena anda belum pernah melakukan pembelian sebelumnya");

            }

            @Override
            public void onQuery(String productID) {
                Log.d("cocos", "query productID: "+productID);
                // Shows the restore hint only when the store reports removeads but the local
                // purchase check still says it is not owned.
                if (productID.equals("removeads") && !hasBeenPurchase()) {
                    makeSimpleDialog("Anda terdeteksi pernah melakukan pembelian Rujak Umik versi Pro (bebas iklan). Silahkan pergi ke HALAMAN HAPUS IKLAN tekan TOMBOL PULIHKAN dan nikmati kembali Rujak Umik versi Pro Gratis");

                }
            }

            @Override
            public void onPurchaseCanceled() {
                callPurchaseCanceled();
            }

            @Override
            public void onConsumeSucceed(String productID) {
                callConsumeSucceed(productID);
            }

            @Override
            public void onConsumeFailed(String productID) {
                callConsumeFailed(productID);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("cocos", "On Destroy");
        // Values written by the game under the two storage keys feed the schedule below.
        if (!hasOnDestroy) {
            Log.d("cocos", "Game Forced To Destroy");
            // The stored values are text holding seconds, possibly fractional. They are rounded to
            // whole seconds before scheduling, so 59.6 becomes 60. A type never stored is skipped.
            String lastHadiahTime = CocosLocalStorage.getItem("warungrujak_hadiah_time");
            String lastEnergyTime = CocosLocalStorage.getItem("warungrujak_energy_time");
            if (lastEnergyTime != null) scheduleNotification(Math.round(Float.parseFloat(lastEnergyTime)), ENERGY_NOTIFICATION);
            if (lastHadiahTime != null) scheduleNotification(Math.round(Float.parseFloat(lastHadiahTime)), HADIAH_NOTIFICATION);
        }
        // The presenter is released before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
        // SDKWrapper is torn down only when this activity is the root of its task.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Tells the script only when the value differs from the last one recorded, for example
        // portrait to landscape. A change that keeps the same orientation still reaches
        // SDKWrapper.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            callOrientationChanged(orientation);
        }
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested under this code, so only the first result is checked. A
        // denial sends nothing to the script.
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPermissionGranted("NOTIFICATION");
            }
        }
    }

    // ==============================================================================================================
    // METHOD-METHOD CALLBACK
    // ==============================================================================================================
    public void callOrientationChanged(final int orientation) {
        // Every call* method builds a line of script and queues it with runOnGameThread, so
        // presenter callbacks from other threads reach the script engine on its own thread.
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onOrientationChanged(" + orientation + ");"));
    }


    public void callPermissionGranted(final String type) {
        // type is inserted in quotes, so the script receives it as a string literal.
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPermissionGranted('" + type + "');"));
    }

    public void callPurchaseSucceed() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseSucceed();"));
    }

    public void callPurchaseCanceled() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseCanceled();"));
    }

    public void callPurchaseFailed() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseFailed();"));
    }

    public void callConsumeSucceed(String productID) {
        // productID is placed inside single quotes, so the script receives it as a string, for
        // example window.onConsumeSucceed('50gems');
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onConsumeSucceed('" + productID + "');"));
    }

    public void callConsumeFailed(String productID) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onConsumeFailed('" + productID + "');"));
    }

    public void callShowRewardedAds(final String reward, final Boolean isEarn) {
        // isEarn is concatenated as a bare value. With reward "coin" and isEarn true the script
        // runs window.onAfterRewardedAdsShow('coin',true);
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onAfterRewardedAdsShow('" + reward + "'," + isEarn + ");"));
    }

    public void callFailedToShowRewardedAds(final String message) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onFailedToShowRewardedAds('" + message + "');"));
    }

    public void callShowInterstitialAds(String details) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onAfterInterstitialAdsShow('" + details + "');"));
    }

    public void callFailedToShowInterstitialAds(String details) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onFailedToShowInterstitialAds('" + details + "');"));
    }

    public void callAfterReview() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onAfterReview();"));
    }

    public void callFailedToReview() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onFailedToReview();"));
    }


    // ==============================================================================================================
    // METHODE JAVA FUNCTION
    // ==============================================================================================================
    public static void nativeLog(String log) {
        Log.d("cocos", log);
    }

    //menghapus file
    public static void deleteFile(File fdelete) {
        // Does nothing when the file is absent. Otherwise the script's log receives either the
        // success or the failure message.
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                CocosJavascriptJavaBridge.evalString("log(\"File has been deleted!\")");
            } else {
                CocosJavascriptJavaBridge.evalString("log(\"Failed to delete file!\")");
            }
        }
    }

    //fungsi unzip
    public static void unzip(final String path, final String outpath) {
        nativeLog("mulai unzip file: " + path + " nichh...");
        // Opening or closing the archive can throw an IOException, which is rethrown unchecked.
        // Extraction errors are handled inside.
        try (ZipFile zipFile = new ZipFile(path)) {
            // Strips the output folder and the extension from the archive path, so path
            // "/d/levels/pack1.zip" with outpath "/d/levels/" gives "pack1", which is the name
            // passed to the script.
            String folderPath = path.replace(outpath, "").replace(".zip", "");
            nativeLog("folder path: " + folderPath);


            try {
                zipFile.extractAll(outpath);

                String evalScript = "window.onZipFileExtracted('" + folderPath + "');";
                CocosJavascriptJavaBridge.evalString(evalScript);
            } catch (Exception ex) {
                // On failure the user sees a toast and the script is not called.
                AppActivity.ShowToast("Error when extracting zip file: " + folderPath);
            } finally {
                // Runs on both success and failure, so the archive is always removed after an
                // extraction attempt.
                deleteFile(new File(path));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void ShowToast(final String message) {
        // Toasts must be created on the UI thread, so callers on the game thread can use this
        // directly.
        _appActivity.runOnUiThread(() -> Toast.makeText(_appActivity, message, Toast.LENGTH_LONG).show());
    }


    //fungsi dialog info

    public static void makeSimpleDialog(String message) {
        // Builds and shows the dialog on the UI thread. It can be dismissed with OK or by
        // cancelling it.
        _appActivity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
            builder.setMessage(message);
            builder.setTitle("Info");
            builder.setPositiveButton("OK", (dialog, which) -> builder.create().dismiss());
            builder.setCancelable(true);
            builder.create().show();
        });
    }

    static long getFreeSpace() {
        // Measures the primary external storage volume.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        // Free bytes divided by 1048576 gives whole mebibytes. For example, 4096-byte blocks ×
        // 262144 free blocks is 1073741824 bytes, which returns 1024.
        return bytesAvailable / (1024 * 1024);
    }

    // function untuk mengambil harga produk tertentu
    public static String getItemPrice(String item) {
        return _appActivity.presenter.getPrice(item);
    }

    public static String GetPriceRemoveAds() {
        return getItemPrice("removeads");
    }

    public static boolean IsConnected() {
        // Uses the presenter's own connectivity check, which is separate from isOnline below.
        return _appActivity.presenter.isConnected();
    }

    public static void ShowRateReview() {
        // Opens the store app's page for this package. If no app handles the market scheme, a
        // toast is shown instead.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market" + "://details?id="
                + _appActivity.getPackageName()));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            _appActivity.runOnUiThread(() -> Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show());
        }
    }

    static boolean isAndroidMHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void showRewardVideoAds(String uniqueRewardId) {
        nativeLog("show ads cuy");
        // The presenter's ad calls are posted to the UI thread because callers come from the game
        // thread.
        _appActivity.runOnUiThread(() -> {
            _appActivity.presenter.showRewardedAds(uniqueRewardId);
        });
    }

    public static void showAdInterstitialWithParam(String param) {
        _appActivity.runOnUiThread(() -> {
            _appActivity.presenter.showAdInterstitial(param);
        });
    }

    public static void showAdInterstitial() {
        _appActivity.runOnUiThread(() -> {
            // Passes an empty string as the parameter, so the interstitial callbacks report empty
            // details.
            _appActivity.presenter.showAdInterstitial("");
        });
    }

    public static void launchInAppReview() {
        // Two steps: the review info is requested first, and the review flow is launched only if
        // that request succeeds.
        ReviewManager manager = ReviewManagerFactory.create(_appActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()){
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(_appActivity, reviewInfo);
                // Runs once the flow task completes, whatever its result, so the script gets
                // onAfterReview even if no review was written.
                flow.addOnCompleteListener(flowTask -> {
                    _appActivity.callAfterReview();
                });
            } else {
                // A failed request logs its message and notifies the script through
                // onFailedToReview.
                nativeLog(task.getException().getMessage());
                _appActivity.callFailedToReview();
            }
        });
    }

    public static void LogFirebaseEvent(String name) {
        _appActivity.presenter.logEvent(name);
    }

    public static void purchaseItem(String itemID) {
        // Billing is started on the UI thread, and the result arrives later through the
        // PurchaseListener set in onCreate.
        _appActivity.runOnUiThread(() -> _appActivity.presenter.purchase(itemID));
    }

    public static void purchaseRemoveAds() {
        purchaseItem("removeads");
    }

    public static void showMail() {
        try {
            // The subject line is the string resource, then " - ", then the installed version
            // name.
            String versionName = _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0).versionName;
            String title = _appActivity.getResources().getString(c_2.a);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title + " - " + versionName);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.setType("text/plain");
            _appActivity.startActivity(Intent.createChooser(sendIntent, "Kirim Email ke Tim Pengembang :"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void OpenYoutubeChannel() {
        try {
            // Tries the first URI; if no activity handles it, the web URL is opened instead.
            _appActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("vnd.youtube.com/channel/UC0000000000000000000000")));
        } catch (ActivityNotFoundException anfe) {
            _appActivity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
        }
    }

    public static void openPublisherPage() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Studio Contoh"));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            _appActivity.runOnUiThread(() -> Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show());
        }
    }

    public static void OpenIntentURL(String link) {
        // No ActivityNotFoundException handling here, so a link that no app can open throws to the
        // caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        _appActivity.startActivity(intent);
    }


    public static boolean hasBeenPurchase() {
        // Ownership of removeads decides ad removal at startup and whether the restore hint is
        // shown.
        return _appActivity.presenter.isPurchased("removeads");
    }
    public static void GetPurchaseHistory() {

        _appActivity.presenter.getPurchasedHistory();
    }



    public static int getVersionCode() {
        try {
            // Missing package info is rethrown unchecked, so callers never get a placeholder
            // value.
            return _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName() {
        try {
            return _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void OpenInstagram(String username) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + username);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Limits the intent to the named app. If it is not installed, the catch opens the same URL
        // without a package so another app can take it.
        instagramIntent.setPackage("com.instagram.android");

        try {
            _appActivity.startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            _appActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/_u/" + username)));
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static void GoesToPlayStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market" + "://details?id=" + packageName));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            _appActivity.runOnUiThread(() -> Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show());
        }
    }

    public static void showBannerAd() {
        _appActivity.presenter.showBannerAd();
    }

    public static void hideBannerAd() {
        _appActivity.presenter.hideBannerAd();
    }

    public static void trackLayar(String namaLayar) {
        _appActivity.presenter.trackLayar(namaLayar);
    }

    //check internet
    public static boolean isOnline() {
        // Counts the device as online only when an active network exists, is available, and is
        // connected or connecting. If there is no service or no network, it returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) _appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }

        }
        return isConnected;
    }

    // ==============================================================================================================
    // PERMISSION REQUEST
    // ==============================================================================================================
    private void requestNotificationPermission() {
        // A runtime request only exists from API 33 onward. On older versions nothing is requested
        // and onRequestPermissionsResult is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
        }
    }

    public static boolean hasNotificationPermission() {
        // Below API 33 notifications need no runtime grant, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasPermission = ContextCompat.checkSelfPermission(_appActivity, Manifest.permission.POST_NOTIFICATIONS);
            return (hasPermission == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    // ==============================================================================================================
    // SCHEDULE NOTIFICATION
    // ==============================================================================================================
    void scheduleNotification(int time, int type) {
        // Checked again here because onDestroy calls this method without checking permission
        // first.
        if (!hasNotificationPermission()) return;
        Intent notificationIntent = new Intent(_appActivity, NotificationReceiver.class);
        notificationIntent.putExtra("notificationId", type);
        Log.d("cocos","SCHEDULE Time: "+time);
        Log.d("cocos","SCHEDULE Type: "+type);

        PendingIntent pendingIntent = null;
        try {
            // FLAG_UPDATE_CURRENT with the type as request code means that scheduling the same
            // type again reuses the same PendingIntent and replaces its earlier alarm.
            pendingIntent = PendingIntent.getBroadcast(this, type, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            Log.e("cocos", "Error creating PendingIntent", e);
        } finally {
            AlarmManager alarmManager = (AlarmManager) _appActivity.getSystemService(Context.ALARM_SERVICE);
            // time is in seconds. Multiplying by 1000L keeps the arithmetic in long, so large
            // values do not overflow int; for example 90 sets a wake-up alarm 90000 ms from now.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000L, pendingIntent);
            Log.d("cocos", "Successfully schedule notification");
        }
    }

    void unscheduleNotification(int type) {
        // Builds the same component and request code used when scheduling, so the PendingIntent
        // matches the scheduled one and cancel removes that alarm.
        Intent notificationIntent = new Intent(_appActivity, NotificationReceiver.class);
        notificationIntent.putExtra("notificationId", type);

        PendingIntent pendingIntent = null;

        try {
            pendingIntent = PendingIntent.getBroadcast(this, type, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            Log.e("cocos", "Error creating PendingIntent", e);
        } finally {
            AlarmManager alarmManager = (AlarmManager) _appActivity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

}
