/*
 * Robolectric tests for the Setting screen. Ad behaviour is checked by putting an anonymous
 * InterstitialAd subclass, which counts or scripts its calls, into AdController's shared field
 * before the screen is built. Each menu entry is clicked on a freshly built screen and the intent
 * it starts is inspected; About is then opened from that intent to check the version it shows.
 */
package cymenex.filterart.instastudio.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.ixvonix.new_.AdController;
import co.ixvonix.new_.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first intent the click started, or null if it started none.
     */
    private Intent click(int entry) {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(entry).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void openingRequestsAnInterstitial() {
        // Anonymous classes can only capture effectively final locals, so counters live in
        // one-element arrays.
        final int[] requests = {0};
        // Replaced before Setting is built, so the screen takes this instance from AdController.
        AdController.getInstance().interstitialAd = new InterstitialAd(app) {
            @Override
            public void loadAd(AdRequest request) {
                requests[0]++;
            }
        };
        Robolectric.buildActivity(Setting.class).setup();
        // Exactly one request per opening of the screen.
        assertEquals(1, requests[0]);
    }

    @Test
    public void aLoadedInterstitialIsShownOnceAndTheNextOneWaitsForTheNextOpening() {
        final boolean[] loaded = {false};
        final int[] shows = {0};
        final AdListener[] listener = new AdListener[1];
        AdController.getInstance().interstitialAd = new InterstitialAd(app) {
            @Override
            public boolean isLoaded() {
                return loaded[0];
            }

            @Override
            public void show() {
                shows[0]++;
                // A shown ad is used up, so it stops counting as loaded.
                loaded[0] = false;
            }

            @Override
            public void loadAd(AdRequest request) {
                // Loading succeeds at once, leaving the test to decide when the loaded callback
                // fires.
                loaded[0] = true;
            }

            @Override
            public void setAdListener(AdListener adListener) {
                // Keeps the listener Setting registers so the test can fire callbacks by hand.
                listener[0] = adListener;
            }
        };
        Robolectric.buildActivity(Setting.class).setup();
        // The second call finds isLoaded() false, because show() cleared it and nothing loaded
        // again in between, so shows stays at 1.
        listener[0].onAdLoaded();
        listener[0].onAdLoaded();
        assertEquals(1, shows[0]);
    }

    @Test
    public void feedbackMailsSupportWithTheAppName() {
        Intent feedback = click(R.id.feedback);
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        // Feedback must open a mailto view intent addressed to support, with the app's name in the
        // subject.
        assertEquals("mailto:support@apps.example", feedback.getDataString());
        assertEquals("Photo Editor Pro Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStoreInItsOwnTask() {
        Intent rate = click(R.id.rateApp);
        assertEquals("market://details?id=co.ixvonix.new_", rate.getDataString());
        // Compared exactly, so no other flag may be set: NO_HISTORY keeps the store page off this
        // app's back stack, and NEW_DOCUMENT with MULTIPLE_TASK gives it a task of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, rate.getFlags());
    }

    @Test
    public void rateFallsBackToTheStorePageWithoutAStoreApp() {
        String page = "http://play.google.com/store/apps/details?id=co.ixvonix.new_";
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the market intent here does.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page resolves, to a made-up browser, so the click must fall back to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        assertEquals(page, click(R.id.rateApp).getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                click(R.id.moreApps).getDataString());
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        Intent about = click(R.id.about);
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        // Built from the intent Setting started, as real navigation would do.
        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        // Expects the versionName from the manifest.
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.About_Version_TextView)).getText().toString());
    }
}
