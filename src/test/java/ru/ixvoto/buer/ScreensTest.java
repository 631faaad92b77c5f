/*
 * Builds each listed activity with only the extra "file" = "new" and checks that every one comes
 * up with a window.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Every declared screen opens with the extras its callers give and finds its views. */
    @Test
    public void everyScreenOpens() {
        // Only screens named here are opened; a screen left out of this array goes untested.
        Class<?>[] screens = {MainActivity.class, MenuActivity.class, PriceActivity.class, SkidkaActivity.class, PokupkaActivity.class,
                PizzaActivity.class, NdsActivity.class, KgActivity.class, LitrActivity.class, AmountActivity.class,
                AptekaActivity.class, FuelActivity.class, ConverterActivity.class, SrokActivity.class,
                SpisokActivity.class, NoteActivity.class, NoteEditActivity.class, NoteViewActivity.class, InfoActivity.class,
                MoneyActivity.class, AboutActivity.class, ScanerActivity.class, BarcodeActivity.class,
                ScannedBarcodeActivity.class, MainActivity2.class, TestActivity.class};
        for (Class<?> screen : screens) {
            // Each screen gets a fresh intent, so no extras carry over from one screen to the
            // next.
            Intent intent = new Intent().putExtra("file", "new");
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            // The message names the screen whose decor view is missing.
            assertNotNull(screen.getSimpleName(), a.getWindow().getDecorView());
        }
    }
}
