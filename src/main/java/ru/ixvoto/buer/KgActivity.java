/*
 * Shows a calculator with two modes picked by radio buttons. In the "tovar" mode it turns a pack
 * size in grams or millilitres and the pack's price into packs per kilogram or litre and the price
 * per kilogram or litre. In the "summa" mode it turns a sum of money and a unit price into how
 * many whole units the sum buys and the money left over. onCreate wires the views, applies the
 * icon and background preferences and may load a banner. ed sets the mode in razmer,
 * onClick_resultat builds an HTML result and reveals the info panel, and onClick_info hides the
 * panel again.
 */
package ru.ixvoto.buer;

import util.AnimationHelper;
import util.FieldHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;

public class KgActivity extends DetailActivity {

    public RadioGroup radioGroup1;
    public TextView tvResult;
    public TextView tvZnachenie;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public BannerAdView bannerAdView;
    public LinearLayout info;
    public EditText edit2;
    public EditText edit2_price;
    public RelativeLayout background;
    /**
     * Mode flag read by onClick_resultat: "tovar" selects the per-kilogram branch, and any other
     * value selects the whole-units-and-remainder branch.
     */
    public String razmer="tovar";
    public double tovar_razmer;
    public double znachenie;
    public double cena;

    public KgActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kg);

        background= (RelativeLayout) findViewById(R.id.activity_kg);
        tvResult= (TextView) findViewById(R.id.tv_result);
        edit2= (EditText) findViewById(R.id.edit_small);
        edit2_price= (EditText) findViewById(R.id.edit_small_price);
        toolbarImage= (ImageView) findViewById(R.id.toolbar_image);
        toolbarText= (TextView) findViewById(R.id.toolbar_text);
        // A "menu_icon" preference of "3d" picks the 3D toolbar icon; a missing preference reads
        // as empty and takes the plain icon.
        String s=prefs.getString("menu_icon","");
        String str = "3d";
        if (s.equals(str)){ toolbarImage.setImageResource(R.drawable.x3d_kg); }
        else { toolbarImage.setImageResource(R.drawable.kg); }
        // This call runs after the branch above, so kg_m is the image that stays on the toolbar.
        toolbarImage.setImageResource(R.drawable.kg_m);
        toolbarText.setText(resources.getString(R.string.menu_kg));
        radioGroup1= (RadioGroup) findViewById(R.id.radiog_style);
        tvZnachenie = (TextView) findViewById(R.id.text_znachenie);

        RadioButton rb1= (RadioButton) findViewById(R.id.s1);
        RadioButton rb2= (RadioButton) findViewById(R.id.s2);
        info= (LinearLayout) findViewById(R.id.info);
        String tema=prefs.getString("style","");
        String sn = "s2";
        // Any "style" value other than "s2", including no value, gives a black background.
        if(!tema.equals(sn)) {background.setBackgroundColor(Color.BLACK);  }

        bannerAdView = findViewById(R.id.banner_ad_view);
// Укажите ваш идентификатор рекламного блока, который создали в кабинете.
        bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        bannerAdView.setAdSize(AdSize.stickySize(320));
// Создайте объект типа AdRequest.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Задайте обработчик событий (например для получения событий загрузки,
// отображения, показа, ошибок).
        bannerAdView.setBannerAdEventListener(new KgBannerListener());
// Загрузите объявление.
        String res = "yes";
        // The banner is requested only when the "reclama" preference is not "yes"; otherwise the
        // view stays without an ad.
        String a=prefs.getString("reclama","");
        if (!a.equals(res)) { bannerAdView.loadAd(adRequest); }
    }

    @Override
    public final void onResume() { super.onResume();}

    public void onClick_info(View V)
    {
        Animation animMinus= AnimationUtils.loadAnimation(this, R.anim.info_minus);
        View animatedView= AnimationHelper.start(info,animMinus);
        // The panel is set to GONE 500 ms later, so the info_minus animation plays while the panel
        // is still visible.
        animatedView.postDelayed(() -> info.setVisibility(View.GONE),500);
    }
    public void onClick_resultat(View V)
    {
        // test stays 1 only if both fields hold text. An empty field sets it to 0; the math still
        // runs on the placeholder values, but the prompt replaces the result.
        int test=1;
        if ((FieldHelper.textEquals(edit2,""))) { znachenie = -1.0d; test=0;  }
        else  znachenie= FieldHelper.parseDouble(edit2);
        if ((FieldHelper.textEquals(edit2_price,""))) { cena = 0.0d; test=0;  }
        else
            cena= FieldHelper.parseDouble(edit2_price);

        String text_max_tovar="";
        String num="";
        String num1="";
        String et="";

        String str = "tovar";
        if (razmer.equals(str)) {
            double  OT = 1000.0d;
            // Example: a 250 g pack at 80 gives 1000 / 250 = 4 packs per kilogram and 4 * 80 = 320
            // per kilogram.
            tovar_razmer = OT / znachenie;
            text_max_tovar=" Кол-во в кг/л = ";
            num1 = formatNumber(2, this.tovar_razmer);
            text_max_tovar+=num1;
            text_max_tovar+="<br/>";
            double sum = tovar_razmer*cena;
            text_max_tovar+=" Цена за 1 кг/л = <b><font color=\"#ffff00\">";
            num = formatNumber(2, sum);
            et = "</font></b> руб";
            text_max_tovar+=num+et;
        }
        else{
            // Example: a sum of 1000 at a price of 300 gives floor(3.33) = 3 units and 1000 - 3 *
            // 300 = 100 left over.
            double num_max_tovar = Math.floor((double)(znachenie/cena));
            text_max_tovar=" Количество товара = ";
            num1 += formatNumber(2, num_max_tovar);
            text_max_tovar+=num1;
            text_max_tovar+="<br/>";
            double ostanetsya = (znachenie-num_max_tovar*cena);
            text_max_tovar+=" Останется = <b><font color=\"#ffff00\">";
            num = formatNumber(2, ostanetsya);
            et = "</font></b> руб";
            text_max_tovar+=num+et;
        }

        // The HTML string is kept in the inherited pendingFile field and rendered through
        // toSpanned, so the number shows bold and yellow.
        pendingFile=text_max_tovar;
        if (test==1) tvResult.setText(toSpanned(pendingFile));
        if (test==0) tvResult.setText("Введите данные ");
        // The info panel is revealed on every press, whether it shows a result or the prompt.
        Animation animPlus= AnimationUtils.loadAnimation(this, R.anim.info_plus);
        info.startAnimation(animPlus);
        info.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the checked button of radioGroup1 to a mode: s1 sets "tovar" and labels the input as
     * grams or millilitres, and s2 sets "summa" and labels it as a sum.
     */
    public void ed(View V)
    {
            RadioButton radioButton = (RadioButton) findViewById(radioGroup1.getCheckedRadioButtonId());
            switch (radioButton.getId()) {
                case R.id.s1:
                    razmer = "tovar";
                    tvZnachenie.setText("Грамм/мл");
                    break;
                case R.id.s2:
                    razmer = "summa";
                    tvZnachenie.setText("Сумма");
                    break;
                default:
                    break;
            }
        }

}
