/*
 * Estimates either the fuel a trip needs and its cost, or how far a given amount of fuel will go.
 * It works from consumption per 100 km, a price, a passenger count, three spinner choices and
 * three checkboxes. onCreate binds the views, fills the spinners and keeps their positions in
 * regionIndex, roadIndex and ageIndex. onClick_vb1 and onClick_vb2 switch mode and which input is
 * visible, and onClick_resultat reads the fields, adds up percentage surcharges and writes HTML
 * text into resultView. Results and messages appear in infoPanel, which slides in after a
 * calculation or a failed connection check and is hidden by onClick_info.
 */
package ru.ixvoto.buer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;
import util.AnimationHelper;
import util.FieldHelper;

public class FuelActivity extends DetailActivity {
    public TextView resultView, label;
    public LinearLayout infoPanel;
    public BannerAdView adView;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public EditText distanceEdit, fuelEdit, consumptionEdit, priceEdit, passengersEdit;
    public CheckBox cargoCheck, seasonCheck, conditionerCheck;
    public RelativeLayout rootLayout;
    public Spinner roadSpinner, regionSpinner, ageSpinner;
    public String mode = "s"; // "benzin" if fuel mode
    /**
     * Spinner positions, kept current by the listeners set in onCreate; 0 is the prompt row of
     * each name array, and onClick_resultat treats it as no choice made.
     */
    public int regionIndex, roadIndex, ageIndex;
    /**
     * Parsed inputs and results; onClick_resultat overwrites them on every run, and after a
     * successful run price holds the total cost rather than the unit price.
     */
    public double distance, fuelAmount, consumption, price, passengers;

    /**
     * Labels for the three spinners, read by the adapters by position; the order must match the
     * index tests in onClick_resultat, which add surcharges by position.
     */
    public final String[] regionNames = {"Выберите", "Центр, Урал", "Сибирь, Север", "Крайний Север"};
    public final String[] roadNames = {
            "Выберите", "Дорога", "более 3х млн. чел", "1-3 млн. чел",
            "250 тыс-1 млн. чел", "100-250 тыс чел"
    };
    public final String[] ageNames = {
            "Выберите", "Новое",
            "от 5 лет, пробег от 100 тыс.",
            "от 8 лет, пробег от 150 тыс."
    };

    /**
     * Plays the info_minus animation on infoPanel and sets it GONE 500 ms later, so the panel
     * stays laid out while the animation runs instead of vanishing at once.
     */
    public void onClick_info(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(infoPanel, anim).postDelayed(() -> infoPanel.setVisibility(View.GONE), 500);
    }

    public void onClick_resultat(View view) {
        // Starts at 1 and drops to 0 if any needed field is empty or any spinner is still on its
        // prompt row; the calculation runs only while it stays 1.
        int fieldsFilled = 1;

        if (FieldHelper.textEquals(consumptionEdit, "")) {
            consumption = 0;
            fieldsFilled = 0;
        } else {
            consumption = FieldHelper.parseDouble(consumptionEdit);
        }

        if (FieldHelper.textEquals(priceEdit, "")) {
            price = 0;
            fieldsFilled = 0;
        } else {
            price = FieldHelper.parseDouble(priceEdit);
        }

        if (FieldHelper.textEquals(passengersEdit, "")) {
            passengers = 0;
            fieldsFilled = 0;
        } else {
            passengers = FieldHelper.parseDouble(passengersEdit);
        }

        // Only the input matching the current mode is read; the other of distance and fuelAmount
        // keeps its earlier value until the calculation below overwrites it.
        if (mode.equals("s")) {
            if (FieldHelper.textEquals(distanceEdit, "")) {
                distance = 0;
                fieldsFilled = 0;
            } else {
                distance = FieldHelper.parseDouble(distanceEdit);
            }
        } else {
            if (FieldHelper.textEquals(fuelEdit, "")) {
                fuelAmount = 0;
                fieldsFilled = 0;
            } else {
                fuelAmount = FieldHelper.parseDouble(fuelEdit);
            }
        }

        if (regionIndex == 0 || roadIndex == 0 || ageIndex == 0) {
            fieldsFilled = 0;
        }

        if (fieldsFilled == 0) {
            resultView.setText("Введите данные ");
        }

        if (fieldsFilled == 1) {
            // Each ticked option or spinner choice adds whole percentage points, e.g. conditioner
            // 7, season ticked with region 2 adds 11, road 3 adds 20 and age 2 adds 5, giving 43.
            double totalBonus = 0;
            if (conditionerCheck.isChecked()) totalBonus = 7;
            if (cargoCheck.isChecked()) totalBonus += 25;
            if (seasonCheck.isChecked()) {
                if (regionIndex == 1) totalBonus += 6;
                if (regionIndex == 2) totalBonus += 11;
                if (regionIndex == 3) totalBonus += 15;
                if (regionIndex == 4) totalBonus += 19;
            }
            if (roadIndex == 2) totalBonus += 25;
            if (roadIndex == 3) totalBonus += 20;
            if (roadIndex == 4) totalBonus += 15;
            if (roadIndex == 5) totalBonus += 10;
            if (ageIndex == 2) totalBonus += 5;
            if (ageIndex == 3) totalBonus += 10;

            // Each passenger adds 2 points; with 43 points and 2 passengers this is (43 + 4) / 100
            // + 1 = 1.47.
            double percent = ((totalBonus + passengers * 2) / 100) + 1;

            if (mode.equals("s")) {
                // Multiplying by (percent + 1) / 2 applies half the surcharge: 1.47 becomes 1.235.
                // With 8 l/100 km over 100 km this gives 0.08 * 2.47 * 100 / 2 = 9.88 litres, and
                // a price of 50 becomes a cost of 494.
                fuelAmount = ((consumption / 100) * (percent + 1) * distance) / 2;
                price *= fuelAmount;
                String result = "Требуется бензина - <b><font color=\"#ffff00\">" + DetailActivity.formatDouble(fuelAmount)
                        + "</font> литров</b><br/>Стоимость - <b><font color=\"#ffff00\">"
                        + DetailActivity.formatNumber(0, price) + "</font> руб</b>";
                // The raw HTML is stored in the inherited resultText as well as being rendered
                // through toSpanned into resultView.
                resultText = result;
                resultView.setText(DetailActivity.toSpanned(result));
            } else {
                // Inverse of the formula above: 100 / (8 * 2.47) * 9.88 * 2 gives back 100 km. A
                // consumption of 0 divides by zero, which in double arithmetic yields an infinite
                // distance rather than an exception.
                distance = 100 / (consumption * (percent + 1)) * fuelAmount * 2;
                price *= fuelAmount;
                String result = "Хватит на <b><font color=\"#ffff00\">" + DetailActivity.formatDouble(distance)
                        + "</font> км</b><br/>Стоимость - <b><font color=\"#ffff00\">"
                        + DetailActivity.formatNumber(0, price) + "</font> руб</b>";
                resultText = result;
                resultView.setText(DetailActivity.toSpanned(result));
            }
        }

        // Runs whether or not the calculation happened, so the prompt to enter data appears in the
        // same sliding panel as a result.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoPanel.startAnimation(anim);
        infoPanel.setVisibility(View.VISIBLE);
    }

    public void click_web(View view) {
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://app-site.example/android/buer/rashod-topliva.php")));
        } else {
            // Without a connection the panel shows a message instead of launching the browser
            // intent.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            resultView.setText("Нет интернета");
            infoPanel.startAnimation(anim);
            infoPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to trip mode, in which onClick_resultat reads distanceEdit and computes fuel; only
     * distanceEdit stays visible, so the user fills the field that will be read.
     */
    public void onClick_vb1(View view) {
        mode = "s";
        label.setText("Расстояние");
        distanceEdit.setVisibility(View.VISIBLE);
        fuelEdit.setVisibility(View.GONE);
    }

    /**
     * Switches to fuel mode, the reverse of onClick_vb1: fuelEdit is read and a distance is
     * computed.
     */
    public void onClick_vb2(View view) {
        mode = "benzin";
        label.setText("Бензин");
        distanceEdit.setVisibility(View.GONE);
        fuelEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel);

        rootLayout = findViewById(R.id.activity_fuel);
        resultView = findViewById(R.id.tv_result);
        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);

        // The toolbar icon, and further down the background colour and ad loading, follow values
        // in the inherited prefs; a missing key reads as an empty string and takes the default
        // branch.
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_fuel);
        } else {
            toolbarImage.setImageResource(R.drawable.fuel);
        }

        toolbarText.setText(resources.getString(R.string.menu_fuel));
        infoPanel = findViewById(R.id.info);

        RadioGroup radioGroup = findViewById(R.id.radiog_style);
        RadioButton radioStyle1, radioStyle2;
        radioStyle1 = findViewById(R.id.s1);
        radioStyle2 = findViewById(R.id.s2);
        label = findViewById(R.id.textView);

        distanceEdit = findViewById(R.id.edit_s);
        fuelEdit = findViewById(R.id.edit_benzin);
        consumptionEdit = findViewById(R.id.edit_rashod);
        priceEdit = findViewById(R.id.edit_price);
        passengersEdit = findViewById(R.id.edit_chel);

        conditionerCheck = findViewById(R.id.condei);
        cargoCheck = findViewById(R.id.gruz);
        seasonCheck = findViewById(R.id.sezon);

        regionSpinner = findViewById(R.id.spinner_region);
        roadSpinner = findViewById(R.id.spinner_punkt);
        ageSpinner = findViewById(R.id.spinner_let);

        // Each listener copies the selected position into its index field, which onClick_resultat
        // then reads instead of querying the spinners.
        roadSpinner.setAdapter(new RoadAdapter(this, roadNames));
        roadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                roadIndex = roadSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        regionSpinner.setAdapter(new RegionAdapter(this, regionNames));
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                regionIndex = regionSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ageSpinner.setAdapter(new CarAgeAdapter(this, ageNames));
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ageIndex = ageSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String style = prefs.getString("style", "");
        // Any style other than s2, including none saved, gets a black background.
        if (!style.equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }

        adView = findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        // The banner gets a sticky size with a width of 320.
        AdSize adSize = AdSize.stickySize(320);
        adView.setAdSize(adSize);

        final AdRequest adRequest = new AdRequest.Builder().build();

        adView.setBannerAdEventListener(new BannerListener());

        String reclama = prefs.getString("reclama", "");
        // The request is built and the listener set on every create, but the ad is loaded only
        // when the reclama preference is not yes.
        if (!reclama.equals("yes")) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Spinner adapter for ageNames; the items passed to super set the row count, while buildView
     * takes each label from ageNames by position.
     */
    public final class CarAgeAdapter extends ArrayAdapter {
        public CarAgeAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        /**
         * Inflates a new row on every call, ignoring any recycled convertView, and styles position
         * 0 red at text size 20 to mark it as the prompt row.
         */
        public final View buildView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(ageNames[position]);
            if (position == 0) {
                textView.setTextSize(20);
                textView.setTextColor(Color.RED);
            }
            return view;
        }

        /**
         * Both the dropdown list and the closed spinner use buildView, so the prompt row looks the
         * same in each.
         */
        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }
    }

    /**
     * Same pattern as CarAgeAdapter, with labels taken from roadNames.
     */
    public final class RoadAdapter extends ArrayAdapter {
        public RoadAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        public final View buildView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(roadNames[position]);
            if (position == 0) {
                textView.setTextSize(20);
                textView.setTextColor(Color.RED);
            }
            return view;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }
    }

    /**
     * Same pattern as CarAgeAdapter, with labels taken from regionNames.
     */
    public final class RegionAdapter extends ArrayAdapter {
        public RegionAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        public final View buildView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(regionNames[position]);
            if (position == 0) {
                textView.setTextSize(20);
                textView.setTextColor(Color.RED);
            }
            return view;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, parent);
        }
    }
}
