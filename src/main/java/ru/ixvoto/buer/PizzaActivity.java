/*
 * Compares two round pizzas by price per square centimetre, using the diameter and price entered
 * for a small and a big one. onClick_resultat reads the four fields into the public double fields
 * and derives areas and unit prices. It then builds an HTML verdict in resultHtml and shows it in
 * the info panel, which onClick_info hides again. Preferences decide the toolbar icon, the
 * background and whether the banner ad loads.
 */
package ru.ixvoto.buer;

import ui.DetailActivity;
import util.FieldHelper;

public class PizzaActivity extends DetailActivity {
	

	public android.widget.ImageView toolbarImage;
	public android.widget.TextView toolbarText;
	public android.widget.RelativeLayout rootLayout;
	public android.widget.EditText smallSizeInput;	
	public android.widget.EditText smallPriceInput;
	public android.widget.EditText bigSizeInput;
	public android.widget.EditText bigPriceInput;
    public android.widget.TextView resultView;
	public android.widget.LinearLayout infoLayout;
	
	public com.yandex.mobile.ads.banner.BannerAdView adView;

	/**
	 * These fields hold the inputs and derived values of the latest calculation, and each call of
	 * onClick_resultat overwrites all eight.
	 */
	public double smallSize, smallPrice, bigSize, bigPrice, smallArea, bigArea, smallUnitPrice, bigUnitPrice;
	
	/**
	 * Hides the result panel 500 ms after starting info_minus, so the animation can finish first.
	 */
	public void onClick_info(android.view.View v) {
        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_minus);
		util.AnimationHelper.start(infoLayout,anim).postDelayed(() -> infoLayout.setVisibility(android.view.View.GONE), 500);
	}


	@Override
    public final void onCreate(android.os.Bundle i) {

		super.onCreate(i);
        setContentView(R.layout.activity_pizza);
	    rootLayout = findViewById(R.id.activity_pizza);
		resultView = findViewById(R.id.tv_result);
		smallSizeInput = findViewById(R.id.edit_small);
		smallPriceInput = findViewById(R.id.edit_small_price);
		bigSizeInput = findViewById(R.id.edit_big);
		bigPriceInput = findViewById(R.id.edit_big_price);

        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
		if(prefs.getString("menu_icon","").equals("3d"))
		    toolbarImage.setImageResource(R.drawable.x3d_pizza);
			else
			toolbarImage.setImageResource(R.drawable.pizza);
        toolbarText.setText(resources.getString(R.string.menu_pizza));
		
		infoLayout = findViewById(R.id.info);
			

        if(!prefs.getString("style","").equals("s2")) rootLayout.setBackgroundColor(android.graphics.Color.BLACK);

	
		adView = findViewById(R.id.banner_ad_view);
		
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(com.yandex.mobile.ads.banner.AdSize.stickySize(320));
		final com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
		
		adView.setBannerAdEventListener(new PizzaAdListener());
		if(!prefs.getString("reclama","").equals("yes")) adView.loadAd(adRequest);

    }

	@Override
    public final void onResume() {
        super.onResume();
	}

	/**
	 * An empty field counts as 0 and clears inputOk, but the calculation still runs. The finished
	 * text is then replaced by the prompt to enter data, so the NaN or infinite values from
	 * dividing by a zero area are never shown.
	 */
	public void onClick_resultat(android.view.View v) {
		double input;
		boolean inputOk=true;
		
		if(FieldHelper.textEquals(smallSizeInput, "")) {
			inputOk=false;
			smallSize = 0;

		} else smallSize = FieldHelper.parseDouble(smallSizeInput);

		if(FieldHelper.textEquals(smallPriceInput, "")) {
			inputOk=false;
			smallPrice = 0;

		} else smallPrice = FieldHelper.parseDouble(smallPriceInput);

		if(FieldHelper.textEquals(bigSizeInput, "")) {
			inputOk=false;
			bigSize = 0;

		} else bigSize = FieldHelper.parseDouble(bigSizeInput);

		if(FieldHelper.textEquals(bigPriceInput, "")) {
			inputOk=false;
			bigPrice = 0;

		} else bigPrice = FieldHelper.parseDouble(bigPriceInput);

		// Each area is r·r·3.14, with r half the entered diameter. For example, 20 cm at 300 and
		// 30 cm at 500 give areas 314 and 706.5 and unit prices of about 0.955 and 0.708.
		double radius=smallSize/2;
		smallArea=radius*radius*3.14;
		radius=bigSize/2;
		bigArea=radius*radius*3.14;
		
		smallUnitPrice=smallPrice/smallArea;
		bigUnitPrice=bigPrice/bigArea;

		resultHtml =" Стоимость 1 см2 маленькой<br/> пиццы = " +formatNumber(2, smallUnitPrice);
		resultHtml+="<br/>Стоимость 1 см2 большой<br/> пиццы = "+formatNumber(2, bigUnitPrice)+"<br/><br/>";
		
		// Equal unit prices fall to the else branch, which reports the big pizza as cheaper. In
		// the example the big one wins, and the small one "should cost" 314 × 0.708 ≈ 222.22,
		// which is its area priced at the big pizza's rate.
		if(smallUnitPrice<bigUnitPrice) {
			input = bigArea*smallUnitPrice;
			resultHtml +=" <b>Маленькая пицца - дешевле.</b><br/>";
			resultHtml +=" Большая должна стоить<br/> - <b><font color=\"#ffff00\">"+formatNumber(2, input)+"</font></b> руб";
		} else {
			input = smallArea*bigUnitPrice;
			resultHtml +=" <b>Большая пицца - дешевле.</b><br/>";
			resultHtml +=" Маленькая должна стоить<br/> - <b><font color=\"#ffff00\">"+formatNumber(2, input)+"</font></b> руб";
		}
		
		resultView.setText(toSpanned(resultHtml));
		if(!inputOk) resultView.setText("Введите данные ");
		
        // The panel slides in with info_plus whether or not the input was complete.
        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_plus);
        infoLayout.startAnimation(anim);
        infoLayout.setVisibility(android.view.View.VISIBLE);
	}
	
}
