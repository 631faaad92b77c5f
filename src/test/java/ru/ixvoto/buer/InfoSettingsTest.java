/*
 * Robolectric tests for the info, settings and payment screens and for navigation. They read the
 * shared preferences file setting, capture intents through the activity shadow, and switch the
 * network off through the ConnectivityManager shadow. settingsChangeOtherScreens saves choices on
 * AboutActivity, then checks their effect on the menu, list, note form and launcher screens. The
 * last two tests fix which screen back leads to and which screens finish when stopped.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InfoSettingsTest {

    /**
     * Values written by the screens, such as the comment flag, are read back from this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Each call pops the next started intent, so a second call sees the following one or null.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void info() {
        InfoActivity info = Ui.fromMenu("Информация");
        Ui.tap(info, "Сайт");
        assertEquals("https://app-site.example/android/", started(info).getDataString());
        // The name and text contain & and =, so the query parameters below only match if the
        // screen encodes them.
        Ui.type(info, R.id.editText_name, "Ира & К");
        Ui.type(info, R.id.editText_text, "Спасибо = 5");
        Ui.tap(info, "3");
        Ui.tap(info, "Отправить");
        Uri sent = started(info).getData();
        assertTrue(sent.toString().startsWith(info.baseUrl + "?page_calc=comment&name="));
        assertEquals("Ира & К", sent.getQueryParameter("name"));
        assertEquals("Спасибо = 5", sent.getQueryParameter("text"));
        assertEquals("3", sent.getQueryParameter("golos"));
        // Sending sets the comment flag to yes.
        assertEquals("yes", prefs().getString("comment", ""));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        info = Ui.fromMenu("Информация");
        Ui.tap(info, "Сайт");
        assertEquals("Нет интернета", Ui.text(info, R.id.tv_result));
        // Without a network the site button shows a message and starts nothing.
        assertNull(started(info));
    }

    /** A comment needs a name and a text; once one is sent, the button only opens the site. */
    @Test
    public void commentNeedsBothFieldsAndIsSentOnce() {
        InfoActivity info = Ui.fromMenu("Информация");
        Ui.type(info, R.id.editText_text, "текст");
        Ui.tap(info, "Отправить");
        assertEquals("Заполните все поля", Ui.text(info, R.id.tv_result));
        // The result text is cleared, so the second message must come from the second tap.
        Ui.type(info, R.id.tv_result, "");
        Ui.type(info, R.id.editText_name, "Имя");
        Ui.type(info, R.id.editText_text, "");
        Ui.tap(info, "Отправить");
        assertEquals("Заполните все поля", Ui.text(info, R.id.tv_result));
        assertNull(started(info));
        // A refused comment leaves the flag unset.
        assertEquals("", prefs().getString("comment", ""));

        Ui.type(info, R.id.editText_text, "текст");
        Ui.tap(info, "Отправить");
        // No rating was tapped, so the rating sent is 5.
        assertEquals("5", started(info).getData().getQueryParameter("golos"));
        info = Ui.fromMenu("Информация");
        Ui.tap(info, "Отправить");
        // Once a comment was sent, the same button opens baseUrl with no query.
        assertEquals(info.baseUrl, started(info).getDataString());
    }

    /**
     * Only a ColorDrawable of exact black counts, so a missing background reads as not black.
     */
    private static boolean black(View v) {
        return v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == Color.BLACK;
    }

    /**
     * Resource id the image was created from, used to compare pictures.
     */
    private static int picture(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsChangeOtherScreens() {
        AboutActivity about = Ui.fromMenu("Настройки");
        // Day style, list menu, 3D icons and updates off; Текст unchecks the text field, which
        // starts checked while ch_text is empty, and Сайт checks the site field.
        for (String choice : new String[] {"Дневная", "Список", "Объёмные", "Выключена", "Текст", "Сайт"}) {
            Ui.tap(about, choice);
        }
        Ui.tap(about, "Сохранить");

        MenuActivity menu = Ui.open(MenuActivity.class);
        assertFalse(black(menu.rootLayout));
        ViewGroup entry = (ViewGroup) Ui.withText(menu.getWindow().getDecorView(), "Список покупок").getParent();
        // In the list menu, an entry's parent is not a GridLayout.
        assertFalse(entry.getParent() instanceof GridLayout);
        assertEquals(R.drawable.x3d_spisok, picture((ImageView) entry.getChildAt(0)));

        SpisokActivity list = Ui.fromMenu("Список покупок");
        assertFalse(black(list.rootLayout));
        assertEquals(R.drawable.x3d_spisok, picture(list.toolbarImage));

        NoteEditActivity form = Ui.open(NoteEditActivity.class);
        // Only the site field was turned on: tel was never checked and text was turned off.
        assertTrue(form.siteLayout.isShown());
        assertFalse(form.telLayout.isShown());
        assertFalse(form.textLayout.isShown());

        List<Runnable> requests = new ArrayList<>();
        // Async tasks are collected instead of run; with updates off, the launcher must queue
        // none.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.splashLayout.isShown());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void paymentOpensPageWithAccount() {
        AboutActivity about = Ui.fromMenu("Настройки");
        Ui.type(about, R.id.edit_login, "ivan petrov");
        Ui.type(about, R.id.edit_password, "p&ss=1");
        Ui.type(about, R.id.edit_email, "ivan@mail.example");
        Ui.tap(about, "Сохранить");
        Ui.tap(about, "Оплата");
        MoneyActivity money = Ui.follow(about);
        Ui.type(money, R.id.edit_rashod, "50");
        Ui.tap(money, "Оплатить");
        Uri page = started(money).getData();
        assertEquals("calc-service.example", page.getHost());
        assertEquals("50", page.getQueryParameter("sum"));
        assertEquals("ivan petrov", page.getQueryParameter("login"));
        // The password with & and = must come back unchanged, so the page URL encodes each account
        // value.
        assertEquals("p&ss=1", page.getQueryParameter("password"));
        assertEquals("ivan@mail.example", page.getQueryParameter("email"));
    }

    @Test
    public void paymentUnderFiftyIsRefused() {
        MoneyActivity money = Ui.open(MoneyActivity.class);
        // An empty field and 49 are both below the 50 minimum; the result text is cleared on each
        // pass, so each message is fresh.
        for (String sum : new String[] {"", "49"}) {
            Ui.type(money, R.id.tv_result, "");
            Ui.type(money, R.id.edit_rashod, sum);
            Ui.tap(money, "Оплатить");
            assertEquals("Укажите сумму оплаты от 50 рублей", Ui.text(money, R.id.tv_result));
            assertTrue(money.infoPanel.isShown());
            assertNull(started(money));
        }
    }

    /**
     * Back must finish the screen and start the given parent screen.
     */
    private static void assertBack(Activity a, Class<?> parent) {
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(parent.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void backGoesUpOneLevelPerSection() {
        assertBack(Ui.fromMenu("Сравнение цен"), MenuActivity.class);
        assertBack(Ui.fromMenu("Список покупок"), MenuActivity.class);
        assertBack(Ui.fromMenu("Информация"), MenuActivity.class);
        assertBack(Ui.fromMenu("Настройки"), MenuActivity.class);
        assertBack(Ui.open(NoteEditActivity.class), NoteActivity.class);
        assertBack(Ui.open(NoteViewActivity.class), NoteActivity.class);
        assertBack(Ui.open(MoneyActivity.class), AboutActivity.class);
        MenuActivity menu = Ui.open(MenuActivity.class);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        // The menu is the top level: back finishes it and starts nothing.
        assertNull(started(menu));
    }

    private static void assertStopFinishes(Class<? extends Activity> screen, boolean finishes) {
        // The file extra new is passed to every screen; pause then stop imitates leaving it.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, new Intent().putExtra("file", "new")).setup();
        c.pause().stop();
        assertEquals(screen.getSimpleName(), finishes, c.get().isFinishing());
    }

    @Test
    public void leavingFinishesAllButListAndNoteForms() {
        // The list and both note forms survive being stopped; the others finish.
        assertStopFinishes(SpisokActivity.class, false);
        assertStopFinishes(NoteEditActivity.class, false);
        assertStopFinishes(NoteViewActivity.class, false);
        assertStopFinishes(NoteActivity.class, true);
        assertStopFinishes(InfoActivity.class, true);
        assertStopFinishes(MoneyActivity.class, true);
    }
}
