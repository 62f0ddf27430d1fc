/*
 * Walks every screen after start-up by tapping real buttons and opening the intent each tap
 * records, so every step goes through the app's own navigation. click taps a view and returns the
 * next started intent, open builds the activity that intent names, runPhases drives a loading step
 * to its end, throughLoadingSteps chains the three steps, and everyScreen gathers all ten screens.
 * Four string extras (type, "x", number, title) are set in a section and must reach the result
 * unchanged. The screens report back presses, consent and the auto interstitial through static
 * fields of StartAppAd and StartAppSDK, which resetAdSdk clears before each test. ShortSleeps,
 * used by one test, slows the loading steps just enough to watch their phases.
 */
package com.fenvator.mod_dragons_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Every screen after the start: home navigation, sections, loading steps, rate dialog, result, info, menus. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * backPresses adds up over all screens within one test, so the tests compare it with a running
     * count.
     */
    @Before
    public void resetAdSdk() {
        StartAppAd.splashShown = false;
        StartAppSDK.consent = null;
        StartAppAd.backPresses = 0;
        StartAppAd.autoInterstitial = false;
    }

    /** Opens the screen that this intent, started by another screen, names. */
    static Activity open(Intent started) throws Exception {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity; setup runs the full lifecycle up to resume.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Takes the oldest intent not yet taken, or null if the tap started nothing, so each call
        // sees only what that tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackCloses() throws Exception {
        MainActivity home = MainActivityTest.launch();
        assertEquals(DragonCategoryActivity.class.getName(), click(home, R.id.t4b7ixym0f).getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(), click(home, R.id.uvp4xpyy).getComponent().getClassName());
        assertEquals(ModsActivity.class.getName(), click(home, R.id.Rojfrpenbxg5m).getComponent().getClassName());
        assertEquals(ChapterSelectActivity.class.getName(), click(home, R.id.Jwz2mlot7).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), click(home, R.id.Kf9qzevffst9xx).getComponent().getClassName());

        // The exit button calls the SDK's back hook once and then finishes home.
        home.findViewById(R.id.fydxmtuulgjg).performClick();
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(home.isFinishing());
    }

    @Test
    public void sectionEntriesOpenLoadingWithTheirExtras() throws Exception {
        MainActivity home = MainActivityTest.launch();
        int[] homeButtons = {R.id.t4b7ixym0f, R.id.uvp4xpyy, R.id.Rojfrpenbxg5m, R.id.Jwz2mlot7};
        int[] titles = {R.string.aovdrikqbwly, R.string.ja1rdajtxl3avs, R.string.upyr3ek, R.string.E5bicidlkp85qg1};
        // Row number-1 holds the two buttons that both give that number, and every section uses
        // the same ids.
        int[][] entries = {{R.id.tlmu2z2fltzuavbt, R.id.uivdhabqbcqlffekr}, {R.id.zynzp60ykgo7ssu6, R.id.Wenihk0d},
                {R.id.Kagy43cevd1hg, R.id.Ipnxshve9vuk7a}, {R.id.Rvkp1cf0mro, R.id.Uya6li8iyfjlnhmwh}};
        // Types follow the order of homeButtons. For example, in the third section (type 3) the
        // button R.id.Wenihk0d, in row 1, gives "3", "x", "2" and the R.string.upyr3ek title.
        for (int type = 1; type <= 4; type++) {
            Activity section = open(click(home, homeButtons[type - 1]));
            for (int number = 1; number <= 4; number++) {
                for (int button : entries[number - 1]) {
                    Intent loading = click(section, button);
                    assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
                    assertEquals(String.valueOf(type), loading.getStringExtra("yabvpci2"));
                    assertEquals("x", loading.getStringExtra("E7la39j7acmp"));
                    assertEquals(String.valueOf(number), loading.getStringExtra("Mc7yxarhdcww"));
                    assertEquals(section.getString(titles[type - 1]), loading.getStringExtra("kc2sqjeuzd"));
                }
            }
            section.findViewById(R.id.Dbilddzmml).performClick();
            // Each section's back adds one, so after the type-th section the count is type.
            assertEquals(type, StartAppAd.backPresses);
            assertTrue(section.isFinishing());
        }
    }

    /** The colour of the preview image of the entry this intent opens, read from the assets. */
    static int entryColour(Intent entry) throws IOException {
        // For type 4 and number 1 this opens "images/yoimus5qmw2ggh9n4x1.jpg".
        String name = "images/yoimus5qmw2ggh9n" + entry.getStringExtra("yabvpci2") + "x" + entry.getStringExtra("Mc7yxarhdcww") + ".jpg";
        try (InputStream image = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The pixel at (8, 8) serves as a cheap fingerprint of which image is shown, instead
            // of comparing whole bitmaps.
            return BitmapFactory.decodeStream(image).getPixel(8, 8);
        }
    }

    /** Taps Start and runs the main looper until Next shows; returns the progress texts seen on the way. */
    static Set<String> runPhases(Activity step, int startId) throws InterruptedException {
        Button start = step.findViewById(startId);
        Button next = step.findViewById(R.id.Vu6s0wr7jx6el3g);
        TextView progress = step.findViewById(R.id.Jcequfysvdu);
        start.performClick();
        assertFalse(start.isEnabled());
        Set<String> seen = new LinkedHashSet<>();
        // At most 20000 rounds of at least 1 ms, about 20 s. Each round runs the posted updates
        // and records the progress text.
        for (int i = 0; i < 20000 && next.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idle();
            // Leading digits become "n", so "37Text" and "38Text" count as one entry. The set
            // keeps first-seen order and drops repeats. "100% OK" is recorded as "n% OK".
            seen.add(progress.getText().toString().replaceAll("^\\d+", "n"));
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("100% OK", progress.getText().toString());
        // Start stays disabled until Next is tapped.
        assertFalse(start.isEnabled());
        return seen;
    }

    /** Lets the loading steps' sleeps take a twentieth of their real time, so that their phases can be watched. */
    @Implements(SystemClock.class)
    public static class ShortSleeps extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis / 20);
            } catch (InterruptedException e) {
                // SystemClock.sleep declares no checked exception, so an interrupt is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            ShadowPausedSystemClock.sleep(millis);
        }
    }

    @Test
    @Config(shadows = ShortSleeps.class)
    public void loadingStepsRunBothPhasesThenPassTheItemOn() throws Exception {
        // Fourth section (type 4), entry R.id.Kagy43cevd1hg (number 3).
        Intent intent = click(open(click(MainActivityTest.launch(), R.id.Jwz2mlot7)), R.id.Kagy43cevd1hg);
        String title = intent.getStringExtra("kc2sqjeuzd");
        // Each row holds the step's Start button id, its heading string and the strings of its two
        // phases.
        int[][] steps = {{R.id.bc2p02mo9yri3y, R.string.hdrvurdjcov5fo1a, R.string.Yb5dtuky3tos0d, R.string.Qldnvngb2d},
                {R.id.Ntsnkkgru, R.string.B6ndtor2py84oeqc, R.string.Pfhqh2c3dabqeefl, R.string.bmctq022tqc8},
                {R.id.Ed9ms2fxslhyq, R.string.drlt1z5qj6d628, R.string.Hvwidkxcy, R.string.uzt9a163sisc}};
        Class<?>[] nextScreens = {ImageLoadingActivity.class, ImageLoadingActivity2.class, ItemDetailActivity.class};
        for (int s = 0; s < 3; s++) {
            Activity step = open(intent);
            // The heading is the step's string, a space, then the entry's title.
            assertEquals(step.getString(steps[s][1]) + " " + title, ((TextView) step.findViewById(R.id.tsogibhst)).getText().toString());
            ImageView preview = step.findViewById(R.id.bs5obcskw4pr);
            assertEquals(entryColour(intent), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(8, 8));

            Set<String> seen = runPhases(step, steps[s][0]);
            // Phase texts carry a leading number, which runPhases turned into "n".
            assertTrue(seen.contains("n" + step.getString(steps[s][2]) + " " + title));
            assertTrue(seen.contains("n" + step.getString(steps[s][3]) + " " + title));

            Intent next = click(step, R.id.Vu6s0wr7jx6el3g);
            assertEquals(nextScreens[s].getName(), next.getComponent().getClassName());
            for (String key : new String[]{"yabvpci2", "E7la39j7acmp", "Mc7yxarhdcww", "kc2sqjeuzd"}) {
                assertEquals(intent.getStringExtra(key), next.getStringExtra(key));
            }
            // After Next, the step resets itself: Next and the R.id.ixq7kxlh8hpfg view are hidden,
            // the progress text is empty and Start is enabled again, so the step can be run again
            // when the user comes back.
            assertEquals(View.INVISIBLE, step.findViewById(R.id.Vu6s0wr7jx6el3g).getVisibility());
            assertEquals(View.INVISIBLE, step.findViewById(R.id.ixq7kxlh8hpfg).getVisibility());
            assertEquals("", ((TextView) step.findViewById(R.id.Jcequfysvdu)).getText().toString());
            assertTrue(step.findViewById(steps[s][0]).isEnabled());
            // Each step is opened from the intent that the step before it started.
            intent = next;
        }
        // Some screen on the way left the auto interstitial on.
        assertTrue(StartAppAd.autoInterstitial);
    }

    /** Opens the three loading steps from a section entry's intent, adding each to steps: the result's intent. */
    static Intent throughLoadingSteps(Intent intent, List<Activity> steps) throws Exception {
        // The three steps' Start buttons, in the order the screens follow one another.
        for (int startId : new int[]{R.id.bc2p02mo9yri3y, R.id.Ntsnkkgru, R.id.Ed9ms2fxslhyq}) {
            Activity step = open(intent);
            steps.add(step);
            runPhases(step, startId);
            intent = click(step, R.id.Vu6s0wr7jx6el3g);
        }
        return intent;
    }

    @Test
    public void firstLoadingShowsRateDialogOnceWhoseButtonOpensStorePage() throws Exception {
        // First section (type 1), entry R.id.uivdhabqbcqlffekr (number 1).
        Intent entry = click(open(click(MainActivityTest.launch(), R.id.t4b7ixym0f)), R.id.uivdhabqbcqlffekr);
        Activity loading = open(entry);
        // Runs the work that shows the rate dialog, which is then found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) loading.getFragmentManager().findFragmentByTag("custom-dialog");
        assertTrue(rate.getDialog().isShowing());
        ArrayList<View> rateButton = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing "Rate", ignoring case; the first match is
        // taken as the button.
        rate.getDialog().getWindow().getDecorView().findViewsWithText(rateButton, "Rate", View.FIND_VIEWS_WITH_TEXT);
        rateButton.get(0).performClick();
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + loading.getPackageName(), store.getDataString());

        // The same entry opened again shows no rate fragment, because the first loading screen
        // already showed the dialog within this test's app data.
        Activity again = open(entry);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void resultShowsItemAndTitleAndBackCloses() throws Exception {
        // Third section (type 3), entry R.id.Wenihk0d (number 2), run through all three loading
        // steps.
        Intent intent = throughLoadingSteps(click(open(click(MainActivityTest.launch(), R.id.Rojfrpenbxg5m)), R.id.Wenihk0d), new ArrayList<Activity>());
        Activity result = open(intent);

        assertEquals("Your Dragon mods is ready", ((TextView) result.findViewById(R.id.tsogibhst)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.bs5obcskw4pr)).getDrawable()).getBitmap();
        assertEquals(entryColour(intent), image.getPixel(8, 8));
        result.findViewById(R.id.Dbilddzmml).performClick();
        // 1, because the loading steps made no back presses through the SDK hook; only the
        // result's back did.
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(result.isFinishing());
    }

    @Test
    public void infoOpensAndBackCloses() throws Exception {
        Activity info = open(click(MainActivityTest.launch(), R.id.Kf9qzevffst9xx));
        info.findViewById(R.id.Dbilddzmml).performClick();
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(info.isFinishing());
    }

    /** Home, the four sections, info, the three loading steps and the result, each as the app opens it. */
    static List<Activity> everyScreen() throws Exception {
        MainActivity home = MainActivityTest.launch();
        // Order: home, the four sections, info, the three loading steps, the result: ten screens.
        List<Activity> screens = new ArrayList<>();
        screens.add(home);
        for (int button : new int[]{R.id.t4b7ixym0f, R.id.uvp4xpyy, R.id.Rojfrpenbxg5m, R.id.Jwz2mlot7, R.id.Kf9qzevffst9xx}) {
            screens.add(open(click(home, button)));
        }
        // Index 4 is the fourth section, and R.id.Rvkp1cf0mro is its number 1 entry.
        // throughLoadingSteps adds the three steps to screens before the result is added.
        screens.add(open(throughLoadingSteps(click(screens.get(4), R.id.Rvkp1cf0mro), screens)));
        return screens;
    }

    @Test
    public void everyScreenMenuAsksConsentAgainAndOpensLink() throws Exception {
        String link = RuntimeEnvironment.getApplication().getString(R.string.Al4gmtncxh);
        // Mode 0 is MODE_PRIVATE, the same file MainActivity names.
        SharedPreferences consentPrefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MYPREFS_GDOPRO_INFO, 0);
        List<Activity> screens = everyScreen();
        assertEquals(10, screens.size());
        for (Activity screen : screens) {
            // A fake menu: calling onCreateOptionsMenu fills it, so findItem can find the app's
            // items.
            RoboMenu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            screen.onOptionsItemSelected(menu.findItem(R.id.Sfxa1kljhebsoj7));
            Dialog consent = ShadowDialog.getLatestDialog();
            // R.id.T4dz7m47tjqxsgrys is the button that declines: the SDK gets false and the
            // answer is stored.
            consent.findViewById(R.id.T4dz7m47tjqxsgrys).performClick();
            assertEquals(screen.toString(), Boolean.FALSE, StartAppSDK.consent);
            assertFalse(consentPrefs.getAll().isEmpty());
            assertFalse(consent.isShowing());

            // A cancel with back stores nothing.
            consentPrefs.edit().clear().commit();
            StartAppSDK.consent = null;
            screen.onOptionsItemSelected(menu.findItem(R.id.Sfxa1kljhebsoj7));
            consent = ShadowDialog.getLatestDialog();
            // Back cancels the dialog; idle runs the dismissal.
            consent.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(consent.isShowing());
            assertNull(StartAppSDK.consent);
            assertTrue(consentPrefs.getAll().isEmpty());

            // With checks off, Robolectric accepts any started intent; with them on, startActivity
            // throws ActivityNotFoundException when nothing resolves the intent, so the second tap
            // tests the screen's handling of that.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            screen.onOptionsItemSelected(menu.findItem(R.id.bcn6lrdqvztirq));
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
            // With no app able to take the link, the screen stays open.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            screen.onOptionsItemSelected(menu.findItem(R.id.bcn6lrdqvztirq));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void homeConsentAndLinkButtons() throws Exception {
        MainActivity home = MainActivityTest.launch();
        // R.id.Nuvxa9oxj opens the consent dialog, and R.id.zci4b8gidzz gives consent.
        home.findViewById(R.id.Nuvxa9oxj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zci4b8gidzz).performClick();
        assertEquals(Boolean.TRUE, StartAppSDK.consent);

        Intent opened = click(home, R.id.V2wofmhvguikvjrv);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(home.getString(R.string.Al4gmtncxh), opened.getDataString());
        // From here on, nothing can take the link, and tapping it again must leave home open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.V2wofmhvguikvjrv).performClick();
        assertFalse(home.isFinishing());
    }
}
