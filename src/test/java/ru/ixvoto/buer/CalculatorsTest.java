/*
 * Drives each calculator screen opened from the menu with Robolectric: types inputs, taps the
 * calculate button, compares the result panel's text, then closes the panel. The expected strings
 * trace the arithmetic and the grouping and rounding of DetailActivity.formatNumber and
 * formatDouble, which are also tested directly. The network checks switch off the active network
 * through the ConnectivityManager shadow.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.DetailActivity;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Field ids in typing order: two-field screens use the small pair, and four-field screens add
     * the big pair.
     */
    private static final int[] TWO = {R.id.edit_small, R.id.edit_small_price};
    private static final int[] FOUR = {R.id.edit_small, R.id.edit_small_price, R.id.edit_big, R.id.edit_big_price};

    /** Types the values in order, taps "Рассчитать", checks the panel opened and returns its text. */
    private static String calc(Activity a, int[] ids, String... values) {
        // ids and values are paired by position, so values must be at least as long as ids.
        for (int i = 0; i < ids.length; i++) {
            Ui.type(a, ids[i], values[i]);
        }
        Ui.tap(a, "Рассчитать");
        // The panel must be visible even when the result is the prompt for missing data.
        assertEquals(View.VISIBLE, a.findViewById(R.id.info).getVisibility());
        return Ui.text(a, R.id.tv_result);
    }

    /** Taps "OK" in the panel; the panel is hidden once its closing animation is over. */
    private static void closes(Activity a) {
        Ui.tap(a, "OK");
        Ui.idle(600);
        assertEquals(false, a.findViewById(R.id.info).isShown());
    }

    @Test
    public void price() {
        Activity a = Ui.fromMenu("Сравнение цен");
        // 150 against 100 is (150 - 100) / 100 = 50 percent more.
        assertEquals("Цена №2 больше на 50 процентов.",
                calc(a, new int[] {R.id.edit_small, R.id.edit_big}, "100", "150"));
        closes(a);
    }

    @Test
    public void skidka() {
        Activity a = Ui.fromMenu("Скидка");
        // A price of 900 after a 10 percent discount comes from 900 / 0.9 = 1000, so the discount
        // is 100.
        assertEquals("Сумма скидки или кэшбэка\n= 100\nЦена без скидки или кэшбэка\n= 1,000 руб",
                calc(a, TWO, "900", "10"));
        closes(a);
    }

    @Test
    public void pokupka() {
        Activity a = Ui.fromMenu("Выгодная покупка");
        // Unit prices are 100 / 2 = 50 and 120 / 3 = 40; at 40 a unit, two units of item 1 should
        // cost 80.
        assertEquals("Стоимость 1 ед товара №1\n= 50\nСтоимость 1 ед товара №2\n= 40\n\n"
                + "Товар №2 - дешевле.\nТовар №1 должен стоить\n- 80 руб", calc(a, FOUR, "2", "100", "3", "120"));
        closes(a);
    }

    @Test
    public void pizza() {
        Activity a = Ui.fromMenu("Пицца");
        // Diameters 20 and 30 give areas of about 314.16 and 706.86 cm2, so 300 / 314.16 = 0.96
        // and 600 / 706.86 = 0.85; the small pizza at the big one's rate costs 600 · 400 / 900 =
        // 266.67.
        assertEquals("Стоимость 1 см2 маленькой\nпиццы = 0.96\nСтоимость 1 см2 большой\nпиццы = 0.85\n\n"
                + "Большая пицца - дешевле.\nМаленькая должна стоить\n- 266.67 руб",
                calc(a, FOUR, "20", "300", "30", "600"));
        closes(a);
    }

    /** Both modes, and the rate kept for the next start (20 before any was entered). */
    @Test
    public void nds() {
        Activity a = Ui.fromMenu("НДС");
        assertEquals("20", Ui.text(a, R.id.edit_small_price));
        // Extracting 20 percent from 120 gives 120 / 1.2 = 100 and tax 20; adding 18 percent to
        // 100 gives 18 and 118.
        assertEquals("Сумма без налога = 100 руб\nНалог выделен = 20", calc(a, TWO, "120", "20"));
        Ui.tap(a, "Начислить налог");
        assertEquals("Налог добавлен = 18\nСумма с налогом = 118 руб", calc(a, TWO, "100", "18"));
        closes(a);
        assertEquals("18", Ui.text(Ui.fromMenu("НДС"), R.id.edit_small_price));
    }

    /** Price per kg, then the "how many for a sum" mode chosen by its radio button. */
    @Test
    public void kg() {
        Activity a = Ui.fromMenu("Цена за кг");
        // 250 and 60 give 1000 / 250 = 4 units per kg and 60 · 4 = 240.
        assertEquals("Кол-во в кг/л = 4\nЦена за 1 кг/л = 240 руб", calc(a, TWO, "250", "60"));
        Ui.tap(a, "Сколько купить на сумму");
        assertEquals("Сумма", Ui.text(a, R.id.text_znachenie));
        // 1000 at 130 a unit buys 7 (910), leaving 90.
        assertEquals("Количество товара = 7\nОстанется = 90 руб", calc(a, TWO, "1000", "130"));
        closes(a);
    }

    @Test
    public void apteka() {
        Activity a = Ui.fromMenu("Аптека");
        int[] ids = {R.id.edit_tab1, R.id.edit_tab1_ves, R.id.edit_tab1_price,
                R.id.edit_tab2, R.id.edit_tab2_ves, R.id.edit_tab2_price};
        // Per mg: 300 / (20 · 500) = 0.03 and 300 / (30 · 250) = 0.04; the second pack at the
        // first's rate costs 7500 · 0.03 = 225. Unlike the others, this text ends with a newline.
        assertEquals("Стоимость 1 мг таблеток №1\n= 0.03\nСтоимость 1 мг таблеток №2\n= 0.04\n\n"
                + "Таблетки №1 - дешевле.\nТаблетки №2 должны стоить\n- 225 руб\n",
                calc(a, ids, "20", "500", "300", "30", "250", "300"));
        closes(a);
    }

    @Test
    public void aptekaWebOpensPageOrTellsNoNetwork() {
        Activity a = Ui.fromMenu("Аптека");
        Ui.tap(a, "Подробнее");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://developer.example/android/buer/apteka.php", web.getDataString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same tap starts nothing, and the result panel shows the
        // no-internet message instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = Ui.fromMenu("Аптека");
        Ui.tap(a, "Подробнее");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.info).getVisibility());
        assertEquals("Нет интернета", Ui.text(a, R.id.tv_result));
    }

    /** An empty field (all here; НДС keeps its rate) makes each calculator show the prompt instead of figures. */
    @Test
    public void emptyFieldAsksForData() {
        String[] menu = {"Сравнение цен", "Скидка", "Выгодная покупка", "Пицца", "НДС", "Цена за кг", "Аптека"};
        for (String caption : menu) {
            // An empty id array types nothing; the expected prompt ends with a space.
            assertEquals(caption, "Введите данные ", calc(Ui.fromMenu(caption), new int[0]));
        }
    }

    /** Half-up rounding to 1, 2 or 3 places (3 is cut to 2 again), none for others; "," groups. */
    @Test
    public void formatNumberRoundsAndGroups() {
        assertEquals("1,234.57", DetailActivity.formatNumber(2, 1234.5678));
        assertEquals("2.3", DetailActivity.formatNumber(1, 2.25));
        assertEquals("0.13", DetailActivity.formatNumber(2, 0.125));
        // 1.2345 to three places is 1.235, which rounds half-up to two places as 1.24, where
        // direct two-place rounding would give 1.23.
        assertEquals("1.24", DetailActivity.formatNumber(3, 1.2345));
        // An index outside 1 to 3 still yields two places here.
        assertEquals("1.23", DetailActivity.formatNumber(0, 1.2345));
    }

    /** One decimal, trailing zeros dropped, grouped, sign kept; "error" past 10 whole digits, or 9 with a fraction. */
    @Test
    public void formatDoubleRoundsAndRefusesLongNumbers() {
        assertEquals("3.1", DetailActivity.formatDouble(3.14));
        assertEquals("-3.1", DetailActivity.formatDouble(-3.14));
        assertEquals("-0.5", DetailActivity.formatDouble(-0.5));
        assertEquals("12.5", DetailActivity.formatDouble(12.46));
        assertEquals("1,234", DetailActivity.formatDouble(1234.0));
        assertEquals("123,456,789.5", DetailActivity.formatDouble(123456789.5));
        assertEquals("500,000,000", DetailActivity.formatDouble(500000000.0));
        assertEquals("1,234,567,890", DetailActivity.formatDouble(1234567890.0));
        // 1234567890.5 has ten whole digits and a fraction, one digit more than a fractional value
        // may have, so it gives error.
        assertEquals("error", DetailActivity.formatDouble(1234567890.5));
        assertEquals("error", DetailActivity.formatDouble(12345678901.0));
    }
}
