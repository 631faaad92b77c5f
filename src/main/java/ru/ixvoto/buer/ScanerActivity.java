/*
 * Menu screen that opens one of two scanner activities. Each click handler starts its target with
 * the extra "file" set to "new", request code 1 and the same transition animation. onCreate sets a
 * fixed QR toolbar icon and title, and a black background unless the style preference is "s2".
 */
package ru.ixvoto.buer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DetailActivity;

public class ScanerActivity extends DetailActivity {
    public ImageView toolbarImage;
    public TextView toolbarText;
    public RelativeLayout rootLayout;

    public void click_barcode(View view) {
        Intent intent = new Intent(getApplicationContext(), BarcodeActivity.class);
        intent.putExtra("file", "new");
        // Both handlers use request code 1, so the code alone doesn't show which scanner was
        // started.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void click_qr(View view) {
        Intent intent = new Intent(getApplicationContext(), ScannedBarcodeActivity.class);
        intent.putExtra("file", "new");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaner);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_scaner);

        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);

        // Unlike the calculator screens, this icon doesn't depend on menu_icon.
        toolbarImage.setImageResource(R.drawable.qr);
        toolbarText.setText(resources.getString(R.string.menu_qr));


        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }
    }
}
