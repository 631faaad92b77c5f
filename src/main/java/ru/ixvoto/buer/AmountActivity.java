/*
 * Converts between a weight of produce in kilograms and a number of pieces, using a fixed average
 * weight per piece for the vegetable or fruit picked in one of two spinners. onCreate binds the
 * views, fills each spinner through its adapter and stores the selected position in vegetableIndex
 * or fruitIndex. The radio handlers spin and ed set productType and unit. onClick_resultat reads
 * those shared fields and the typed number, picks factor, builds an HTML result in pendingFile and
 * shows it in the animated info panel. A banner ad loads unless the "reclama" preference is "yes".
 */
package ru.ixvoto.buer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;
import util.AnimationHelper;
import util.FieldHelper;

import java.util.List;

public class AmountActivity extends DetailActivity {

    public EditText smallInput;
    public TextView resultText;

    /**
     * Number typed into smallInput: a weight when unit is "kg", a piece count otherwise. It is 0
     * when the field is empty.
     */
    public double inputValue;
    /**
     * Last computed result: a piece count rounded to a whole number in "kg" mode, kilograms in
     * piece mode.
     */
    public double amount;

    public RelativeLayout rootLayout;
    public LinearLayout infoLayout;
    public RadioGroup styleGroup;
    public RadioGroup productGroup;
    public Spinner vegetableSpinner;
    public Spinner fruitSpinner;
    /**
     * Position in vegetableNames and vegetableIcons. 0 is the prompt row and means no vegetable is
     * chosen.
     */
    public int vegetableIndex;
    public int fruitIndex;
    /**
     * "ov" makes onClick_resultat use the vegetable table, and any other value uses the fruit
     * table. It starts as "ov" so it matches the vegetable radio choice.
     */
    public String productType = "ov";
    /**
     * "kg" means the input is a weight and the result is a count. Any other value, set as "sht",
     * means the reverse.
     */
    public String unit = "kg";

    public BannerAdView bannerAdView;

    public ImageView toolbarImage;
    public TextView toolbarText;
    /**
     * Average weight of one piece in kilograms, set by onClick_resultat. It keeps its last value
     * between presses, because nothing resets it when no product is chosen. On the first press it
     * is 1.
     */
    public double factor = 1;

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    //картинки
    public final Integer[] vegetableIcons = new Integer[]{
            0,
            R.drawable.kapusta,
            R.drawable.kartofel,
            R.drawable.luk,
            R.drawable.morkov,
            R.drawable.ogurec,
            R.drawable.perec,
            R.drawable.pomidor,
            R.drawable.svekla
    };
    /**
     * Matched by index with fruitNames, 11 entries each. getCustomView indexes both arrays by the
     * same spinner position, so they must keep the same length and order.
     */
    public final Integer[] fruitIcons = new Integer[]{
            0,
            R.drawable.abricos,
            R.drawable.apelsin,
            R.drawable.banan,
            R.drawable.grepfrut,
            R.drawable.grusha,
            R.drawable.kivi,
            R.drawable.limon,
            R.drawable.mandarin,
            R.drawable.persik,
            R.drawable.jabloko,
    };
    /**
     * Row 0 is the prompt text. Rows 1 to 8 must line up with the vegetable factor branches in
     * onClick_resultat.
     */
    public final String[] vegetableNames = new String[]{
            "Выберите овощ",
            "Капуста белокачанная",
            "Картофель",
            "Лук репчатый",
            "Морковь",
            "Огурец",
            "Болгарский перец",
            "Помидор",
            "Свекла"
    };
    /**
     * Row 0 is the prompt. Rows 1 to 10 must line up with the fruit factor branches in
     * onClick_resultat.
     */
    public final String[] fruitNames = new String[]{
            "Выберите фрукт",
            "Абрикос",
            "Апельсин",
            "Банан",
            "Грейпфрут",
            "Груша",
            "Киви",
            "Лимон",
            "Мандарин",
            "Персик",
            "Яблоко (Антоновка)"
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount);
        rootLayout = findViewById(R.id.activity_amount);

        resultText = findViewById(R.id.tv_result);
        smallInput = findViewById(R.id.edit_small);
        styleGroup = findViewById(R.id.radiog_style);
        productGroup = findViewById(R.id.radiog_product);
        RadioButton rStyle1 = findViewById(R.id.s1);
        RadioButton rStyle2 = findViewById(R.id.s2);
        RadioButton rProduct1 = findViewById(R.id.p1);
        RadioButton rProduct2 = findViewById(R.id.p2);
        vegetableSpinner = findViewById(R.id.spinner_ov);
        fruitSpinner = findViewById(R.id.spinner_fr);
        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
        // Any "menu_icon" value other than "3d", including a missing one (default ""), gives the
        // plain toolbar icon.
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_amount);
        } else {
            toolbarImage.setImageResource(R.drawable.amount);
        }
        toolbarText.setText(resources.getString(R.string.menu_amount));

        infoLayout = findViewById(R.id.info);
        TextView tvSmall = findViewById(R.id.text_small);

        //список овощей
        VegetableAdapter adapter = new VegetableAdapter(this, vegetableNames);
        // The adapter draws rows from the outer arrays. The array passed in only sets the row
        // count.
        vegetableSpinner.setAdapter(adapter);

        // The listener only records the position. Nothing is recalculated until the result button
        // is pressed.
        vegetableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                vegetableIndex = vegetableSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //список фруктов
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, (List<String>) null);
        FruitAdapter adapter2 = new FruitAdapter(this, fruitNames);
        // The fruit spinner is filled the same way as the vegetable spinner, through FruitAdapter
        // over fruitNames.
        fruitSpinner.setAdapter(adapter2);

        fruitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                fruitIndex = fruitSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The background turns black unless the "style" preference is exactly "s2". A missing
        // value counts as not "s2".
        String style = prefs.getString("style", "");
        if (!style.equals("s2"))
            rootLayout.setBackgroundColor(Color.BLACK);

        //Яндекс реклама
        bannerAdView = findViewById(R.id.banner_ad_view);
        bannerAdView.setAdUnitId(AD_UNIT_ID);
        // Asks for a sticky banner fitted to a 320 dp width.
        bannerAdView.setAdSize(AdSize.stickySize(320));
        final AdRequest adRequest = new AdRequest.Builder().build();

        bannerAdView.setBannerAdEventListener(new AmountBannerListener());

        // The size and the listener are always set, but a request is only sent when "reclama" is
        // not "yes".
        if (!prefs.getString("reclama", "").equals("yes")) {
            bannerAdView.loadAd(adRequest);
        }
    }
    /**
     * Produces both the closed spinner view and each drop-down row through one inflate of
     * R.layout.custom. Text and image come from vegetableNames and vegetableIcons at the same
     * position.
     */
    public final class VegetableAdapter extends ArrayAdapter<String> {
        public VegetableAdapter(@NonNull Context context, @NonNull String[] arrVegetable) {
            super(context, R.layout.custom, arrVegetable);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // convertView is not reused, so a fresh row is inflated on every call.
            return getCustomView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @SuppressLint("InflateParams")
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // and leaves adding the row to the spinner.
            View row = inflater.inflate(R.layout.custom, parent, false);

            TextView label = row.findViewById(R.id.tvLanguage);
            label.setText(vegetableNames[position]);

            ImageView icon = row.findViewById(R.id.imgLanguage);
            icon.setImageResource(vegetableIcons[position]);
            // Position 0 is the hint row: no icon, large red text. It is styled to read as a
            // prompt, not as a choice.
            if (position == 0) {
                icon.setVisibility(View.GONE);
                label.setTextSize(20);
                label.setTextColor(Color.RED);
            }
            return row;
        }
    }
    /**
     * Same row rendering as VegetableAdapter, but over fruitNames and fruitIcons.
     */
    public final class FruitAdapter extends ArrayAdapter<String> {
        public FruitAdapter(@NonNull Context context, @NonNull String[] arrFruit) {
            super(context, R.layout.custom, arrFruit);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @SuppressLint("InflateParams")
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.custom, parent, false);

            TextView label = row.findViewById(R.id.tvLanguage);
            label.setText(fruitNames[position]);

            ImageView icon = row.findViewById(R.id.imgLanguage);
            icon.setImageResource(fruitIcons[position]);
            if (position == 0) {
                icon.setVisibility(View.GONE);
                label.setTextSize(20);
                label.setTextColor(Color.RED);
            }
            return row;
        }
    }

    //выбор типа пищи
    public void spin(View v) {
        // Called from the product radio buttons. It sets productType and shows only the matching
        // spinner. The hidden spinner keeps its index, so switching back restores the earlier
        // choice.
        RadioButton selectButton = findViewById(productGroup.getCheckedRadioButtonId());
        int id = selectButton.getId();
        switch (id) {
            case R.id.p1: //овощи

                // productType must change together with visibility, because onClick_resultat reads
                // productType, not which spinner is shown.
                productType = "ov";
                vegetableSpinner.setVisibility(View.VISIBLE);
                fruitSpinner.setVisibility(View.GONE);
                break;

            case R.id.p2: //фрукты

                productType = "fr";
                fruitSpinner.setVisibility(View.VISIBLE);
                vegetableSpinner.setVisibility(View.GONE);
                break;
        }
    }

    //выбор единицы веса
    public void ed(View v) {
        // Called from the unit radio buttons. It maps the checked button of styleGroup to the unit
        // string.
        RadioButton selectButton = findViewById(styleGroup.getCheckedRadioButtonId());
        int id = selectButton.getId();
        switch (id) {
            case R.id.s1: //кг

                unit = "kg";

                break;

            case R.id.s2: //шт

                unit = "sht";

                break;
        }
    }

    public void onClick_num1(View v) {

    }

    public void onClick_num(View v) {}

    /**
     * расчеты
     */
    public void onClick_resultat(View v) {
        // Outcome flag: 1 shows the result, 0 means the input was empty, 2 means no product was
        // chosen and a prompt has already been written.
        int a = 1;

        // An empty field sets inputValue to 0 and a to 0. The calculation below still runs, but
        // its text is not shown.
        if (FieldHelper.textEquals(smallInput, "")) {
            inputValue = 0;
            a = 0;
        } else
            inputValue = FieldHelper.parseDouble(smallInput);

        // Only the index of the active product type is read. An index with no branch leaves factor
        // unchanged.
        if (productType.equals("ov")) {
            if (vegetableIndex == 1) factor = 1.5;//капуста
            if (vegetableIndex == 2) factor = 0.1;//картофель
            if (vegetableIndex == 3) factor = 0.12;//лук репчатый
            if (vegetableIndex == 4) factor = 0.1;//морковь
            if (vegetableIndex == 5) factor = 0.15;//огурец
            if (vegetableIndex == 6) factor = 0.13;//перец болгарский
            if (vegetableIndex == 7) factor = 0.13;//помидор
            if (vegetableIndex == 8) factor = 0.4;//свекла
            // The prompt is written here and a becomes 2, so neither setText further down replaces
            // it.
            if (vegetableIndex == 0) {
                resultText.setText("Выберите овощи ");

                a = 2;
            }
        } else {
            if (fruitIndex == 1) factor = 0.04;//абрикос
            if (fruitIndex == 2) factor = 0.17;//апельсин
            if (fruitIndex == 3) factor = 0.14;//банан
            if (fruitIndex == 4) factor = 0.35;//грейпфрут
            if (fruitIndex == 5) factor = 0.2;//груша
            if (fruitIndex == 6) factor = 0.085;//киви
            if (fruitIndex == 7) factor = 0.12;//лимон
            if (fruitIndex == 8) factor = 0.125;//мандарин
            if (fruitIndex == 9) factor = 0.16;//персик
            if (fruitIndex == 10) factor = 0.18;//яблоко
            // Same as the vegetable prompt: with no fruit chosen, the message stays and factor
            // keeps its previous value.
            if (fruitIndex == 0) {
                resultText.setText("Выберите фрукты ");

                a = 2;
            }
        }

        // Weight to count: input divided by the weight of one piece, then rounded. For example, 1
        // kg of potatoes at 0.1 gives 10 pieces, and 1 kg of cabbage at 1.5 gives 0.67, rounded to
        // 1.
        if (unit.equals("kg")) { //кг
            amount = Math.round(inputValue / factor);

            pendingFile = "Количество = <b><font color=\"#ffff00\">" + formatNumber(2, amount) + "</font></b> шт";
        } else { //штуки
            // Count to weight: pieces times the weight of one piece. For example, 3 lemons at 0.12
            // give 0.36 kg.
            amount = inputValue * factor;

            pendingFile = "Вес = <b><font color=\"#ffff00\">" + formatNumber(2, amount) + "</font></b> кг";
        }

        // Only a == 1 replaces the text with the formatted result, and a == 0 shows the data
        // prompt. For a == 2 the product prompt written above stays.
        if (a == 1) {
            resultText.setText(toSpanned(pendingFile));
        }
        if (a == 0) {
            resultText.setText("Введите данные ");
        }

        // The panel is animated in on every press, the prompt cases included.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(animation);
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Информация о применении
     */
    public void onClick_info(View v) {
        // Hides the panel. info_minus starts, and the switch to INVISIBLE is posted 500 ms later
        // so the animation can play first.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(infoLayout, animation)
                .postDelayed(() -> infoLayout.setVisibility(View.INVISIBLE), 500);
    }

    //подробнее в интернете
    public void click_web(View v) {
        // Only networkState 1 opens the browser. Any other value shows a no-internet message in
        // the same result panel, replacing any result there.
        if (networkState == 1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/android/buer/amount.php")));
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            resultText.setText("Нет интернета");
            infoLayout.startAnimation(animation);
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
