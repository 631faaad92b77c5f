/*
 * Shows the main menu, choosing one of six layouts from the "menu_icon" and "menu" preferences,
 * and starts a tool screen from each button. Every click handler sets launching to "yes" and runs
 * a three-second progress animation. It then starts its target activity and finishes the menu, so
 * Back does not return here. onStop clears the progress bar and the flag once the menu leaves the
 * screen, so showProgress and onStop act only after a button press.
 */
package ru.ixvoto.buer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DetailActivity;

public class MenuActivity extends DetailActivity {

    public ProgressBar progressBar;
    public RelativeLayout rootLayout;
    public ImageView toolbarImage;
    public TextView toolbarText;

    /**
     * Shared by all instances. Factor 2 gives 1-(1-t)^4 instead of the default 1-(1-t)^2; e.g.
     * halfway through (t=0.5) progress is already about 94 of 100.
     */
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
    /**
     * Set to "yes" by each click handler before showProgress, which does nothing unless it holds
     * that value; onStop puts it back to "no".
     */
    public String launching="no";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "3d" value selects the 3d set of layouts, and any other value selects the plain set.
        // Within a set, "menu1" and "menu2" replace the default layout, since a later
        // setContentView replaces an earlier one, and any other "menu" value keeps the default.
        if (prefs.getString("menu_icon", "").equals("3d")) {

            setContentView(R.layout.menu_activity_plitka_m_3d);
            if (prefs.getString("menu", "").equals("menu1")) {
                setContentView(R.layout.menu_activity_plitka_3d);
            }
            if (prefs.getString("menu", "").equals("menu2")) {
                setContentView(R.layout.menu_activity_list_3d);
            }
        } else {

            setContentView(R.layout.menu_activity_plitka_m);
            if (prefs.getString("menu", "").equals("menu1")) {
                setContentView(R.layout.menu_activity_plitka);
            }
            if (prefs.getString("menu", "").equals("menu2")) {
                setContentView(R.layout.menu_activity_list);
            }
        }

        section="menu";

        // Each of the six layouts must provide activity_m, toolbar_image and toolbar_text, because
        // these views are used right away below.
        rootLayout = (RelativeLayout) findViewById(R.id.activity_m);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        toolbarImage.setImageResource(R.drawable.logo);
        toolbarText.setText(resources.getString(R.string.menu));

        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the bar once the menu stops after a launch and resets the flag, so a resumed
        // instance starts clean.
        if(launching=="yes") {
            progressBar.setVisibility(View.INVISIBLE);
            launching="no";
        }
    }

    /* Progress bar */
    public final void showProgress() {
        if(launching=="yes") {
            progressBar.setVisibility(View.VISIBLE);

            // Animates the "progress" property from 0 to 100 over 3000 ms; ObjectAnimator reaches
            // it through setProgress by that property name.
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
            anim.setInterpolator(interpolator);
            anim.setDuration(3000);
            anim.start();
        }
    }

    /* Включить активность */
    public void click_qr(View v){
        // Unlike every other handler, this one starts ScanerActivity without the "file" extra.
        launching="yes";
        showProgress();

        startActivityForResult(new Intent(getApplicationContext(), ScanerActivity.class), 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        // finish() runs right after the start, so the menu closes while the new screen opens, and
        // onStop then resets the progress state.
        finish();

    }
    public void click_pokupka(View v){
        launching="yes";
        showProgress();
        // Each remaining handler repeats this pattern: pass "file" = "new" to its target, use the
        // same transition animations, then finish.
        Intent i = new Intent(getApplicationContext(), PokupkaActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_spisok(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), SpisokActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_price(View v){
        launching="yes";
        showProgress();

        Intent i = new Intent(getApplicationContext(), PriceActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_skidka(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), SkidkaActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_srok(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), SrokActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_litr(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), LitrActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_kg(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), KgActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_fuel(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), FuelActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_amount(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), AmountActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_converter(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), ConverterActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_nds(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), NdsActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_pizza(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), PizzaActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_note(View v){

        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), NoteActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_nastr(View v){
        launching="yes";
        showProgress();
        // The "nastr" button opens AboutActivity.
        Intent i = new Intent(getApplicationContext(), AboutActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_info(View v){
        launching="yes";
        showProgress();
        Intent i = new Intent(getApplicationContext(), InfoActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
    public void click_apteka(View v){
        launching="yes";
        showProgress();
        // Last handler; it follows the same launch-and-finish order as the others.
        Intent i = new Intent(getApplicationContext(), AptekaActivity.class);
        i.putExtra("file","new");
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
}
