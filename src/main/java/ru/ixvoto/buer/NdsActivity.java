/*
 * Computes value-added tax in one of two directions: it either extracts the tax from a gross
 * amount or adds it to a net amount. onCreate binds the views, applies the inherited icon and
 * style preferences, and restores the last tax rate from preferences, defaulting to 20. It also
 * optionally loads a banner. onClick_resultat parses the two fields, stores the rate, writes an
 * HTML result into resultText and animates infoLayout in; onClick_info animates that layout out
 * again.
 */
package ru.ixvoto.buer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class NdsActivity extends DetailActivity{

    public RelativeLayout rootLayout;
    public TextView resultText;
    public EditText smallEdit;
    public EditText priceEdit;
    public RadioGroup styleGroup;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoLayout;
    public BannerAdView adView;
    /**
     * resultat holds first the intermediate and then the final amount within one onClick_resultat
     * call; price and nds hold the parsed amount and the percentage rate.
     */
    public double resultat;
    public double price;
    public double nds;

    public void onClick_info(View v) {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        infoLayout.startAnimation(a);
        final Handler handler = new Handler();
        // The hide is delayed 500 ms so the info_minus animation plays on a layout that is still
        // visible; setting GONE at once would cut the animation off.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                infoLayout.setVisibility(View.GONE);
            }
        }, 500L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nds);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_nds);

        resultText = (TextView) findViewById(R.id.tv_result);
        smallEdit = (EditText) findViewById(R.id.edit_small);
        priceEdit = (EditText) findViewById(R.id.edit_small_price);
        styleGroup = (RadioGroup) findViewById(R.id.radiog_style);

        RadioButton stillButton = (RadioButton) findViewById(R.id.s1);
        RadioButton styleButton = (RadioButton) findViewById(R.id.s2);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_nds);
        } else {
            toolbarImage.setImageResource(R.drawable.nds);
        }
        toolbarText.setText(resources.getString(R.string.menu_nds));
        infoLayout = (LinearLayout) findViewById(R.id.info);

        // тёмный фон, если не выбран стиль s2
        if (!prefs.getString("style", "").equals("s2")){
            rootLayout.setBackgroundColor(Color.BLACK);
        }
        // Restores the rate saved by onClick_resultat. A cleared field is saved as an empty
        // string, so on the next launch the rate falls back to 20.
        if (!prefs.getString("nds", "").equals("")) {
            priceEdit.setText(prefs.getString("nds", ""));
        } else {
            priceEdit.setText("20");
        }

        adView = (BannerAdView) findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        final AdSize adSize = AdSize.stickySize(320);
        adView.setAdSize(adSize);
        // Creating a new ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Setting the banner ad event listener
        adView.setBannerAdEventListener(new NdsAdListener());

        // Loading the banner unless the "reclama" setting is "yes"
        if(!prefs.getString("reclama","").equals("yes")) {
            adView.loadAd(adRequest);
        }
    }
    public void onClick_resultat(View v) {
        boolean hasInput = true;
        // An empty field counts as zero and clears hasInput. A non-numeric entry makes parseDouble
        // throw NumberFormatException, which this method does not catch.
        if (smallEdit.getText().toString().equals("")) {
            price = 0;
            hasInput = false;
        } else {
            price = Double.parseDouble(smallEdit.getText().toString());
        }
        if (priceEdit.getText().toString().equals("")) {
            nds = 0;
            hasInput = false;
        } else {
            nds = Double.parseDouble(priceEdit.getText().toString());
        }
        // The rate is stored even when it is empty, so onCreate can restore it. This happens only
        // after both fields have parsed.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nds", priceEdit.getText().toString());
        editor.apply();

        int id = styleGroup.getCheckedRadioButtonId();
        RadioButton statusButton = (RadioButton) findViewById(id);
        switch (statusButton.getId()) {
            case R.id.s1:
                // Extracts tax from a gross amount: net = price / (1 + rate/100) and tax = price -
                // net. For example, 120 at 20 gives 100 net and 20 tax.
                resultat = price / (nds / 100 + 1);
                result = " Сумма без налога = <b><font color=\"#ffff00\">" + formatNumber(2,resultat);
                resultat = price - resultat;
                result = result + "</font></b> руб<br/>Налог выделен = <b>" + formatNumber(2,resultat) + "</b>";
                break;
            case R.id.s2:
                // Adds tax to a net amount: tax = price * rate/100 and total = tax + price. For
                // example, 120 at 20 gives 24 tax and 144 total.
                resultat = (price * (nds / 100));
                result = " Налог добавлен = " + formatNumber(2,resultat);
                resultat = resultat + price;
                result = result + "<br/>Сумма с налогом = <b><font color=\"#ffff00\">" + formatNumber(2,resultat) + "</font></b> руб";
                break;
        }
        resultText.setText(toSpanned(result));
        // The result is rendered first and then replaced by the prompt when either field was
        // empty, so figures computed from zero never stay on screen.
        if (!(hasInput)) {
            resultText.setText("Введите данные ");
        }
        Animation a = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(a);
        // Visibility is set right after info_plus starts, so the layout appears as it animates in;
        // onClick_info reverses this.
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


}
