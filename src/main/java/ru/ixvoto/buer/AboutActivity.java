/*
 * Fills the settings widgets from the stored string preferences when the screen is created, and
 * writes every choice back in one batch when the save button is pressed. Each radio choice is
 * stored as a fixed token and read back by comparing against that token. So an unknown or missing
 * value lands on the group's default button, and the next save rewrites it as that default's
 * token. The account fields update the login, password and email values as well as their stored
 * keys. The payment button switches to MoneyActivity and closes this screen.
 */
package ru.ixvoto.buer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DetailActivity;

/**
 * Settings screen: theme, menu look, note fields, update check and account; one button saves all.
 */
public class AboutActivity extends DetailActivity {

    public RelativeLayout rootLayout;
    public ImageView toolbarImage;
    public TextView toolbarText;

    /**
     * onCreate checks one button in each group, and click_save maps the checked id back to the
     * token the group was read from.
     */
    public RadioGroup styleGroup;
    public RadioGroup menuGroup;
    public RadioGroup iconGroup;
    public RadioGroup upgradeGroup;

    /**
     * Four boxes store yes when checked and an empty string otherwise; textCheck uses the opposite
     * encoding described in onCreate.
     */
    public CheckBox siteCheck;
    public CheckBox telCheck;
    public CheckBox emailCheck;
    public CheckBox adresCheck;
    public CheckBox textCheck;

    public EditText loginEdit;
    public EditText passwordEdit;
    public EditText emailEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Back from the settings returns to the menu.
        section = "about";

        rootLayout = (RelativeLayout) findViewById(R.id.activity_about);
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);
        styleGroup = (RadioGroup) findViewById(R.id.group_style);
        menuGroup = (RadioGroup) findViewById(R.id.group_menu);
        iconGroup = (RadioGroup) findViewById(R.id.group_icon);
        upgradeGroup = (RadioGroup) findViewById(R.id.group_upgrade);
        siteCheck = (CheckBox) findViewById(R.id.check_site);
        telCheck = (CheckBox) findViewById(R.id.check_tel);
        emailCheck = (CheckBox) findViewById(R.id.check_email);
        adresCheck = (CheckBox) findViewById(R.id.check_adres);
        textCheck = (CheckBox) findViewById(R.id.check_text);
        loginEdit = (EditText) findViewById(R.id.edit_login);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        emailEdit = (EditText) findViewById(R.id.edit_email);

        toolbarImage.setImageResource(R.drawable.logo);
        toolbarText.setText(resources.getString(R.string.app_name));

        // Any style but s2, an unset one included, gives the black background, matching the night
        // button checked just below.
        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }

        // Show the stored values; anything unknown falls back to the default button.
        styleGroup.check(prefs.getString("style", "").equals("s2") ? R.id.style_day : R.id.style_night);
        // Menu has three states: menu1 is big, menu2 is list, and anything else is small, which
        // click_save writes back as an empty string.
        String menu = prefs.getString("menu", "");
        if (menu.equals("menu1")) menuGroup.check(R.id.menu_big);
        else if (menu.equals("menu2")) menuGroup.check(R.id.menu_list);
        else menuGroup.check(R.id.menu_small);
        // Icons and updates each store one non-empty token for the non-default button and an empty
        // string for the default one.
        iconGroup.check(prefs.getString("menu_icon", "").equals("3d") ? R.id.icon_3d : R.id.icon_flat);
        upgradeGroup.check(prefs.getString("upgrade", "").equals("obn2") ? R.id.upgrade_off : R.id.upgrade_on);

        siteCheck.setChecked(prefs.getString("ch_site", "").equals("yes"));
        telCheck.setChecked(prefs.getString("ch_tel", "").equals("yes"));
        emailCheck.setChecked(prefs.getString("ch_email", "").equals("yes"));
        adresCheck.setChecked(prefs.getString("ch_adres", "").equals("yes"));
        // The text field is shown while ch_text is empty.
        textCheck.setChecked(prefs.getString("ch_text", "").equals(""));

        // login, password and email are not declared in this class; they are shown as they stand
        // when the screen opens.
        loginEdit.setText(login);
        passwordEdit.setText(password);
        emailEdit.setText(email);
    }

    /**
     * Converts each widget state back to its preference token. Example: with the day style, the
     * list menu, the site box checked and the text box unchecked, it writes style s2, menu menu2,
     * ch_site yes and ch_text no, and empty strings for the other flags.
     */
    public void click_save(View v) {
        int menu = menuGroup.getCheckedRadioButtonId();
        // The fields are assigned before the batch, so the in-memory values and the stored Login,
        // Password and Email keys agree.
        login = loginEdit.getText().toString();
        password = passwordEdit.getText().toString();
        email = emailEdit.getText().toString();

        // apply updates the preferences in memory at once and writes to disk in the background, so
        // a screen opened right after sees the new values.
        prefs.edit()
                .putString("style", styleGroup.getCheckedRadioButtonId() == R.id.style_day ? "s2" : "s1")
                .putString("menu", menu == R.id.menu_big ? "menu1" : menu == R.id.menu_list ? "menu2" : "")
                .putString("menu_icon", iconGroup.getCheckedRadioButtonId() == R.id.icon_3d ? "3d" : "")
                .putString("upgrade", upgradeGroup.getCheckedRadioButtonId() == R.id.upgrade_off ? "obn2" : "")
                .putString("ch_site", siteCheck.isChecked() ? "yes" : "")
                .putString("ch_tel", telCheck.isChecked() ? "yes" : "")
                .putString("ch_email", emailCheck.isChecked() ? "yes" : "")
                .putString("ch_adres", adresCheck.isChecked() ? "yes" : "")
                .putString("ch_text", textCheck.isChecked() ? "" : "no")
                .putString("Login", login)
                .putString("Password", password)
                .putString("Email", email)
                .apply();
    }

    /**
     * Opens the payment screen with the file extra set to new, then finishes this one;
     * overridePendingTransition must follow startActivityForResult to animate that switch.
     */
    public void click_money(View v) {
        Intent i = new Intent(getApplicationContext(), MoneyActivity.class);
        i.putExtra("file", "new");
        startActivityForResult(i, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }
}
