/*
 * Compares two packs of tablets by price per milligram. Each pack has a tablet count, a weight per
 * tablet and a price. onClick_resultat reads all six fields into the tab fields, divides each
 * price by the pack's total milligrams, names the cheaper pack and shows what the other pack would
 * cost at the cheaper rate. The HTML goes through pendingFile and toSpanned into resultText inside
 * the animated info panel. onCreate sets up the toolbar, background and banner ad as in
 * AmountActivity.
 */
package ru.ixvoto.buer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import util.AnimationHelper;
import util.FieldHelper;

import java.text.DecimalFormat;

/**
 * Соотношение цена на вес
 */

public class AptekaActivity extends DetailActivity {

	public EditText tab1WeightInput;
	public EditText tab1CountInput;
	public EditText tab1PriceInput;
	public EditText tab2WeightInput;
	public EditText tab2CountInput;
	public EditText tab2PriceInput;
	public TextView resultText;

	public double tab1Weight;
	public double tab1Count;
	public double tab1Price;
	public double tab2Weight;
	public double tab2Count;
	public double tab2Price;
	public RelativeLayout rootLayout;
	public LinearLayout infoLayout;

	public BannerAdView bannerAdView;

	public ImageView toolbarImage;
	public TextView toolbarText;

	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";


	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apteka);
		rootLayout = findViewById(R.id.activity_apteka);

		resultText = findViewById(R.id.tv_result);
		tab1CountInput = findViewById(R.id.edit_tab1);
		tab1WeightInput = findViewById(R.id.edit_tab1_ves);
		tab1PriceInput = findViewById(R.id.edit_tab1_price);
		tab2CountInput = findViewById(R.id.edit_tab2);
		tab2WeightInput = findViewById(R.id.edit_tab2_ves);
		tab2PriceInput = findViewById(R.id.edit_tab2_price);
		toolbarImage = findViewById(R.id.toolbar_image);
		toolbarText = findViewById(R.id.toolbar_text);
		if (prefs.getString("menu_icon", "").equals("3d")) {
			toolbarImage.setImageResource(R.drawable.x3d_apteka);
		} else {
			toolbarImage.setImageResource(R.drawable.apteka);
		}
		toolbarText.setText(resources.getString(R.string.menu_apteka));

		infoLayout = findViewById(R.id.info);

		String style = prefs.getString("style", "");
		if (!style.equals("s2"))
			rootLayout.setBackgroundColor(Color.BLACK);

		//Яндекс реклама
		bannerAdView = findViewById(R.id.banner_ad_view);
		bannerAdView.setAdUnitId(AD_UNIT_ID);
		bannerAdView.setAdSize(AdSize.stickySize(320));
		final AdRequest adRequest = new AdRequest.Builder().build();

		bannerAdView.setBannerAdEventListener(new AptekaBannerListener());

		if (!prefs.getString("reclama", "").equals("yes")){
			bannerAdView.loadAd(adRequest);
		}
	}

	/**
	 * расчеты
	 */
	public void onClick_resultat(View v) {
		// Stays 1 only if all six fields are filled. Each empty field counts as 0 and sets this
		// flag to 0.
		int all = 1;
		if (FieldHelper.textEquals(tab1CountInput, "")) {
			tab1Count = 0;
			all = 0;
		}
		else {tab1Count = FieldHelper.parseDouble(tab1CountInput);}

		if (FieldHelper.textEquals(tab1WeightInput, "")) {
			tab1Weight = 0;
			all = 0;
		}
		else  {tab1Weight = FieldHelper.parseDouble(tab1WeightInput);}

		if (FieldHelper.textEquals(tab1PriceInput, "")) {
			tab1Price = 0;
			all = 0;
		}
		else  {tab1Price = FieldHelper.parseDouble(tab1PriceInput);}

		if (FieldHelper.textEquals(tab2CountInput, "")) {
			tab2Count = 0;
			all = 0;
		}
		else  {tab2Count = FieldHelper.parseDouble(tab2CountInput);}

		if (FieldHelper.textEquals(tab2WeightInput, "")) {
			tab2Weight = 0;
			all = 0;
		}
		else  {tab2Weight = FieldHelper.parseDouble(tab2WeightInput);}

		if (FieldHelper.textEquals(tab2PriceInput, "")) {
			tab2Price = 0;
			all = 0;
		}
		else  {tab2Price = FieldHelper.parseDouble(tab2PriceInput);}

		// Price divided by total milligrams. For example, 20 tablets of 50 mg for 100 give 0.1 per
		// mg. A zero divisor gives Infinity or NaN in double arithmetic instead of throwing.
		double resultat1 = tab1Price / (tab1Weight * tab1Count); //цена 1 мг
		double resultat2 = tab2Price / (tab2Weight * tab2Count); //цена 1/мг

		DecimalFormat form = new DecimalFormat("###,###,###.##");
		pendingFile = " Стоимость 1 мг таблеток №1<br/> = " + formatNumber(2, resultat1);
		pendingFile = pendingFile +
				"<br/> Стоимость 1 мг таблеток №2<br/> = " + formatNumber(2,resultat2) + "<br/><br/>";

		//вывод результата
		if (resultat1 < resultat2) {
			// What pack 2 would cost at pack 1's rate. For example, 10 tablets of 100 mg at 0.1
			// per mg give 100.
			double diff = tab2Weight * tab2Count * resultat1;

			pendingFile = pendingFile + " <b>Таблетки №1 - дешевле.</b><br/>"
					+ " Таблетки №2 должны стоить<br/>"
					+ " - <b><font color=\"#ffff00\">" + formatNumber(2, diff)
					+ " руб</font></b><br/>";
		} else {
			// What pack 1 would cost at pack 2's rate: pack 1's total milligrams times resultat2.
			double diff = tab1Weight * tab1Count * resultat2;

			pendingFile = pendingFile + " <b>Таблетки №2 - дешевле.</b><br/>"
					+ " Таблетки №1 должны стоить<br/>"
					+ " - <b><font color=\"#ffff00\">" + formatNumber(2, diff)
					+ " руб</font></b>";
		}

		// The result is always written first, then replaced by the prompt when any field was
		// empty.
		resultText.setText(toSpanned(pendingFile));
		if (all == 0) resultText.setText("Введите данные ");

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_plus);
		infoLayout.startAnimation(animation);
		infoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Информация о применении
	 */
	public void onClick_info(View v) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_minus);
		// The hide is delayed 500 ms so the info_minus animation can play before the panel becomes
		// INVISIBLE.
		AnimationHelper.start(infoLayout, animation)
				.postDelayed(() -> infoLayout.setVisibility(View.INVISIBLE), 500);
	}

	//подробнее в интернете
	public void click_web(View v) {
		// Only networkState 1 opens the browser. Otherwise the no-internet message is shown in the
		// result panel.
		if (networkState == 1) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/android/buer/apteka.php")));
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
