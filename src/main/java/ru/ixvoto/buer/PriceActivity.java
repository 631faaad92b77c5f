/*
 * Compares two prices entered by the user and shows by what percent the larger one exceeds the
 * smaller. onCreate binds the views, picks the toolbar icon and background from prefs and may
 * request a banner ad. onClick_resultat reads both fields, builds an HTML-tagged message in the
 * inherited file field and slides the info panel in, and onClick_info slides it back out. The
 * price and percent fields hold only the latest calculation.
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

public class PriceActivity extends DetailActivity {

    /**
     * Set only by onClick_resultat; an empty field stores 0 here.
     */
    public double smallPrice;
    public double bigPrice;
    public double percent;

    public EditText bigEdit;
    public EditText smallEdit;
    public TextView resultText;

    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoLayout;
    public RelativeLayout rootLayout;
    public BannerAdView adView;

    /**
     * Plays info_minus and hides the panel 500 ms later, so the exit animation runs on a visible
     * view.
     */
    public void onClick_info(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        infoLayout.startAnimation(anim);
        new Handler().postDelayed(() -> {
            infoLayout.setVisibility(View.INVISIBLE);
        }, 500);
    }

    public void onClick_resultat(View view) {
        boolean result = true;

        // When a field is empty, that price becomes 0 and result is cleared. The
        // percent is still computed, but the prompt below replaces it.
        if (FieldHelper.textEquals(smallEdit, "")) {
            smallPrice = 0;
            result = false;
        } else {
            smallPrice = FieldHelper.parseDouble(smallEdit);
        }
        if (FieldHelper.textEquals(bigEdit, "")) {
            bigPrice = 0;
            result = false;
        } else {
            bigPrice = FieldHelper.parseDouble(bigEdit);
        }

        // The larger price is divided by the smaller: small 100 and big 125 give (125 / 100 - 1) *
        // 100 = 25, reported as price 2 being higher. Equal prices take the else branch and report
        // price 1 as higher by 0.
        if (bigPrice > smallPrice) {
            percent = ((bigPrice / smallPrice) - 1) * 100;
            file = " Цена №2 больше на " + formatNumber(2, percent) + " процентов.";
        } else {
            percent = ((smallPrice / bigPrice) - 1) * 100;
            file = " Цена №1 больше на " + formatNumber(2, percent) + " процентов.";
        }

        resultText.setText(toSpanned(file));

        if (result == false)
            resultText.setText("Введите данные ");

        // The panel is made visible at once, unlike onClick_info, which waits for its animation.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(anim);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_price);
        resultText = (TextView) findViewById(R.id.tv_result);
        smallEdit = (EditText) findViewById(R.id.edit_small);
        bigEdit = (EditText) findViewById(R.id.edit_big);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        // Any menu_icon value other than "3d", including a missing one, gives the flat icon.
        if (prefs.getString("menu_icon", "").equals("3d"))
            toolbarImage.setImageResource(R.drawable.x3d_price);
        else
            toolbarImage.setImageResource(R.drawable.price);
        toolbarText.setText(resources.getString(R.string.menu_price));

        infoLayout = (LinearLayout) findViewById(R.id.info);

        // Every style except "s2" gets a black background.
        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }

        adView = (BannerAdView) findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.stickySize(320));

        // Создание объекта таргетирования рекламы.
        final AdRequest adRequest = (new AdRequest.Builder()).build();

        adView.setBannerAdEventListener(new PriceBannerListener());
        // The banner is requested only when the reclama preference isn't "yes"; the view and
        // listener are configured either way.
        if (!prefs.getString("reclama", "").equals("yes"))
            adView.loadAd(adRequest);
    }

}
