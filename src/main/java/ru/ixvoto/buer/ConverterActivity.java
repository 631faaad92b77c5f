/*
 * Converts a typed number between mass units or between length units. The radio group sets mode
 * and shows one pair of spinners, and each spinner's listener stores its selected position in a
 * field. onClick_resultat reads the text field, scales the number by a factor picked from those
 * positions, writes either a prompt or the formatted result into resultat, and animates the info
 * panel in; onClick_info animates it out. onCreate also applies the icon and background
 * preferences and loads the banner unless the "reclama" preference is "yes".
 */
package ru.ixvoto.buer;

import util.AnimationHelper;
import util.FieldHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;

public class ConverterActivity extends DetailActivity
{
    /**
     * Root layout, painted black in onCreate unless the "style" preference is "s2".
     */
    public RelativeLayout activeLay;
    public TextView       resultat;
    public ImageView      toolbarImage;
    public TextView       toolbarText;
    public BannerAdView   mBannerAdView;

    /**
     * Input field. Empty text counts as no data; anything else goes through
     * FieldHelper.parseDouble into value.
     */
    public EditText edit;
    public Spinner  spinner_ov;
    public Spinner  spinner_fr;
    public Spinner  spinner_ov2;
    public Spinner  spinner_fr2;

    /**
     * Radio group whose checked button, read in menu(), chooses mass or length mode.
     */
    public RadioGroup   menu;

    /**
     * Result panel, shown with the info_plus animation after every press of the convert button and
     * hidden again by onClick_info.
     */
    public LinearLayout info;

    /**
     * Holds the parsed input and, once onClick_resultat has converted it, the number that goes
     * into the result text.
     */
    public       double value;


    /**
     * "kg" for mass or "m" for length; set by menu() and read by onClick_resultat, where any value
     * other than "kg" takes the length branch. The activity starts in mass mode.
     */
    public       String mode = "kg";

    /**
     * Positions of the source and target mass spinners, used directly as row and column of the
     * factor matrix; position 0 is the "Выберите единицу" placeholder.
     */
    public int from_w;
    public int fr_w;

    /**
     * Positions of the source and target length spinners; 0 is the placeholder and 1 is
     * millimetres.
     */
    public int from_l;
    public int to_l;

    // Ед измерения Массы
    public final String[] weight_edin = {"Выберите единицу",   // 0
                                         "килограмм",          // 1
                                         "фунт",               // 2
                                         "Американская тонна", // 3
                                         "Английская тонна",   // 4
                                         "унция",              // 5
                                         "центнер",            // 6
                                         };


    // Ед измерения длины
    public final String[] length_edin = {"Выберите единицу",   // 0
                                         "миллиметры",            // 1
                                         "сантиметры",            // 2
                                         "метры",            // 3
                                         "дюймы",            // 4
                                         "футы",             // 5
                                        };


    /**
     * Метод для закрытия окна с информацией
     *
     * @param v
     */
    public void onClick_info(View v)
    {
        // Closing animation for the result panel.
        Animation an = AnimationUtils.loadAnimation(ConverterActivity.this, R.anim.info_minus);

        // The hide is posted 500 ms later so the info_minus animation can play before GONE takes
        // the panel out of the layout.
        AnimationHelper.start(info, an).postDelayed(() -> info.setVisibility(View.GONE), 500);

    }


    /**
     * Метод для нажатия кнопки сравнить
     *
     * @param v
     */
    public void onClick_resultat(View v)
    {
        // 0 - нет данных, 1 - данные введены, 2 - не выбраны единицы
        int state;

        // Проверяем заполнены ли поля
        if (FieldHelper.textEquals(edit, ""))
        {
            // Empty input converts as zero. State 0 brings up the "Введите данные" prompt unless a
            // missing unit replaces it with state 2.
            value = 0;
            state = 0;
        }
        else
        {
            value = FieldHelper.parseDouble(edit);
            state = 1;
        }


        // Проверяем какие едницы выбраны для конвертации
        if (mode.equals("kg"))
        {
            // Rows are the source position and columns the target, both matching weight_edin. Java
            // fills new arrays with zeros, so row 0, column 0 and the diagonal stay 0. Example: 3
            // pounds to kilograms is 3 × multipliers[2][1] = 3 × 0.45359237 = 1.36077711.
            double[][] multipliers = new double[7][7]; // Матрица кф: [из][в]

            multipliers[1][2] = 2.2046226218488;
            multipliers[2][1] = 0.45359237;

            multipliers[3][1] = 907.185;
            multipliers[4][1] = 1016.0469088;

            multipliers[3][2] = 2000.0;
            multipliers[4][2] = 2240.0;

            multipliers[4][3] = 1.119999679007;

            multipliers[3][4] = 0.89285739875086;

            multipliers[1][3] = 0.001102310995001;
            multipliers[1][4] = 0.00098420652761106;

            multipliers[2][3] = 0.00049999985669956;
            multipliers[2][4] = 0.00044642857142857;

            multipliers[5][1] = 0.028349523125;
            multipliers[5][2] = 0.062500000000001;
            multipliers[5][3] = 3.1249991043723e-05;
            multipliers[5][4] = 2.7901785714286e-05;
            multipliers[5][6] = 0.00028349523125;

            multipliers[6][1] = 100.0;
            multipliers[6][2] = 220.46226218488;
            multipliers[6][3] = 0.1102310995001;
            multipliers[6][4] = 0.098420652761106;
            multipliers[6][5] = 3527.396194958;

            multipliers[1][5] = 35.27396194958;
            multipliers[1][6] = 0.01;
            multipliers[2][5] = 16.0;
            multipliers[2][6] = 0.0045359237;
            multipliers[3][5] = 32000.00917123;
            multipliers[3][6] = 9.0718500000002;
            multipliers[4][5] = 35840.0;
            multipliers[4][6] = 10.160469088;

            // Equal units keep the value as typed, which also keeps the zero diagonal from being
            // used.
            if (from_w != fr_w)
            {
                // Находим коэфицент для конвертации
                value = value * multipliers[from_w][fr_w];
            }

            // Если не выбраны едницы измерения
            if (from_w == 0 || fr_w == 0)
            {
                // When only one side is the placeholder, the factor used above was 0 and value is
                // already 0. State 2 keeps both the data prompt and the result text from replacing
                // this message.
                resultat.setText("Выберите единицу");
                state = 2;
            }
        }
        else
        {
            // Конвертирование длины (количество миллиметров в единице)

            double multiplier_to   = 1;
            // Each factor is the number of millimetres in one unit, and positions 0 and 1 both
            // keep 1. The value becomes value × from / to. For example, 2 feet to centimetres
            // gives 2 × 304.8 / 10 = 60.96.
            double multiplier_from = 1;

            if (to_l == 5)
            {
                multiplier_to = 304.8;
            }

            if (to_l == 4)
            {
                multiplier_to = 25.4;
            }

            if (to_l == 3)
            {
                multiplier_to = 1000;
            }

            if (to_l == 2)
            {
                multiplier_to = 10;
            }

            // The same millimetre table, applied to the source unit.
            if (from_l == 5)
            {
                multiplier_from = 304.8;
            }

            if (from_l == 4)
            {
                multiplier_from = 25.4;
            }

            if (from_l == 3)
            {
                multiplier_from = 1000;
            }

            if (from_l == 2)
            {
                multiplier_from = 10;
            }

            // Same units skip the scaling and leave the typed number unchanged.
            if (from_l != to_l)
            {
                value = value * (multiplier_from / multiplier_to);
            }

            // Если не выбраны единицы измерения
            if (from_l == 0 || to_l == 0)
            {
                // With a placeholder on either side, the scaling above still ran with a factor of
                // 1. State 2 keeps this prompt on screen instead of that number.
                resultat.setText("Выберите единицу ");
                state = 2;
            }

        }

        // Reached only with empty input and both units chosen, because a missing unit has already
        // turned state 0 into 2.
        if  (state == 0)
        {
            resultat.setText("Введите данные ");
        }

        // The markup is built for every state and also stored in resultText, but resultat shows it
        // only for state 1.
        String resultat_t = resultText = "Результат" + " = <b><font color=\"#ffff00\">"
                            + formatNumber(3, value) + "</font></b>";

        if (state == 1)
        {
            // Only a typed number with both units chosen shows the result; otherwise the prompt
            // set earlier stays.
            resultat.setText(toSpanned(resultat_t));
        }

        // The panel is animated in for every outcome, prompts included.
        Animation an = AnimationUtils.loadAnimation(ConverterActivity.this, R.anim.info_plus);

        info.startAnimation(an);
        info.setVisibility(View.VISIBLE);

    }


    public void ed(View v)
    {
    }


    /**
     * Метод для спинера
     *
     * @param v
     */
    public void spin(View v)
    {

    }


    /**
     * Метод для радио кнопок
     *
     * @param v
     */
    @SuppressLint("NonConstantResourceId")
    public void menu(View v)
    {
        // Reads the button checked in the group rather than the view that was clicked; its id
        // chooses the branch.
        RadioButton rb = (RadioButton) findViewById(menu.getCheckedRadioButtonId());

        switch (rb.getId())
        {
            // Mass mode shows the mass spinners and hides the length pair. The positions stored in
            // from_w and fr_w survive the switch.
            case R.id.menu1:
            {
                mode = "kg";
                spinner_ov.setVisibility(View.VISIBLE);
                spinner_fr.setVisibility(View.VISIBLE);
                spinner_ov2.setVisibility(View.GONE);
                spinner_fr2.setVisibility(View.GONE);
                break;
            }

            // Length mode does the reverse; from_l and to_l keep whatever was selected before.
            case R.id.menu2:
            {
                mode = "m";
                spinner_ov2.setVisibility(View.VISIBLE);
                spinner_fr2.setVisibility(View.VISIBLE);
                spinner_ov.setVisibility(View.GONE);
                spinner_fr.setVisibility(View.GONE);
                break;
            }
        }

    }


    /**
     * Метод вызывается при первом создании активити
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);

        activeLay = findViewById(R.id.activity_converter);

        // Привязываем идентификаторы
        resultat = findViewById(R.id.tv_result);
        edit = findViewById(R.id.edit_small);
        spinner_ov = findViewById(R.id.spinner_ov);
        spinner_fr = findViewById(R.id.spinner_fr);

        spinner_ov2 = findViewById(R.id.spinner_ov2);
        spinner_fr2 = findViewById(R.id.spinner_fr2);

        toolbarImage = findViewById(R.id.toolbar_image);   // Для ИД
        toolbarText = findViewById(R.id.toolbar_text);     // Для ИД

        // Апдейт иконки из настроек
        if (prefs.getString("menu_icon", "")
                 .equals("3d")
           )
        {
            // The "3d" value of the menu_icon preference selects the 3D toolbar icon; any other
            // value gets the plain one.
            toolbarImage.setImageResource(R.drawable.x3d_converter);
        }
            else
            {
                toolbarImage.setImageResource(R.drawable.converter);
            }

        toolbarText.setText(resources.getString(R.string.menu_converter));   // ИД

        menu = findViewById(R.id.radiog_menu);

        RadioButton menu1 = findViewById(R.id.menu1);
        RadioButton menu2 = findViewById(R.id.menu2);

        // Используем для скрытия/открытия окна с информацией
        info = findViewById(R.id.info);

        // Кастомный спинер для масс
        spinner_ov.setAdapter(new WeightAdapter(this, weight_edin));

        // Each spinner listener copies the selected position into its field. That position indexes
        // weight_edin or length_edin and therefore the factor tables. The fields start at 0, the
        // placeholder.
        spinner_ov.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                // Вызывается, когда элемент выбран. Метод getSelectedItemPosition возвращает int, который
                // является индексом массива
                from_w = spinner_ov.getSelectedItemPosition();
            }


            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });


        // Кастомный спинер для масс
        spinner_fr.setAdapter(new WeightAdapter(this, weight_edin));

        // The target mass spinner feeds fr_w, the column index of the factor matrix.
        spinner_fr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                // Вызывается, когда элемент выбран. Метод getSelectedItemPosition возвращает int, который
                // является индексом массива
                fr_w = spinner_fr.getSelectedItemPosition();
            }


            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });


        // Кастомный спинер для длины
        spinner_ov2.setAdapter(new LengthAdapter(this, length_edin));

        // The source length spinner feeds from_l, which picks multiplier_from.
        spinner_ov2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                // Вызывается, когда элемент выбран. Метод getSelectedItemPosition возвращает int, который
                // является индексом массива
                from_l = spinner_ov2.getSelectedItemPosition();
            }


            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });


        // Кастомный спинер для длины
        spinner_fr2.setAdapter(new LengthAdapter(this, length_edin));

        // The target length spinner feeds to_l, which picks multiplier_to.
        spinner_fr2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                // Вызывается, когда элемент выбран. Метод getSelectedItemPosition возвращает int, который
                // является индексом массива
                to_l = spinner_fr2.getSelectedItemPosition();
            }


            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });


        // Апдейт цвета
        if (!prefs.getString("style", "")
                  .equals("s2")
           )
        {
            activeLay.setBackgroundColor(Color.BLACK);
        }

        // The banner gets its unit id, size and event listener whether or not an ad is then
        // requested.
        mBannerAdView = findViewById(R.id.banner_ad_view);

        mBannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        mBannerAdView.setAdSize(AdSize.stickySize(320));

        final AdRequest adRequest = new AdRequest.Builder().build();

        // Регистрация слушателя для отслеживания событий, происходящих в баннере.
        mBannerAdView.setBannerAdEventListener(new BannerListener());

        // Загрузка рекламы, если она не отключена в настройках
        if (!prefs.getString("reclama", "")
                  .equals("yes")
           )
        {
            // The request is sent only when the "reclama" preference is not "yes".
            mBannerAdView.loadAd(adRequest);
        }


    }

	
	/**
	 * Adds nothing beyond the base class's onResume.
	 */
	@Override
    public final void onResume()
    {
        super.onResume();

    }


    /**
     * Custom ArrayAdapter for Weight
     */
    @SuppressWarnings("all")
    public final class WeightAdapter extends ArrayAdapter
    {

        /**
         * Wraps weight_edin in the custom_ax row layout. Both the closed spinner and its drop-down
         * rows come from getItemView.
         */
        public WeightAdapter(Context context, String[] objects)
        {
            super(context, R.layout.custom_ax, objects);
        }


        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return getItemView(position, parent);
        }


        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            return getItemView(position, parent);
        }


        /**
         * Inflates a new row on every call instead of reusing convertView, and takes the label
         * from weight_edin by position. Position 0, the placeholder, is drawn larger and in red so
         * it stands apart from the real units.
         */
        public final View getItemView(int position, ViewGroup parent)
        {

            View v = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);

            TextView textViewLanguage = v.findViewById(R.id.tvLanguage);
            textViewLanguage.setText(weight_edin[position]);

            // Проверка для того чтобы показать первый пункт красным цветом
            if (position == 0)
            {
                textViewLanguage.setTextSize(20);
                textViewLanguage.setTextColor(Color.RED);
            }

            return v;
        }
    }


    /**
     * Custom ArrayAdapter for Length
     */
    @SuppressWarnings("all")
    public final class LengthAdapter extends ArrayAdapter
    {

        /**
         * Works like WeightAdapter but labels its rows from length_edin.
         */
        public LengthAdapter(Context context, String[] objects)
        {
            super(context, R.layout.custom_ax, objects);
        }


        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return getItemView(position, parent);
        }


        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            return getItemView(position, parent);
        }


        /**
         * Inflates rows the same way as WeightAdapter, with the placeholder at position 0 shown
         * large and red.
         */
        public final View getItemView(int position, ViewGroup parent)
        {

            View v = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);

            TextView textViewLanguage = v.findViewById(R.id.tvLanguage);
            textViewLanguage.setText(length_edin[position]);

            // Проверка для того чтобы показать первый пункт красным цветом
            if (position == 0)
            {
                textViewLanguage.setTextSize(20);
                textViewLanguage.setTextColor(Color.RED);
            }

            return v;
        }
    }

}
