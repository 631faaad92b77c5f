/*
 * Runs the app's first screen under Robolectric against a local WebServiceStub. It then builds
 * MenuActivity from the intent the launcher screen started and checks that the menu was reached.
 * The server is stopped in the finally block even when a step throws.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.WebServiceStub;

/**
 * The start command (see README): starts the launcher screen against the web-service stand-in and
 * follows the app until the menu opens, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        WebServiceStub server = new WebServiceStub("3.0");
        server.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Started " + main.getLocalClassName());
            Ui.idle(1000);
            // The launcher must finish itself before its next started intent is read; otherwise
            // there is no intent to build the menu from.
            Ui.waitFor(main::isFinishing);
            Intent next = shadowOf(main).getNextStartedActivity();
            Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
            // The toolbar title is printed only to show which screen was reached.
            String title = ((TextView) menu.findViewById(R.id.toolbar_text)).getText().toString();
            System.out.println("Reached " + menu.getLocalClassName() + ": " + title);
            assertTrue(menu instanceof MenuActivity);
        } finally {
            server.stop();
        }
    }
}
