/*
 * Exercises five calculator screens: litres and kilograms, amount, fuel, unit converter and expiry
 * date. Each test sets spinner positions and text fields, presses the calculate button and
 * compares the text in tv_result exactly, trailing spaces included. Spinner positions are indices
 * into each screen's own lists. One test per screen checks a full result through the helper that
 * also closes the panel, and the second walks the prompts for missing choices. "Подробнее" buttons
 * are checked both with the default network and with none. The expiry tests call the calendar's
 * date listener directly and build the expected dates from the current clock.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CalendarView;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeasureCalculatorsTest {

    /**
     * AdapterView calls selection listeners asynchronously, so the selection has to settle before
     * the next step reads the screen.
     */
    private static void choose(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        Ui.idle(0);
    }

    /**
     * All results and prompts appear in tv_result, so every assertion reads that one view.
     */
    private static String shown(Activity a) {
        return Ui.text(a, R.id.tv_result);
    }

    /** Result shown in the panel, then OK closes it. */
    private static void assertShownThenClosed(Activity a, String expected) {
        // The result must be inside the visible info panel. After OK and 600 ms, the panel only
        // has to be not VISIBLE; either hidden or gone passes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.info).getVisibility());
        assertEquals(expected, shown(a));
        Ui.tap(a, "OK");
        Ui.idle(600);
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.info).getVisibility());
    }

    private static void offline() {
        // Clearing the active network info makes connectivity checks see no network for the rest
        // of the test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void assertOpensPage(Activity a) {
        // The button must start an ACTION_VIEW intent to an https page; the exact address is left
        // open.
        Ui.tap(a, "Подробнее");
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://"));
    }

    private static void assertOfflineMessage(Activity a) {
        // With no network nothing is started, and the info panel shows the no-internet message
        // instead.
        Ui.tap(a, "Подробнее");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Нет интернета", shown(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void litrTurnsKilogramsOfMilkIntoLitres() {
        LitrActivity a = Ui.fromMenu("Литры и килограммы");
        // Products position 1 with 9 kg must read 8.74 litres.
        Ui.tap(a, "Продукты");
        choose(a, R.id.spinner_fr, 1);
        Ui.type(a, R.id.edit_small, "9");
        Ui.tap(a, "Рассчитать");
        assertShownThenClosed(a, "Объём = 8.74 литров");
    }

    @Test
    public void litrOtherModeAndPrompts() {
        LitrActivity a = Ui.fromMenu("Литры и килограммы");
        // With nothing chosen, the screen first asks for a product type. Choosing berries shows
        // their spinner and hides the vegetable one, and each missing choice gets its own prompt.
        Ui.tap(a, "Рассчитать");
        assertEquals("Выберите товар ", shown(a));
        Ui.tap(a, "Ягоды");
        assertEquals(View.VISIBLE, a.findViewById(R.id.spinner_ya).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.spinner_ov).getVisibility());
        Ui.tap(a, "Рассчитать");
        assertEquals("Выберите ягоды", shown(a));
        Ui.tap(a, "Продукты");
        Ui.tap(a, "Рассчитать");
        assertEquals("Выберите продукты", shown(a));
        // Position 2 with no amount asks for data. In litres-to-kg mode, 3 litres of that product
        // read 4.05 kg.
        choose(a, R.id.spinner_fr, 2);
        Ui.tap(a, "Рассчитать");
        assertEquals("Введите данные ", shown(a));
        Ui.tap(a, "Литры → кг");
        Ui.type(a, R.id.edit_small, "3");
        Ui.tap(a, "Рассчитать");
        assertEquals("Вес = 4.05 кг", shown(a));
        // The typed 3 stays when switching to berries, and berry position 9 gives 1.5 kg.
        Ui.tap(a, "Ягоды");
        choose(a, R.id.spinner_ya, 9);
        Ui.tap(a, "Рассчитать");
        assertEquals("Вес = 1.5 кг", shown(a));
    }

    @Test
    public void amountTurnsKilogramsOfPotatoIntoPieces() {
        AmountActivity a = Ui.fromMenu("Количество");
        // 3 kg at vegetable position 2 read 30 pieces.
        choose(a, R.id.spinner_ov, 2);
        Ui.type(a, R.id.edit_small, "3");
        Ui.tap(a, "Рассчитать");
        assertShownThenClosed(a, "Количество = 30 шт");
    }

    @Test
    public void amountOtherModeFruitsAndPrompts() {
        AmountActivity a = Ui.fromMenu("Количество");
        // A typed amount is not enough: with no vegetable chosen, the vegetable prompt appears.
        Ui.type(a, R.id.edit_small, "5");
        Ui.tap(a, "Рассчитать");
        assertEquals("Выберите овощи ", shown(a));
        // In pieces-to-kg mode, vegetable position 5 turns the 5 typed pieces into 0.75 kg.
        choose(a, R.id.spinner_ov, 5);
        Ui.tap(a, "Штуки → кг");
        Ui.tap(a, "Рассчитать");
        assertEquals("Вес = 0.75 кг", shown(a));
        // Switching to fruit shows its spinner and asks for a fruit until one is picked; position
        // 10 with the same 5 pieces reads 0.9 kg.
        Ui.tap(a, "Фрукты");
        assertEquals(View.VISIBLE, a.findViewById(R.id.spinner_fr).getVisibility());
        Ui.tap(a, "Рассчитать");
        assertEquals("Выберите фрукты ", shown(a));
        choose(a, R.id.spinner_fr, 10);
        Ui.tap(a, "Рассчитать");
        assertEquals("Вес = 0.9 кг", shown(a));
        // Clearing the amount brings back the data prompt, even with a product chosen.
        Ui.type(a, R.id.edit_small, "");
        Ui.tap(a, "Рассчитать");
        assertEquals("Введите данные ", shown(a));
    }

    @Test
    public void amountWebPageNeedsNetwork() {
        assertOpensPage(Ui.fromMenu("Количество"));
        // The second screen is built after the network is cleared, so it starts with no network.
        offline();
        assertOfflineMessage(Ui.fromMenu("Количество"));
    }

    private static FuelActivity filledFuel() {
        // Fills edit_rashod 8, edit_s 200, edit_price 50 and edit_chel 2, taps "Кондиционер", and
        // sets spinner_region to 1 and spinner_punkt to 3. spinner_let is left at its default.
        FuelActivity a = Ui.fromMenu("Топливо");
        Ui.type(a, R.id.edit_rashod, "8");
        Ui.type(a, R.id.edit_s, "200");
        Ui.type(a, R.id.edit_price, "50");
        Ui.type(a, R.id.edit_chel, "2");
        Ui.tap(a, "Кондиционер");
        choose(a, R.id.spinner_region, 1);
        choose(a, R.id.spinner_punkt, 3);
        return a;
    }

    @Test
    public void fuelCostsLitresAndRoublesForADistance() {
        FuelActivity a = filledFuel();
        // With spinner_let set, 944 roubles equals 18.88 litres times 50, so the litres are shown
        // rounded to one decimal as 18.9.
        choose(a, R.id.spinner_let, 2);
        Ui.tap(a, "Рассчитать");
        assertShownThenClosed(a, "Требуется бензина - 18.9 литров\nСтоимость - 944 руб");
    }

    @Test
    public void fuelOtherModeAndPrompt() {
        FuelActivity a = filledFuel();
        // With spinner_let still at its default, calculating only prompts for data.
        Ui.tap(a, "Рассчитать");
        assertEquals("Введите данные ", shown(a));
        choose(a, R.id.spinner_let, 2);
        // The by-fuel mode reverses the sum: 18.88 litres give back the forward case's 200 km and
        // 944 roubles.
        Ui.tap(a, "По бензину");
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_benzin).getVisibility());
        Ui.type(a, R.id.edit_benzin, "18.88");
        Ui.tap(a, "Рассчитать");
        assertEquals("Хватит на 200 км\nСтоимость - 944 руб", shown(a));
    }

    @Test
    public void fuelWebPageNeedsNetwork() {
        // The same screen is reused after going offline, so the network is checked at tap time,
        // not at startup.
        FuelActivity a = Ui.fromMenu("Топливо");
        assertOpensPage(a);
        offline();
        assertOfflineMessage(a);
    }

    @Test
    public void converterTurnsKilogramsIntoPounds() {
        ConverterActivity a = Ui.fromMenu("Конвертер");
        // Kilograms to pounds: 2 kg is about 4.409 lb, shown as 4.41.
        choose(a, R.id.spinner_ov, 1);
        choose(a, R.id.spinner_fr, 2);
        Ui.type(a, R.id.edit_small, "2");
        Ui.tap(a, "Перевести");
        assertShownThenClosed(a, "Результат = 4.41");
    }

    @Test
    public void converterOtherModeAndPrompts() {
        ConverterActivity a = Ui.fromMenu("Конвертер");
        // With nothing chosen, the default mode prompts "Выберите единицу" with no trailing space;
        // length mode uses the same words with one.
        Ui.tap(a, "Перевести");
        assertEquals("Выберите единицу", shown(a));
        choose(a, R.id.spinner_ov, 1);
        choose(a, R.id.spinner_fr, 2);
        Ui.tap(a, "Перевести");
        assertEquals("Введите данные ", shown(a));
        Ui.tap(a, "Длина");
        // Length mode swaps in spinner_ov2 and spinner_fr2, and positions 5 to 4 turn 3 into 36.
        assertEquals(View.VISIBLE, a.findViewById(R.id.spinner_ov2).getVisibility());
        Ui.type(a, R.id.edit_small, "3");
        Ui.tap(a, "Перевести");
        assertEquals("Выберите единицу ", shown(a));
        choose(a, R.id.spinner_ov2, 5);
        choose(a, R.id.spinner_fr2, 4);
        Ui.tap(a, "Перевести");
        assertEquals("Результат = 36", shown(a));
    }

    /** Taps a day on the calendar: the calendar hands it to the screen's date listener. */
    private static void pick(SrokActivity a, Calendar day) {
        // CalendarView keeps its listener in a private delegate, so reflection reads mDelegate and
        // then its mOnDateChangeListener. The month passed is Calendar's zero-based month, as the
        // platform callback expects.
        CalendarView calendar = a.findViewById(R.id.calendarView);
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month names as the result text spells them, indexed by Calendar.MONTH, where 0 is January.
     */
    private static final String[] MONTHS = {"Января", "Февраля", "Марта", "Апреля", "Мая", "Июня",
            "Июля", "Августа", "Сентября", "Октября", "Ноября", "Декабря"};

    private static String date(Calendar c) {
        // Day without a leading zero, then the month name, then the year: day 5 of month index 2
        // gives "5 Марта" and the year.
        return c.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    @Test
    public void srokGivesExpiryDateAndTimeLeft() {
        SrokActivity a = Ui.fromMenu("Срок годности");
        // Made yesterday: for a day made today, the screen's future-date check races its own clock.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        pick(a, yesterday);
        // spinner_region 3 with 2 reads as years here: the expiry is yesterday plus two years.
        choose(a, R.id.spinner_region, 3);
        Ui.type(a, R.id.edit_srok, "2");
        Ui.tap(a, "Рассчитать");
        Calendar expiry = (Calendar) yesterday.clone();
        expiry.add(Calendar.YEAR, 2);
        assertShownThenClosed(a, "Срок годности закончится \n" + date(expiry) + "\nЧерез 2 г. ");

        // 13 months from December count across the new year as one year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar made = Calendar.getInstance();
        made.set(year - 1, Calendar.DECEMBER, 15);
        pick(a, made);
        // spinner_region 2 reads the 13 as months.
        choose(a, R.id.spinner_region, 2);
        Ui.type(a, R.id.edit_srok, "13");
        Ui.tap(a, "Рассчитать");
        assertShownThenClosed(a, "Срок годности закончится \n15 Января " + (year + 1) + "\nЧерез 1 г. ");

        // After the date button and a result, a newly tapped day is the count's start too.
        Ui.tap(a, "Дата");
        Ui.tap(a, "Рассчитать");
        // January 15 of last year plus 24 months reaches the same end date as the previous case
        // from a different start.
        made.set(year - 1, Calendar.JANUARY, 15);
        pick(a, made);
        Ui.type(a, R.id.edit_srok, "24");
        Ui.tap(a, "Рассчитать");
        assertShownThenClosed(a, "Срок годности закончится \n15 Января " + (year + 1) + "\nЧерез 2 г. ");
    }

    @Test
    public void srokHoursModeAndPrompts() {
        SrokActivity a = Ui.fromMenu("Срок годности");
        // With no day picked and no term, calculating prompts for data.
        Ui.tap(a, "Рассчитать");
        assertEquals("Введите данные ", shown(a));
        Calendar made = Calendar.getInstance();
        made.add(Calendar.DATE, -1);
        pick(a, made);
        // At the default spinner_region, 48 hours from 10:30 yesterday end two days later; only
        // that date line is pinned down.
        Ui.type(a, R.id.edit_srok, "48");
        Ui.type(a, R.id.edit_chas, "10");
        Ui.type(a, R.id.edit_min, "30");
        Ui.tap(a, "Рассчитать");
        Calendar expiry = (Calendar) made.clone();
        expiry.add(Calendar.DATE, 2);
        assertTrue(shown(a), shown(a).contains("\n" + date(expiry) + "\n"));
        // An hour of 24 is refused as a bad time format.
        Ui.type(a, R.id.edit_chas, "24");
        Ui.tap(a, "Рассчитать");
        assertEquals("Введите правильный формат времени", shown(a));
        Calendar past = Calendar.getInstance();
        // A day long past with 30 at position 1 is already over, so the screen reports the term as
        // expired.
        past.set(2000, Calendar.JANUARY, 1);
        pick(a, past);
        choose(a, R.id.spinner_region, 1);
        Ui.type(a, R.id.edit_srok, "30");
        Ui.tap(a, "Рассчитать");
        assertEquals("Срок годности истёк ", shown(a));
    }
}
