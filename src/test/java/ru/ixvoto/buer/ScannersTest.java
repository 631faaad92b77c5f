/*
 * Checks the two barcode scanner screens against a generated code picture instead of a live
 * camera. Each test encodes text with ZXing into a PNG in a temporary folder and puts its path in
 * the camera.frame system property. It can also grant the camera permission. The screens read only
 * once their surface callbacks run, which surfaceCreated triggers by hand before running the main
 * looper. So the order is: frame, open the screen, surfaceCreated, then assertions. noFrame clears
 * the property after every test.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noFrame() {
        // System properties are JVM-wide, so leaving it set would hand one test's code picture to
        // the next.
        System.clearProperty("camera.frame");
    }

    /** The menu's QR entry leads to the scan screen, whose two buttons open the two scanners. */
    @Test
    public void menuQrEntryOpensBothScanners() {
        ScanerActivity scaner = Ui.fromMenu("QR-код");
        press(scaner, "Штрих-код");
        assertTrue(Ui.follow(scaner) instanceof BarcodeActivity);
        press(scaner, "QR-код");
        assertTrue(Ui.follow(scaner) instanceof ScannedBarcodeActivity);
    }

    @Test
    public void barcodeScreenShowsEan13() throws Exception {
        // 13 digits whose last one is a valid EAN-13 check digit, as the ZXing writer requires.
        frame(BarcodeFormat.EAN_13, "4601234567893", true);
        // The menu's list form, chosen in the settings, leaves the scanner's own screen in place.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putString("menu", "menu2").apply();
        BarcodeActivity a = barcodeScreen();
        assertEquals("4601234567893", Ui.text(a, R.id.barcode_text));
        assertEquals("4601234567893", a.barcodeValue);
    }

    @Test
    public void emailCodeShowsItsAddress() throws Exception {
        frame(BarcodeFormat.QR_CODE, "mailto:shop@example.org", true);
        // A mailto QR shows only the address part in barcode_text.
        assertEquals("shop@example.org", Ui.text(barcodeScreen(), R.id.barcode_text));
    }

    /** Pausing releases the detector: the scanner says so and a later frame is not read. */
    @Test
    public void pauseStopsScanner() throws Exception {
        frame(BarcodeFormat.QR_CODE, "milk 2 l", true);
        // setup().pause() brings the screen to resumed and then pauses it; the toast checked is
        // the pause's.
        ActivityController<ScannedBarcodeActivity> c = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup().pause();
        assertEquals("Сканер остановлен", ShadowToast.getTextOfLatestToast());
        // A surface created after pausing must not lead to a read, so the value stays empty.
        surfaceCreated(c.get().surfaceView);
        assertEquals("", c.get().barcodeValue);
    }

    @Test
    public void ean13IsLookedUp() throws Exception {
        frame(BarcodeFormat.EAN_13, "4601234567893", true);
        ScannedBarcodeActivity a = qrScreen();
        // An EAN-13 result on the QR screen shows the barcode image and loads a lookup page for
        // its digits.
        assertEquals(R.drawable.barcode, shadowOf(a.codeImage.getDrawable()).getCreatedFromResId());
        assertLookup(a, "4601234567893");
    }

    @Test
    public void urlQrOpensInBrowser() throws Exception {
        String url = "https://example.org/item?id=7";
        frame(BarcodeFormat.QR_CODE, url, true);
        ScannedBarcodeActivity a = qrScreen();
        // A URL result shows the open button, which starts ACTION_VIEW on exactly that URL.
        assertEquals(View.VISIBLE, a.openButton.getVisibility());
        a.openButton.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    @Test
    public void textQrIsLookedUp() throws Exception {
        frame(BarcodeFormat.QR_CODE, "milk 2 l", true);
        assertLookup(qrScreen(), "milk 2 l");
    }

    @Test
    public void shortNumberIsRefused() throws Exception {
        // CODE_128 can carry just 5 digits, which the screen rejects: the result names the number
        // and asks for 8 or 13 digits, with no open button and no lookup page loaded.
        frame(BarcodeFormat.CODE_128, "12345", true);
        ScannedBarcodeActivity a = qrScreen();
        assertTrue(Ui.text(a, R.id.result_text).startsWith("12345"));
        assertTrue(Ui.text(a, R.id.result_text).contains("8ми или 13ти"));
        assertEquals(View.GONE, a.openButton.getVisibility());
        assertNull(shadowOf(a.lookupView).getLastLoadedUrl());
    }

    /** Without the camera permission both scanners ask for it (code 201) and read nothing. */
    @Test
    public void noPermissionAsksForIt() throws Exception {
        frame(BarcodeFormat.EAN_13, "4601234567893", false);
        BarcodeActivity b = scanner("Штрих-код");
        surfaceCreated(b.surfaceView);
        assertAsked(b);
        assertEquals("", Ui.text(b, R.id.barcode_text));
        ScannedBarcodeActivity q = scanner("QR-код");
        surfaceCreated(q.surfaceView);
        assertAsked(q);
        assertEquals("", q.barcodeValue);
    }

    /** Granted in its dialog, which pauses the screen and leaves the surface, the permission starts the camera on resume. */
    @Test
    public void grantedPermissionStartsCameraOnResume() throws Exception {
        frame(BarcodeFormat.EAN_13, "4601234567893", false);
        // Both surfaces are created while the permission is missing, so any later read can only
        // come from the pause and resume cycle.
        ActivityController<BarcodeActivity> b = Robolectric.buildActivity(BarcodeActivity.class).setup();
        ActivityController<ScannedBarcodeActivity> q = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup();
        surfaceCreated(b.get().surfaceView);
        surfaceCreated(q.get().surfaceView);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        b.pause().resume();
        q.pause().resume();
        // Results are posted to the main looper, so it is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4601234567893", Ui.text(b.get(), R.id.barcode_text));
        assertEquals("4601234567893", q.get().barcodeValue);
    }

    private void frame(BarcodeFormat format, String text, boolean granted) throws Exception {
        // QR codes are square at 400 by 400; linear formats get 400 wide by 200 high. Dark modules
        // become black pixels and light ones white.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 200);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // A fixed name works because the folder is fresh per test; TemporaryFolder.newFile throws
        // if frame is called twice in one test.
        File file = tmp.newFile("frame.png");
        ImageIO.write(image, "png", file);
        System.setProperty("camera.frame", file.getPath());
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
    }

    /** From the menu's QR entry, taps this button of the scan screen and returns the scanner. */
    private static <T extends Activity> T scanner(String button) {
        ScanerActivity scaner = Ui.fromMenu("QR-код");
        press(scaner, button);
        return Ui.follow(scaner);
    }

    private static BarcodeActivity barcodeScreen() {
        BarcodeActivity a = scanner("Штрих-код");
        surfaceCreated(a.surfaceView);
        return a;
    }

    private static ScannedBarcodeActivity qrScreen() {
        ScannedBarcodeActivity a = scanner("QR-код");
        surfaceCreated(a.surfaceView);
        // Every qrScreen caller relies on the info panel being shown once the surface exists.
        assertEquals(View.VISIBLE, a.infoPanel.getVisibility());
        return a;
    }

    /** The host's call once the surface exists, then the posted results run. */
    private static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, because a callback may add or remove holder callbacks while it
        // runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLookup(ScannedBarcodeActivity a, String text) {
        assertEquals(View.VISIBLE, a.lookupView.getVisibility());
        // Only the ending is fixed: a q parameter holding the URL-encoded text. The host and path
        // are left open.
        assertTrue(shadowOf(a.lookupView).getLastLoadedUrl().endsWith("?q=" + Uri.encode(text)));
    }

    private static void assertAsked(Activity a) {
        // Only the first permission of the latest request, and that request's code, are checked.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(201, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    /** Taps the button with this caption (the toolbar may show the same words). */
    private static void press(Activity a, String caption) {
        // getTouchables returns only visible, enabled, clickable views, so a hidden button with
        // the same caption is skipped.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && caption.equals(((Button) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // Fails naming the missing caption, rather than letting a later step fail with no clue.
        throw new AssertionError("no button " + caption);
    }
}
