/*
 * Recovers the price before a discount or cashback from the price paid and the discount percent.
 * onClick_resultat parses both fields into price and discountPercent, builds a two-line
 * HTML-tagged message in the inherited file field and slides the info panel in. onClick_info
 * slides the panel out after a 500 ms delay. onCreate binds the views, chooses the toolbar icon
 * and background from prefs, and loads a banner unless ads are turned off in prefs.
 */
package ru.ixvoto.buer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;
import util.FieldHelper;

public class SkidkaActivity extends DetailActivity {

    /**
     * Price already paid, after the discount; 0 when its field was empty.
     */
    public double price;
    /**
     * Percent of the original price, as typed; 0 when its field was empty.
     */
    public double discountPercent;

    public EditText edit_small;
    public EditText edit_small_price;
    public TextView tv_result;

    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoLayout;
    public RelativeLayout rootLayout;
    public BannerAdView adView;

    public void onClick_info(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        infoLayout.startAnimation(anim);
        // The panel becomes invisible only after the 500 ms exit animation, so it doesn't vanish
        // partway through.
        new Handler().postDelayed(() -> {
            infoLayout.setVisibility(View.INVISIBLE);
        }, 500);
    }

    public void onClick_resultat(View view) {
        boolean result = true;

        if (FieldHelper.textEquals(edit_small, "")) {
            price = 0;
            result = false;
        } else {
            price = FieldHelper.parseDouble(edit_small);
        }
        if (FieldHelper.textEquals(edit_small_price, "")) {
            discountPercent = 0;
            result = false;
        } else {
            discountPercent = FieldHelper.parseDouble(edit_small_price);
        }

        // The entered price is the one after the discount, which is a percent of the price before
        // it: 900 at 10 gives 900 * 10 / 90 = 100, and the second line then shows 900 + 100 = 1000.
        double discount = price * discountPercent / (100 - discountPercent);
        file = " Сумма скидки или кэшбэка<br/> = " + formatNumber(2, discount);

        file += "<br/>";
        // The second line adds the discount back to the paid price and is the figure shown in
        // yellow. A discount of 0 percent gives a discount of 0 and leaves the paid price
        // unchanged.
        file += "Цена без скидки или кэшбэка<br/> = <b><font color=\"#ffff00\">" + formatNumber(2, price + discount) + "</font></b>" + " руб";

        tv_result.setText(toSpanned(file));
        // Any empty field replaces the whole message with the prompt, even though the figures
        // above were still computed with a 0.
        if (result == false)
            tv_result.setText("Введите данные ");

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(anim);
        infoLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skidka);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_skidka);

        tv_result = (TextView) findViewById(R.id.tv_result);
        edit_small = (EditText) findViewById(R.id.edit_small);
        edit_small_price = (EditText) findViewById(R.id.edit_small_price);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        // Only a menu_icon value of "3d" selects the 3D icon.
        if (prefs.getString("menu_icon", "").equals("3d"))
            toolbarImage.setImageResource(R.drawable.x3d_skidka);
        else
            toolbarImage.setImageResource(R.drawable.skidka);
        toolbarText.setText(resources.getString(R.string.menu_skidka));

        infoLayout = (LinearLayout) findViewById(R.id.info);

        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }

        adView = (BannerAdView) findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.stickySize(320));

        // Создание объекта таргетирования рекламы.
        final AdRequest adRequest = (new AdRequest.Builder()).build();

        adView.setBannerAdEventListener(new SkidkaBannerListener());
        // The ad view is configured in every case, but loadAd is skipped when reclama is "yes".
        if (!prefs.getString("reclama", "").equals("yes"))
            adView.loadAd(adRequest);
    }


    /**
     * Adds nothing beyond the inherited onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
