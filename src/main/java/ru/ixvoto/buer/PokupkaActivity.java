/*
 * Compares two goods by price per unit, using the amount and price entered for each.
 * onClick_resultat reads the four fields into the public double fields, divides price by amount
 * and builds an HTML verdict in resultHtml. It shows the verdict in the info panel, which
 * onClick_info hides again. Preferences decide the toolbar icon, the background and whether the
 * banner ad loads.
 */
package ru.ixvoto.buer;

import ui.DetailActivity;
import util.FieldHelper;

public class PokupkaActivity extends DetailActivity {
	

	public android.widget.ImageView toolbarImage;
	public android.widget.TextView toolbarText;
	public android.widget.RelativeLayout rootLayout;
	public android.widget.EditText firstAmountInput;	
	public android.widget.EditText firstPriceInput;
	public android.widget.EditText secondAmountInput;
	public android.widget.EditText secondPriceInput;
    public android.widget.TextView resultView;
	public android.widget.LinearLayout infoLayout;
	
	public com.yandex.mobile.ads.banner.BannerAdView adView;

	/**
	 * firstQuantity and secondQuantity are plain copies of the amounts, and every call of
	 * onClick_resultat overwrites all eight fields.
	 */
	public double firstAmount, firstPrice, secondAmount, secondPrice, firstQuantity, secondQuantity, firstUnitPrice, secondUnitPrice;
	
	public void onClick_info(android.view.View v) {
		
        // Starts info_minus and hides the panel 500 ms later, so it does not disappear before the
        // animation ends.
        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_minus);
        util.AnimationHelper.start(infoLayout,anim).postDelayed(() -> infoLayout.setVisibility(android.view.View.GONE), 500);
		
	}

	@Override
    public final void onCreate(android.os.Bundle i) {

		super.onCreate(i);
        setContentView(R.layout.activity_pokupka);
	    rootLayout = findViewById(R.id.activity_pokupka);
		resultView = findViewById(R.id.tv_result);
		firstAmountInput = findViewById(R.id.edit_small);
		firstPriceInput = findViewById(R.id.edit_small_price);
		secondAmountInput = findViewById(R.id.edit_big);
		secondPriceInput = findViewById(R.id.edit_big_price);

        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
		if(prefs.getString("menu_icon","").equals("3d"))
		    toolbarImage.setImageResource(R.drawable.x3d_pokupka);
			else
			toolbarImage.setImageResource(R.drawable.pokupka);
        toolbarText.setText(resources.getString(R.string.menu_pokupka));
		
		infoLayout = findViewById(R.id.info);

        if(!prefs.getString("style","").equals("s2")) rootLayout.setBackgroundColor(android.graphics.Color.BLACK);

	
		adView = findViewById(R.id.banner_ad_view);
		
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(com.yandex.mobile.ads.banner.AdSize.stickySize(320));
		final com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
		
		adView.setBannerAdEventListener(new PokupkaAdListener());
		if(!prefs.getString("reclama","").equals("yes")) adView.loadAd(adRequest);

    }

	@Override
    public final void onResume() {
        super.onResume();
		

    }

	/**
	 * An empty field becomes 0 and clears inputOk, and the arithmetic still runs. The prompt then
	 * replaces the result, so the NaN or infinite unit prices from dividing by zero are not shown.
	 */
	public void onClick_resultat(android.view.View v) {
		double input;
		boolean inputOk=true;
		
		if(FieldHelper.textEquals(firstAmountInput, "")) {
			inputOk=false;
			firstAmount = 0;

		} else firstAmount = FieldHelper.parseDouble(firstAmountInput);

		if(FieldHelper.textEquals(firstPriceInput, "")) {
			inputOk=false;
			firstPrice = 0;

		} else firstPrice = FieldHelper.parseDouble(firstPriceInput);

		if(FieldHelper.textEquals(secondAmountInput, "")) {
			inputOk=false;
			secondAmount = 0;

		} else secondAmount = FieldHelper.parseDouble(secondAmountInput);

		if(FieldHelper.textEquals(secondPriceInput, "")) {
			inputOk=false;
			secondPrice = 0;

		} else secondPrice = FieldHelper.parseDouble(secondPriceInput);

		// The amounts are used unconverted, so both must be entered in the same unit for the
		// comparison to make sense.
		firstQuantity=firstAmount;
		secondQuantity=secondAmount;
		
		// For example, 2 units at 100 and 3 units at 120 give unit prices of 50 and 40.
		firstUnitPrice=firstPrice/firstQuantity;
		secondUnitPrice=secondPrice/secondQuantity;
		
		resultHtml =" Стоимость 1 ед товара №1<br/> = " +formatNumber(2, firstUnitPrice);
		resultHtml+="<br/>Стоимость 1 ед товара №2<br/> = "+formatNumber(2, secondUnitPrice)+"<br/><br/>";
		
		// Equal unit prices go to the else branch, which reports item 2 as cheaper. In the example
		// item 2 wins, and item 1 "should cost" 2 × 40 = 80, which is its amount priced at item
		// 2's unit price.
		if(firstUnitPrice<secondUnitPrice) {
			input = secondQuantity*firstUnitPrice;
			resultHtml +=" <b>Товар №1 - дешевле.</b><br/>";
			resultHtml +=" Товар №2 должен стоить<br/> - <b><font color=\"#ffff00\">"+formatNumber(2, input)+"</font></b> руб";
		} else {
			input = firstQuantity*secondUnitPrice;
			resultHtml +=" <b>Товар №2 - дешевле.</b><br/>";
			resultHtml +=" Товар №1 должен стоить<br/> - <b><font color=\"#ffff00\">"+formatNumber(2, input)+"</font></b> руб";
		}
		
		resultView.setText(toSpanned(resultHtml));
		if(!inputOk) resultView.setText("Введите данные ");
		
        // The panel appears with info_plus even when the prompt replaced the result.
        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(anim);
        infoLayout.setVisibility(android.view.View.VISIBLE);
	}
	
}
