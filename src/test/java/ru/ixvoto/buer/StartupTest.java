/*
 * Checks the paths the start screen can take, against a local web service stub started with a
 * chosen newest version. The paths are an update offer, unseen news, a first-start login check, a
 * server or network that is down, and an account marked ad-free. Preferences in "setting" are
 * written before the screen is built and read afterwards to see what it stored. menuAfterSplash is
 * the shared ending: the splash is shown, one second passes, the screen finishes and MenuActivity
 * starts. stopServer shuts the stub after each test.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Stays null in tests that never call serve, such as serverDownOrNoNetworkStillReachesMenu.
     */
    private WebServiceStub server;

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private void serve(String newestVersion) throws Exception {
        server = new WebServiceStub(newestVersion);
        server.start();
    }

    @After
    public void stopServer() {
        // Guards the tests that never started a stub.
        if (server != null) {
            server.stop();
        }
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** Lets the splash run its second, then waits for the login check to open the menu. */
    private static Intent menuAfterSplash(MainActivity main) {
        assertTrue("splash", shown(main.splashLayout));
        Ui.idle(1000);
        Ui.waitFor(main::isFinishing);
        // getNextStartedActivity takes the earliest unread start, so MenuActivity must be the
        // first screen this activity started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newerVersionOffersUpdateAndYesOpensSite() throws Exception {
        // The stub reports 9.9, newer than the 3.0 the other tests serve as current, so the offer
        // names both; "Да" opens baseUrl.
        serve("9.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> shown(main.updatePanel));
        String offer = Ui.text(main, R.id.tv_result2);
        assertTrue(offer, offer.contains("3.0") && offer.contains("9.9"));
        Ui.tap(main, "Да");
        assertEquals(main.baseUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void unseenNewsShowsUntilClosedThenIsStored() throws Exception {
        serve("3.0");
        // start_apk "ok" skips the first-start path, and news "2.0" marks older news as seen, so
        // the current news counts as unseen.
        prefs().edit().putString("start_apk", "ok").putString("news", "2.0").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> shown(main.newsPanel));
        assertEquals(main.getString(R.string.news), Ui.text(main, R.id.tv_result));
        // Closing the panel with a null view stores 3.0 as the seen news and goes on to the
        // splash.
        main.onClick_info(null);
        Ui.idle(500);
        assertEquals("3.0", prefs().getString("news", ""));
        assertTrue(shown(main.splashLayout));
    }

    @Test
    public void firstStartPlaysSplashAndLoginCheckStoresAnswer() throws Exception {
        serve("3.0");
        // With a login and password stored, the check runs and its answer is saved as reclama
        // "no".
        prefs().edit().putString("Login", "demo").putString("Password", "demo").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first start, a unic value beginning with the version and a dash is written before any
        // wait.
        assertTrue(prefs().getString("unic", "").startsWith("3.0-"));
        Ui.waitFor(() -> shown(main.splashLayout));
        menuAfterSplash(main);
        assertEquals("no", prefs().getString("reclama", ""));
    }

    @Test
    public void serverDownOrNoNetworkStillReachesMenu() {
        // No stub is started here, so either the splash or the update panel may appear, and both
        // must still end in the menu.
        MainActivity down = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> shown(down.splashLayout) || shown(down.updatePanel));
        menuAfterSplash(down);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The second run has no active network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        menuAfterSplash(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void adFreeAccountSkipsLoginRequest() throws Exception {
        serve("3.0");
        // With reclama "yes" and a wrong password, the splash second still leads to the menu and
        // the flag is kept.
        prefs().edit().putString("reclama", "yes").putString("Login", "demo").putString("Password", "wrong").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor(() -> shown(main.splashLayout));
        Ui.idle(1000);
        assertTrue(main.isFinishing());
        assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("yes", prefs().getString("reclama", ""));
    }

    @Test
    public void adsSdkStartsAndBannerLoadsOnlyWithoutAdFree() {
        // The ads SDK has already logged during application start, before this test's first step.
        assertTrue(ShadowLog.getLogsForTag("YandexMobileAds").size() > 0);
        prefs().edit().putString("reclama", "yes").apply();
        // With reclama "yes" no banner log appears; after switching to "no", opening the screen
        // again logs exactly one banner message.
        Ui.open(PriceActivity.class);
        assertTrue(ShadowLog.getLogsForTag("BannerAdView").isEmpty());
        prefs().edit().putString("reclama", "no").apply();
        Ui.open(PriceActivity.class);
        assertEquals(1, ShadowLog.getLogsForTag("BannerAdView").size());
    }
}
