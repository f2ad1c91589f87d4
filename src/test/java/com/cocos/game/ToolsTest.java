/*
 * Checks the static helpers that the script calls on AppActivity. These cover zip extraction and
 * its error path, and the failed in-app review. They also cover the store, social, web and mail
 * links started as activities, the fallback toast when no app can take a link, network and version
 * facts, and the toast and dialog helpers.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ToolsTest extends GameTestCase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Pops the next activity started through the application, so each call reads only the link it
     * just opened.
     */
    private Intent nextStarted() {
        return shadowOf((Application) app).getNextStartedActivity();
    }

    @Test
    public void aPackIsExtractedToldAndDeleted() throws Exception {
        start();
        File zip = new File(folder.getRoot(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pack/level.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        AppActivity.unzip(zip.getPath(), folder.getRoot().getPath() + "/");
        assertEquals("{}", Files.readString(new File(folder.getRoot(), "pack/level.json").toPath()));
        // The script is told the entry's top folder, "pack", and the zip is deleted after
        // extraction.
        assertTrue(scripts().contains("window.onZipFileExtracted('pack');"));
        assertFalse(zip.exists());
    }

    @Test
    public void aBadZipShowsTheErrorAndIsDeleted() throws Exception {
        start();
        File zip = folder.newFile("bad.zip");
        Files.writeString(zip.toPath(), "not a zip");
        AppActivity.unzip(zip.getPath(), folder.getRoot().getPath() + "/");
        // The toast names the file without its .zip extension, and the unreadable zip is deleted
        // too.
        assertEquals("Error when extracting zip file: bad", ShadowToast.getTextOfLatestToast());
        assertFalse(zip.exists());
    }

    @Test
    public void withoutAPlayStoreTheReviewFails() {
        start();
        // With no store to serve the review, only onFailedToReview reaches the script, with no
        // pause or resume around it.
        AppActivity.launchInAppReview();
        idle();
        assertEquals(List.of("window.onFailedToReview();"), scripts());
    }

    @Test
    public void linksOpenTheirAddresses() {
        start();
        AppActivity.ShowRateReview();
        // ShowRateReview opens this app's own store page, for package com.cocos.game.
        assertEquals("market://details?id=com.cocos.game", nextStarted().getDataString());
        AppActivity.GoesToPlayStore("com.example.other");
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        AppActivity.OpenInstagram("studio");
        Intent instagram = nextStarted();
        // The Instagram link puts the name after _u/ and is aimed at the Instagram app's package.
        assertEquals("http://instagram.com/_u/studio", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        AppActivity.OpenIntentURL("https://example.com/");
        assertEquals("https://example.com/", nextStarted().getDataString());

        AppActivity.showMail();
        // showMail starts an intent that wraps the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the app name and the version name joined by " - ".
        assertEquals("Game Kasual - 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withoutAStoreAppTheLinkFallsBackToAToast() throws Exception {
        start();
        // checkActivities(true) makes starting an intent with no matching activity throw, as on a
        // device without a store app.
        shadowOf((Application) app).checkActivities(true);
        AppActivity.openPublisherPage();
        assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());

        // The script calls in on the game thread, which has no looper.
        int shown = ShadowToast.shownToastCount();
        // get() waits until the call has returned; the count rises only after idle, so the toast
        // was posted to the main looper instead of being shown on the calling thread.
        Executors.newSingleThreadExecutor().submit(AppActivity::ShowRateReview).get();
        idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void deviceFactsFollowTheNetworkAndTheManifest() {
        start();
        assertTrue(AppActivity.IsConnected());
        // The version code 1 and version name 1.0 are read from the package's manifest.
        assertEquals(1, AppActivity.getVersionCode());
        assertEquals("1.0", AppActivity.getVersionName());
        goOffline();
        assertFalse(AppActivity.IsConnected());
        // Both connectivity checks follow goOffline at once, without restarting the activity.
        assertFalse(AppActivity.isOnline());
    }

    @Test
    public void toastAndDialogShowTheirMessage() {
        start();
        AppActivity.ShowToast("Halo");
        assertEquals("Halo", ShadowToast.getTextOfLatestToast());
        AppActivity.makeSimpleDialog("Pesan");
        assertEquals("Pesan", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The dialog gets the title Info even though the caller passes only the message.
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
