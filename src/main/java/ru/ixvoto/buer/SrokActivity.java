/*
 * Works out when a product's shelf life ends from a production date tapped in a CalendarView, a
 * shelf-life number, and a unit picked in a spinner (hours, days, months or years), plus a time of
 * day for the hours unit. The spinner listener stores the unit index in x and shows the time
 * fields only for hours. The calendar listener stores the tapped day in the p and b fields.
 * onClick_resultat reads all of these, adds the shelf life to the production date and shows the
 * end date and the time left, or a warning, in the info panel. Until a day is tapped, the date
 * fields stay 0.
 */
package ru.ixvoto.buer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;
import util.FieldHelper;

import java.util.Calendar;

public class SrokActivity extends DetailActivity {

    public CalendarView calendarView;
    public EditText edit_srok;
    public EditText edit_chas;
    public EditText edit_min;
    public TextView tv_result;
    public Spinner spinner_region;

    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoLayout;
    public RelativeLayout rootLayout;
    public TableLayout tableLayout1;
    public BannerAdView adView;

    /**
     * The index order matches x: 0 hours, 1 days, 2 months, 3 years.
     */
    public final String[] unitNames = {"часы", "сутки", "месяцы", "годы"};
    /**
     * Stays "no" until onClick_data sets it to "yes"; nothing sets it back.
     */
    public String dateChosen = "no";

    /**
     * Shelf-life amount from edit_srok, cast to int when it is added to the calendar.
     */
    public long srok;
    public int hours;
    public int minutes;
    /**
     * Production date as last tapped; the month is zero-based, as the listeners receive it, so it
     * can be set into a Calendar directly.
     */
    public int pYear;
    public int pMonth;
    public int pDay;
    /**
     * bYear and bMonth are written by the date listeners with each tapped day. They are the
     * baseline for the month and year counts.
     */
    public int bYear;
    public int bMonth;
    /**
     * Selected spinner position; it is 0 until the spinner listener runs, which matches the hours
     * unit.
     */
    public int x;

    /**
     * Plays info_minus and hides the panel 500 ms later, once the animation has run.
     */
    public void onClick_info(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        infoLayout.startAnimation(anim);
        new Handler().postDelayed(() -> {
            infoLayout.setVisibility(View.INVISIBLE);
        }, 500);
    }

    public void onClick_resultat(View view) {
        // Starts from the current moment. Only date fields are overwritten below, so for days,
        // months and years the current time of day is kept.
        Calendar calendar2 = Calendar.getInstance();

        long selectedDateMilliSeconds = calendarView.getDate();
        // A new listener affects only later taps, and this click uses the date already stored.
        // After it, taps update the production date and the baseline as before.
        if (dateChosen.equals("yes"))
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view,
                                                int year, int monthOfYear, int dayOfMonth) {
                    bYear = year;
                    bMonth = monthOfYear;
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                }
            });

        boolean result = true;

        // An empty shelf life skips the whole calculation and shows the prompt.
        if (FieldHelper.textEquals(edit_srok, "")) {
            srok = 0;
            result = false;
        } else {
            srok = Long.parseLong(edit_srok.getText().toString());
        }

        if (result) {
            // The production day, month and year replace today's date in calendar2, while the
            // clock time stays as now.
            calendar2.set(Calendar.DAY_OF_MONTH, pDay);
            calendar2.set(Calendar.MONTH, pMonth);
            calendar2.set(Calendar.YEAR, pYear);

            // Hours mode requires both time fields, with hours in 0..23 and minutes in 0..59; an
            // empty field is stored as 0 but still fails the check.
            if (x == 0) {
                if (FieldHelper.textEquals(edit_chas, "")) {
                    hours = 0;
                    result = false;
                } else {
                    hours = Integer.parseInt(edit_chas.getText().toString());
                }

                if (FieldHelper.textEquals(edit_min, "")) {
                    minutes = 0;
                    result = false;
                } else {
                    minutes = Integer.parseInt(edit_min.getText().toString());
                }

                if (hours >= 0 && hours <= 23) {
                } else
                    result = false;

                if (minutes >= 0 && minutes <= 59) {
                } else
                    result = false;
                // On an invalid time, this message stays because the final setText below runs only
                // when result is true; the rest of the calculation still runs without adding the
                // shelf life.
                if (result) {
                    calendar2.set(Calendar.HOUR_OF_DAY, hours);
                    calendar2.set(Calendar.MINUTE, minutes);

                    // An entered time of 10:30 with srok 30 gives 16:30 on the next day.
                    calendar2.add(Calendar.HOUR, (int) (srok));
                } else
                    tv_result.setText("Введите правильный формат времени");
            }
            if (x == 1) {
                calendar2.add(Calendar.DATE, (int) srok);
            }
            // Calendar.add keeps the day within the target month: 31 January plus 1 month gives
            // the last day of February.
            if (x == 2) {
                calendar2.add(Calendar.MONTH, (int) srok);
            }
            if (x == 3) {
                calendar2.add(Calendar.YEAR, (int) srok);
            }

            String monthT = "";
            // Maps the zero-based month to its Russian name in the genitive, the form used after a
            // day number.
            if (calendar2.get(Calendar.MONTH) == 0) monthT = "Января";
            if (calendar2.get(Calendar.MONTH) == 0) monthT = "Января";
            if (calendar2.get(Calendar.MONTH) == 1) monthT = "Февраля";
            if (calendar2.get(Calendar.MONTH) == 2) monthT = "Марта";
            if (calendar2.get(Calendar.MONTH) == 3) monthT = "Апреля";
            if (calendar2.get(Calendar.MONTH) == 4) monthT = "Мая";
            if (calendar2.get(Calendar.MONTH) == 5) monthT = "Июня";
            if (calendar2.get(Calendar.MONTH) == 6) monthT = "Июля";
            if (calendar2.get(Calendar.MONTH) == 7) monthT = "Августа";
            if (calendar2.get(Calendar.MONTH) == 8) monthT = "Сентября";
            if (calendar2.get(Calendar.MONTH) == 9) monthT = "Октября";
            if (calendar2.get(Calendar.MONTH) == 10) monthT = "Ноября";
            if (calendar2.get(Calendar.MONTH) == 11) monthT = "Декабря";

            // calendar is now; calendar4 is the production date at the current time of day, used
            // below to catch a production date in the future.
            Calendar calendar = Calendar.getInstance();
            Calendar calendar4 = Calendar.getInstance();
            calendar4.set(Calendar.DAY_OF_MONTH, pDay);
            calendar4.set(Calendar.MONTH, pMonth);
            calendar4.set(Calendar.YEAR, pYear);

            // Milliseconds from now until expiry, negative once that moment has passed.
            long days = (calendar2.getTimeInMillis() - calendar.getTimeInMillis());

            String text;
            if (x == 0) {
                // Integer division truncates, so 90 minutes left gives 1 hour; in the other units,
                // 36 hours left gives 1 day.
                days = (calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / 3600000;
                text = days + " час. ";
            } else {

                days = (calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / 86400000;
                text = days + " дн.";

                // Months and years are counted from the production date (bMonth, bYear), not from
                // today. A positive count of whole years replaces the month count, which replaces
                // the day count. Production in month 2 and expiry in month 5 of the same year gives
                // "3 мес."; production in December and expiry in January gives "1 мес.".
                int months = (calendar2.get(Calendar.YEAR) - bYear) * 12 + calendar2.get(Calendar.MONTH) - bMonth;
                if (months > 0)
                    text = months + " мес. ";

                // Years come from the same month count: 14 months gives 1, shown as "1 г.", while
                // 11 months stays "11 мес.".
                int years = months / 12;
                if (years > 0)
                    text = years + " г. ";
            }

            // A computed year of 1 is treated as no production date chosen, and this check takes
            // priority over the expired and future-date checks.
            if (calendar2.get(Calendar.YEAR) == 1) {
                text = "Выберите дату производства ";
            } else {
                // An expiry in the past is checked before a future production date, so at most one
                // warning appears.
                if (days < 0) {
                    text = "<font color=\"#ff0000\">Срок годности истёк </font>";
                } else if (calendar4.getTimeInMillis() > calendar.getTimeInMillis()) {
                    text = "<font color=\"#ff0000\">Дата изготовления из будущего</font>";
                } else
                    text = "Срок годности закончится <br/><font color=\"#ffff00\">" + calendar2.get(Calendar.DAY_OF_MONTH) + " " + monthT + " " + calendar2.get(Calendar.YEAR) + "</font><br/>Через <font color=\"#ffff00\">" + text + "</font>";
            }

            // Only here does the calculated text reach the view; otherwise any message set earlier
            // in this method stays.
            if (result) tv_result.setText(toSpanned(text));
        } else
            tv_result.setText("Введите данные ");

        // The panel is shown for every outcome, the prompts included.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(anim);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srok);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_srok);

        tv_result = (TextView) findViewById(R.id.tv_result);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        if (prefs.getString("menu_icon", "").equals("3d"))
            toolbarImage.setImageResource(R.drawable.x3d_srok);
        else
            toolbarImage.setImageResource(R.drawable.srok);
        toolbarText.setText(resources.getString(R.string.menu_srok));


        infoLayout = (LinearLayout) findViewById(R.id.info);
        edit_chas = (EditText) findViewById(R.id.edit_chas);
        tableLayout1 = (TableLayout) findViewById(R.id.tableLayout1);
        edit_min = (EditText) findViewById(R.id.edit_min);

        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }


        spinner_region = (Spinner) findViewById(R.id.spinner_region);
        edit_srok = (EditText) findViewById(R.id.edit_srok);

        // The adapter receives unitNames, the same array its rows read their labels from, so one
        // position indexes both.
        UnitSpinnerAdapter adapter = new UnitSpinnerAdapter(this, unitNames);

        spinner_region.setAdapter(adapter);
        spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored index sets both the unit used by onClick_resultat and whether the
                // hour and minute table is shown; INVISIBLE keeps the table's space in the layout.
                x = spinner_region.getSelectedItemPosition();

                if (x == 0)
                    tableLayout1.setVisibility(View.VISIBLE);
                else
                    tableLayout1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Getting the instance of CalendarView
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        //Add listener to calendar view
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            /**
             * @param calnedarView: CalendarView
             * @param year: Slected Year
             * @param month: Selected Month
             * @param dayOfMonth: Selected Day in the month
             */
            @Override
            public void onSelectedDayChange(CalendarView calnedarView, int year, int month, int dayOfMonth) {

                // The tapped date goes into both the b and p fields, so the baseline for month and
                // year counts and the production date always start out equal.
                bYear = year;
                bMonth = month;

                pYear = bYear;
                pMonth = bMonth;
                pDay = dayOfMonth;
            }
        });

        adView = (BannerAdView) findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.stickySize(320));

        // Создание объекта таргетирования рекламы.
        final AdRequest adRequest = (new AdRequest.Builder()).build();

        adView.setBannerAdEventListener(new SrokBannerListener());
        // The banner loads only when reclama isn't "yes".
        if (!prefs.getString("reclama", "").equals("yes"))
            adView.loadAd(adRequest);
    }

    /**
     * Sets the flag that makes each later onClick_resultat register the date listener again.
     */
    public void onClick_data(View view) {
        dateChosen = "yes";
    }

    /**
     * Spinner adapter that draws both the closed spinner and its dropdown rows with the custom_ax
     * layout.
     */
    public class UnitSpinnerAdapter extends ArrayAdapter<String> {

        public UnitSpinnerAdapter(Context context, String[] units) {
            super(context, R.layout.custom_ax, units);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * Inflates a new row on each call instead of reusing convertView, and labels it by
         * position from the outer unitNames.
         */
        public View getCustomView(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.custom_ax, parent, false);
            TextView label = row.findViewById(R.id.tvLanguage);
            label.setText(unitNames[position]);
            return row;
        }
    }

}
