/*
 * Takes a payment amount and, when it is at least 50, opens an external payment page carrying the
 * amount with the stored login, password and email. Empty or smaller input shows a message panel
 * instead, which onClick_info fades out.
 */
package ru.ixvoto.buer;

import util.AnimationHelper;
import util.FieldHelper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DetailActivity;

public class MoneyActivity extends DetailActivity {

    public TextView resultText;
    public TextView toolbarText;
    public EditText expenseInput;
    public RelativeLayout rootLayout;
    public LinearLayout infoPanel;


    //= события при создании активности ===============================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);

        toolbarText = (TextView) findViewById(R.id.toolbar_text);
        expenseInput = (EditText) findViewById(R.id.edit_rashod);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_money);
        resultText = (TextView) findViewById(R.id.tv_result);
        infoPanel = (LinearLayout) findViewById(R.id.info);

        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        }

        toolbarText.setText(resources.getString(R.string.app_name));

        // The section field gets "nastr" on this screen, while MenuActivity stores "menu".
        section="nastr";
    }

    //= Работа оплаты =================================================================================

    public void click_pay(View v){
        // The || short-circuits, so parseInt runs only when the first check is false. With the
        // threshold at 50, "49" shows the message and "50" opens the page.
        if (FieldHelper.textEquals(expenseInput, "") || Integer.parseInt(expenseInput.getText().toString()) < 50) {
            resultText.setText("Укажите сумму оплаты от 50 рублей");
            final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            infoPanel.startAnimation(animAlpha);
            infoPanel.setVisibility(View.VISIBLE);
        }
        else
        {
            // Each query value goes through Uri.encode, so spaces or & inside the amount, login,
            // password or email stay within their own parameter.
            Intent viewIntent = new Intent(
                    "android.intent.action.VIEW", Uri.parse("https://calc-service.example/pay.php?apk=Buer&sum="+Uri.encode(expenseInput.getText().toString())+"&login="+Uri.encode(login)+"&password="+Uri.encode(password)+"&email="+Uri.encode(email)));
            startActivity(viewIntent);
        }
    }

    public void onClick_info(View v) { // закрытие информационной панели
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        // The panel stays laid out during the 500 ms delay, then becomes GONE so it stops taking
        // space.
        AnimationHelper.start(infoPanel, animAlpha).postDelayed(() -> infoPanel.setVisibility(View.GONE), 500);
    }


}
