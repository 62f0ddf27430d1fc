/*
 * Runs MainActivity's start-up under Robolectric against a local HTTP settings server that serves
 * a file written into a temporary folder. Each test writes the settings lines, starts the app
 * through its launcher intent and runs the main looper until the splash flag is set or a dialog
 * opens. It then checks the dialogs, the static fields that StartAppAd and StartAppSDK fill in,
 * and the activity's consentInfo, linkUrl and extraText fields. The settings lines come in this
 * order: status, consent info, extra text, notice title, notice message, link. The SDK fields are
 * static, so resetAdSdk clears them before each test, and stopServer frees the server after it.
 */
package com.fenvator.mod_dragons_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsServer;

/** The start-up flow of MainActivity: home screen, no network, remote settings, consent, link notice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so settings from one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in tests that never call serve, which is why stopServer checks it.
     */
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The StartAppAd and StartAppSDK fields are static, so without this one test's consent answer
     * or splash flag would carry into the next.
     */
    @Before
    public void resetAdSdk() {
        StartAppSDK.appId = null;
        StartAppSDK.consent = null;
        StartAppAd.splashDisabled = false;
        StartAppAd.splashShown = false;
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** Starts the settings stand-in with these lines kept for the app's id, or with none for it. */
    private void serve(String... lines) throws Exception {
        // With no lines no file is written, so the server has nothing for the app's id;
        // failedFetchLeavesLocaleToDecide relies on this.
        if (lines.length > 0) {
            Files.write(new File(folder.getRoot(), context.getString(R.string.pg4rhl4jtejfx1p) + ".txt").toPath(),
                    String.join("\n", lines).getBytes());
        }
        // The server gets the R.string.Dtykz3n8 value and the folder that holds the file written
        // above.
        server = SettingsServer.start(context.getString(R.string.Dtykz3n8), folder.getRoot());
    }

    /**
     * Starts the app as Android does, from its launcher intent, and runs the main looper until the
     * settings have been handled: the splash or a dialog shows.
     */
    static MainActivity launch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry is MainActivity, so the tests start the app
        // the same way the launcher does.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // At most 1000 rounds of 10 ms, about 10 s. The sleep gives the background fetch time to
        // finish, and idle runs what it posted to the main thread. If neither the splash nor a
        // dialog appears, the loop ends at the limit and the caller's asserts fail. An old dialog
        // stops the loop at once, so ShadowDialog must be reset before a second launch.
        for (int i = 0; i < 1000 && !StartAppAd.splashShown && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void startShowsHomeScreenAndInitsAdSdk() throws Exception {
        MainActivity activity = launch();

        int[] buttons = {R.id.t4b7ixym0f, R.id.uvp4xpyy, R.id.Rojfrpenbxg5m, R.id.Jwz2mlot7,
                R.id.Kf9qzevffst9xx, R.id.V2wofmhvguikvjrv, R.id.Nuvxa9oxj, R.id.fydxmtuulgjg};
        StringBuilder shown = new StringBuilder();
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            // The texts are collected only for the printout at the end.
            shown.append(" [").append(button.getText()).append(']');
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The app must hand the SDK the app id kept in R.string.Xtend7f.
        assertEquals(context.getString(R.string.Xtend7f), StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);
        assertTrue(StartAppAd.splashShown);
        System.out.println("Home screen:" + shown + "; settings read, consent info " + activity.consentInfo);
    }

    @Test
    public void noNetworkShowsDialogThatFinishesAndFetchesNothing() throws Exception {
        serve("0", "1:DE");
        // With no active network the settings are still served, so the null consentInfo at the end
        // shows that nothing was fetched. The consent info "1:DE" would otherwise open a dialog.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.Unnmg0fajn), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(context.getString(R.string.bm7rk6tt3rrh7jwa), text(dialog, android.R.id.message));
        // A dialog that cannot be cancelled can only be closed with its button, which finishes the
        // activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Gives any background fetch time to post its result before checking that consentInfo was
        // never set.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.consentInfo);
        assertFalse(StartAppAd.splashShown);
    }

    @Test
    public void consentInfoOneAsksOnceThenSplashShows() throws Exception {
        serve("0", "1:DE");
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(StartAppAd.splashShown);

        // R.id.zci4b8gidzz is the button that gives consent: the SDK gets true, the dialog closes
        // and the splash follows at once.
        consent.findViewById(R.id.zci4b8gidzz).performClick();
        assertEquals(Boolean.TRUE, StartAppSDK.consent);
        assertTrue(StartAppAd.splashShown);
        assertFalse(consent.isShowing());

        // Started again with the answer stored: no dialog, the splash at once.
        StartAppAd.splashShown = false;
        // Without this, launch would stop at once on the old dialog and the assertNull below would
        // fail. The consent answer stored by the first launch stays in the app's data for the
        // second.
        ShadowDialog.reset();
        launch();
        assertTrue(StartAppAd.splashShown);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void serverConsentInfoZeroOverridesLocale() throws Exception {
        // The locale is German, yet the server's "0:DE" means no dialog, and the SDK is never
        // given a consent answer.
        serve("0", "0:DE");
        launch();
        assertTrue(StartAppAd.splashShown);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(StartAppSDK.consent);
        // The second serve starts a new server, and @After stops only the last one, so this one is
        // stopped here.
        server.stop(0);

        // A reply with only the status line gives empty consent info: no dialog, and no crash.
        StartAppAd.splashShown = false;
        serve("0");
        MainActivity activity = launch();
        assertEquals("", activity.consentInfo);
        assertTrue(StartAppAd.splashShown);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void failedFetchLeavesLocaleToDecide() throws Exception {
        // serve() with no lines writes no file, so the fetch fails.
        serve();  // no settings for the app's id: 404
        MainActivity activity = launch();
        // After a failed fetch with a German locale the activity holds "1:DE" and asks for
        // consent.
        assertEquals("1:DE", activity.consentInfo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(StartAppAd.splashShown);
        server.stop(0);

        // A status that is not a number keeps every default, the consent info too.
        ShadowDialog.reset();
        // The "0:DE" here would suppress the dialog, so the dialog still opening shows that the
        // whole reply was ignored.
        serve("x", "0:DE", "extra", "Title", "Message", "market://details?id=x");
        activity = launch();
        assertEquals("1:DE", activity.consentInfo);
        assertEquals("", activity.linkUrl);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void statusThreeWithStoreLinkShowsNoticeAbout284msLater() throws Exception {
        serve("3", "0:US", "extra", "News", "A new version is out", "market://details?id=new.app");
        MainActivity activity = launch();
        assertEquals("extra", activity.extraText);

        // Frames move the looper's clock on by up to 16 ms more than asked.
        shadowOf(Looper.getMainLooper()).idleFor(260, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(40, TimeUnit.MILLISECONDS);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("News", text(notice, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("A new version is out", text(notice, android.R.id.message));
        assertFalse(shadowOf(notice).isCancelable());

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an ACTION_VIEW intent for the store link.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=new.app", opened.getDataString());
    }

    @Test
    public void statusThreeWithOtherLinkShowsNoNotice() throws Exception {
        // An https link instead of a market: link shows no notice, even after a full second. The
        // extra text is empty.
        serve("3", "0:US", "", "News", "A new version is out", "https://example.org/");
        launch();
        assertTrue(StartAppAd.splashShown);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    static String text(Dialog dialog, int id) {
        // An id that is missing from the dialog gives a null view, and getText then throws
        // NullPointerException.
        View view = dialog.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
