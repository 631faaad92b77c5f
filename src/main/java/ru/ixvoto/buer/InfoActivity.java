/*
 * Opens the app's site in a browser, and sends a one-time user comment with a rating by launching
 * a browser URL. click_web and comment act only when the inherited networkState equals 1;
 * otherwise they show a no-connection message in infoPanel, which onClick_info hides again.
 * comment records in prefs that a comment was sent, so later calls just open baseUrl.
 */
package ru.ixvoto.buer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ui.DetailActivity;
import util.AnimationHelper;
import util.FieldHelper;

public class InfoActivity extends DetailActivity {
    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoPanel;
    public TextView resultView;
    public EditText nameEdit;
    public EditText textEdit;
    public RadioGroup ratingGroup;

    /**
     * networkState comes from DetailActivity; any value other than 1 takes the message branch.
     */
    public void click_web(View view) {
        if (networkState == 1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/android/")));
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            resultView.setText("Нет интернета");
            infoPanel.startAnimation(anim);
            infoPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once the comment preference is yes, the form fields are ignored and only the base page is
     * opened.
     */
    public void comment(View view) {
        if (networkState == 1) {
            Intent intent;
            String commentStatus = prefs.getString("comment", "");
            if (commentStatus.equals("yes")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl));
            } else {
                String fieldStatus = "no";
                // Name and text must both be filled in. If either is empty,
                // "Заполните все поля" is shown and the method returns without saving anything.
                if (FieldHelper.textEquals(nameEdit, "")) {
                    fieldStatus = "no";
                } else {
                    fieldStatus = "yes";
                }
                if (FieldHelper.textEquals(textEdit, "")) {
                    fieldStatus = "no";
                }

                if (fieldStatus.equals("no")) {
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
                    resultView.setText("Заполните все поля");
                    infoPanel.startAnimation(anim);
                    infoPanel.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Maps the checked radio button to a rating string; any id other than bal1 to
                    // bal4 falls to the default and gives 5.
                    RadioButton selectedRadio = findViewById(ratingGroup.getCheckedRadioButtonId());
                    String ratingStr = "1";
                    switch (selectedRadio.getId()) {
                        case R.id.bal1:
                            ratingStr = "1";
                            break;
                        case R.id.bal2:
                            ratingStr = "2";
                            break;
                        case R.id.bal3:
                            ratingStr = "3";
                            break;
                        case R.id.bal4:
                            ratingStr = "4";
                            break;
                        default:
                            ratingStr = "5";
                            break;
                    }
                    // The flag is saved with apply before the browser is launched, so any later
                    // call takes the baseUrl branch even if the page is never submitted.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("comment", "yes");
                    editor.apply();

                    // Name and text are percent-encoded with Uri.encode so spaces, ampersands and
                    // Cyrillic letters cannot break the query; e.g. name A B, text ok and rating 4
                    // append ?page_calc=comment&name=A%20B&text=ok&golos=4.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            new StringBuilder(baseUrl).append("?page_calc=comment&name=").append(Uri.encode(nameEdit.getText().toString()))
                                    .append("&text=").append(Uri.encode(textEdit.getText().toString()))
                                    .append("&golos=").append(ratingStr).toString()));
                }
            }
            // Either intent built above is launched here; the empty-field path has already
            // returned and never reaches this line.
            startActivity(intent);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            resultView.setText("Нет интернета");
            infoPanel.startAnimation(anim);
            infoPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides infoPanel 500 ms after starting info_minus, letting the animation play before the
     * panel leaves the layout.
     */
    public void onClick_info(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(infoPanel, anim).postDelayed(() -> infoPanel.setVisibility(View.GONE), 500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
        infoPanel = findViewById(R.id.info);

        LinearLayout infoPanel2 = findViewById(R.id.info2);
        resultView = findViewById(R.id.tv_result);
        TextView resultView2 = findViewById(R.id.tv_result2);
        Button commentBtn = findViewById(R.id.btn_comment);
        LinearLayout commentPanel = findViewById(R.id.comment);

        nameEdit = findViewById(R.id.editText_name);
        textEdit = findViewById(R.id.editText_text);
        ratingGroup = findViewById(R.id.radiog_bals);

        RadioButton radioBal1, radioBal2, radioBal3, radioBal4, radioBal5;
        radioBal1 = findViewById(R.id.bal1);
        radioBal2 = findViewById(R.id.bal2);
        radioBal3 = findViewById(R.id.bal3);
        radioBal4 = findViewById(R.id.bal3);
        radioBal5 = findViewById(R.id.bal5);

        // An absent menu_icon preference reads as an empty string and gets the plain icon.
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_info);
        } else {
            toolbarImage.setImageResource(R.drawable.info);
        }

        toolbarText.setText(resources.getString(R.string.menu_info));
    }
}
