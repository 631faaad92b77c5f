/*
 * Converts between mass and volume for a fuel, food product or berry picked from one of three
 * spinners. spin handles a second radio group: it picks which list is visible and stores that
 * list's code in podrazdelenie. Each spinner's listener saves the chosen position, and ed sets the
 * direction of conversion in razmer. onClick_resultat looks up a factor vit for the chosen item,
 * divides or multiplies the entered number by it and by 1000, and shows the HTML result in the
 * info panel. onCreate also applies the icon and background preferences and may load a banner.
 */
package ru.ixvoto.buer;

import util.AnimationHelper;
import util.FieldHelper;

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

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;

import java.util.List;

public class LitrActivity extends DetailActivity {
    public RadioGroup radioGroup1;
    public RadioGroup radioGroup2;
    public TextView tvResult;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout info;
    public BannerAdView bannerAdView;
    public EditText edit2;
    public RelativeLayout background;
    /**
     * Direction of conversion: "kg" turns a mass in kilograms into litres, and any other value,
     * such as "sht" set by ed, turns litres into kilograms.
     */
    public String razmer="kg";
    /**
     * Code of the visible list: "ov" for fuels, "fr" for products and "ya" for berries. It decides
     * which saved spinner position onClick_resultat reads.
     */
    public String podrazdelenie="ov";
    public double znachenie;
    public double result;
    /**
     * Factor for the current item, kept between calls; the two formulas treat it as kilograms per
     * 1000 litres. It starts at 1.0 and stays unchanged when the header row is selected.
     */
    public double vit=1.0d;
    /**
     * Index 0 of each list is a header prompt, not an item, and onClick_resultat treats position 0
     * as nothing chosen.
     */
    public final String[] ovo={"Выберите товар", "Машинное масло","Керосин","Бензин","Дизельное топливо", "Нефти", "Пропана", "Антифриза"};
    public final String[] fruct={"Выберите продукт", "Молоко/кефир", "Мёд", "Подсолнечное масло", "Спирт"};
    public final String[] yagod={"Выберите ягоды", "земляники", "клубники", "малины или ежевики", "вишни или черешни", "смородины", "крыжовника", "черники", "клюквы", "шиповника"};
    /**
     * Builds every row of the fuel spinner from ovo, both for the closed spinner and for its
     * drop-down.
     */
    public final class FuelAdapter extends ArrayAdapter {
        public FuelAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        @Override
        public View getDropDownView(@IntRange(from = 0) int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(@IntRange(from = 0) final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        /**
         * A new row view is inflated on each call, since convertView is not passed in. Position 0
         * gets red text at 20 sp to set the header apart.
         */
        public final View createItemView(@IntRange(from = 0) final int position, @NonNull final ViewGroup parent) {
            final View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            final TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(ovo[position]);
            if (position == 0) {
                textView.setTextSize(20f);
                textView.setTextColor(Color.RED);
            }
            return view;
        }
    }
    /**
     * Works like FuelAdapter but reads its labels from fruct.
     */
    public final class ProductAdapter extends ArrayAdapter {
        public ProductAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        @Override
        public View getDropDownView(@IntRange(from = 0) int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(@IntRange(from = 0) final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        public final View createItemView(@IntRange(from = 0) final int position, @NonNull final ViewGroup parent) {
            final View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            final TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(fruct[position]);
            if (position == 0) {
                textView.setTextSize(20f);
                textView.setTextColor(Color.RED);
            }
            return view;
        }
    }
    /**
     * Works like FuelAdapter but reads its labels from yagod.
     */
    public final class BerryAdapter extends ArrayAdapter {
        public BerryAdapter(Context context, String[] items) {
            super(context, R.layout.custom_ax, items);
        }

        @Override
        public View getDropDownView(@IntRange(from = 0) int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(@IntRange(from = 0) final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        public final View createItemView(@IntRange(from = 0) final int position, @NonNull final ViewGroup parent) {
            final View view = getLayoutInflater().inflate(R.layout.custom_ax, parent, false);
            final TextView textView = view.findViewById(R.id.tvLanguage);
            textView.setText(yagod[position]);
            if (position == 0) {
                textView.setTextSize(20f);
                textView.setTextColor(Color.RED);
            }
            return view;
        }
    }
    public Spinner fuel;
    /**
     * Positions last chosen in each spinner; they stay 0, the header row, until the user picks an
     * item.
     */
    public int fuel_num;
    public Spinner product;
    public int product_num;
    public Spinner berry;
    public int berry_num;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litr);

        background= (RelativeLayout) findViewById(R.id.activity_litr);
        tvResult= (TextView) findViewById(R.id.tv_result);
        edit2= (EditText) findViewById(R.id.edit_small);

        radioGroup1= (RadioGroup) findViewById(R.id.radiog_style);
        radioGroup2=(RadioGroup) findViewById(R.id.radiog_product);
        RadioButton rb1= (RadioButton) findViewById(R.id.s1);
        RadioButton rb2= (RadioButton) findViewById(R.id.s2);
        RadioButton rb3= (RadioButton) findViewById(R.id.p1);
        RadioButton rb4= (RadioButton) findViewById(R.id.p2);
        RadioButton rb5= (RadioButton) findViewById(R.id.p3);
        fuel= findViewById(R.id.spinner_ov);
        product= findViewById(R.id.spinner_fr);
        berry= findViewById(R.id.spinner_ya);
        toolbarImage= (ImageView) findViewById(R.id.toolbar_image);
        toolbarText= (TextView) findViewById(R.id.toolbar_text);
        String s=prefs.getString("menu_icon","");
        String str = "3d";
        if (s.equals(str)){ toolbarImage.setImageResource(R.drawable.x3d_moloko); }
        else { toolbarImage.setImageResource(R.drawable.moloko); }
        toolbarText.setText(resources.getString(R.string.menu_litr));
        info= (LinearLayout) findViewById(R.id.info);

        // Each listener only records the selected position; the calculation waits for
        // onClick_resultat.
        fuel.setAdapter(new FuelAdapter(this, ovo));
        fuel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                fuel_num=fuel.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,(List<String>) null);

        product.setAdapter(new ProductAdapter(this, fruct));
        product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                product_num=product.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        berry.setAdapter(new BerryAdapter(this, yagod));
        berry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                berry_num=berry.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        String sn = "s2";
        // Any "style" value other than "s2", including no value, gives a black background.
        if(!(prefs.getString("style","").equals(sn))) {background.setBackgroundColor(Color.BLACK);  }

        bannerAdView = findViewById(R.id.banner_ad_view);
// Укажите ваш идентификатор рекламного блока, который создали в кабинете.
        bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        bannerAdView.setAdSize(AdSize.stickySize(320));
// Создайте объект типа AdRequest.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Задайте обработчик событий (например для получения событий загрузки,
// отображения, показа, ошибок).
        bannerAdView.setBannerAdEventListener(new LitrBannerListener());
// Загрузите объявление.
        String res = "yes";
        String a=prefs.getString("reclama","");
        // The banner loads only when the "reclama" preference is not "yes".
        if (!a.equals(res)) { bannerAdView.loadAd(adRequest); }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public void onClick_info(View V)
    {
        Animation animMinus= AnimationUtils.loadAnimation(this, R.anim.info_minus);
        View animatedView= AnimationHelper.start(info,animMinus);
        // The panel is hidden 500 ms after info_minus starts, so the animation plays while the
        // panel is still visible.
        animatedView.postDelayed(() -> info.setVisibility(View.GONE),500);
    }

    public void onClick_resultat(View V)
    {int test=1;

        if ((FieldHelper.textEquals(edit2,""))) {
            znachenie = 0.0;
            test=0;
        }
        else  znachenie= FieldHelper.parseDouble(edit2);

        // Only the block for the list in podrazdelenie runs, so positions remembered in the hidden
        // spinners are ignored.
        if(podrazdelenie.equals("ov")) {
            if (fuel_num == 1) {
                vit = 900.0d;
            }
            if (fuel_num == 2) {
                vit = 800.0d;
            }
            if (fuel_num == 3) {
                vit = 710.0d;
            }
            if (fuel_num == 4) {
                vit = 860.0d;
            }
            if (fuel_num == 5) {
                vit = 1040.0d;
            }
            if (fuel_num == 6) {
                vit = 1.86d;
            }
            if (fuel_num == 7) {
                vit = 1112.0d;
            }
            if (fuel_num == 0) {
                tvResult.setText("Выберите товар ");
                test = 2;
            }
        }

        if(podrazdelenie.equals("fr")) {
            if (product_num == 1) {vit=1030.0d;}
            if (product_num == 2) {vit=1350.0d;}
            if (product_num == 3) {vit=930.0d;}
            if (product_num == 4) {vit=800.0d;}
            if (product_num == 0) { tvResult.setText("Выберите продукты");test=2;}
        }

        if(podrazdelenie.equals("ya")) {
            if (berry_num == 1) {vit=400.0d;}//земляника
            if (berry_num == 2) {vit=600.0d;}//клубника
            if (berry_num == 3) {vit=800.0d;}//малина
            if (berry_num == 4) {vit=700.0d;}//вишня
            if (berry_num == 5) {vit=850.0d;}//смородина
            if (berry_num == 6) {vit=800.0d;}//крыжовник
            if (berry_num == 7) {vit=580.0d;}//черника
            if (berry_num == 8) {vit=460.0d;}//клюква
            if (berry_num == 9) {vit=500.0d;}//шиповник
            if (berry_num == 0) {tvResult.setText("Выберите ягоды");test=2;}
        }


        String str = "kg";
        String et1="";
        if (razmer.equals(str)) {

            // Example: 9 kg of machine oil (vit 900) gives 9 / 900 * 1000 = 10 litres.
            result = (double) (znachenie / vit) * 1000.0D;
            String text_vol = "Объём = <b><font color=\"#ffff00\">";
            text_vol += formatNumber(2, result);
            String et = "</font></b> литров";
            et1 = text_vol + et;
        }
        else{
            // Example: 10 litres of honey (vit 1350) gives 10 * 1350 / 1000 = 13.5 kg.
            result=((double) znachenie * (double) vit) / 1000.0D;
            String text_vol = "Вес = <b><font color=\"#ffff00\">";
            text_vol += formatNumber(2, result);
            String et = "</font></b> кг";
            et1=text_vol+et;

        }

        // The string is stored in the inherited pendingFile field and rendered through toSpanned,
        // so the number shows bold and yellow.
        pendingFile=et1;
        if(test==1){tvResult.setText(toSpanned(pendingFile));}
        if(test==0){tvResult.setText("Введите данные ");}
        // The info panel is shown for every outcome, including the prompts.
        Animation animPlus= AnimationUtils.loadAnimation(this, R.anim.info_plus);
        info.startAnimation(animPlus);
        info.setVisibility(View.VISIBLE);
    }

    /**
     * s1 selects mass-to-volume and s2 selects volume-to-mass; the new result appears only on the
     * next press of the result button.
     */
    public void ed(View V)
    {
        RadioButton radioButton = (RadioButton) findViewById(radioGroup1.getCheckedRadioButtonId());
        switch (radioButton.getId()) {
            case R.id.s1:
                razmer="kg";
                break;
            case R.id.s2:
                razmer="sht";
                break;
            default:
                break;
        }
    }

    /**
     * Shows only the spinner for the checked button and sets podrazdelenie to match. Each spinner
     * keeps its own last position, so switching back restores the earlier choice.
     */
    public void spin(View V)
    {
        RadioButton radioButton = (RadioButton) findViewById(radioGroup2.getCheckedRadioButtonId());
        switch (radioButton.getId()) {
            case R.id.p1:
                fuel.setVisibility(View.VISIBLE);
                product.setVisibility(View.GONE);
                berry.setVisibility(View.GONE);
                podrazdelenie="ov";
                break;
            case R.id.p2:
                product.setVisibility(View.VISIBLE);
                berry.setVisibility(View.GONE);
                fuel.setVisibility(View.GONE);
                podrazdelenie="fr";
                break;
            case R.id.p3:
                product.setVisibility(View.GONE);
                berry.setVisibility(View.VISIBLE);
                fuel.setVisibility(View.GONE);
                podrazdelenie="ya";
                break;
            default:
                break;
        }
    }



}
