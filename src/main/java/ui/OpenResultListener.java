/*
 * Handles the open button. For a QR result it views the scanned value through an ACTION_VIEW
 * intent and shows an error toast if that fails. For any other type it calls processBarcode.
 * Nothing happens while barcodeValue is empty.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ru.ixvoto.buer.ScannedBarcodeActivity;

public final class OpenResultListener implements View.OnClickListener {
    public final ScannedBarcodeActivity activity;

    public OpenResultListener(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.barcodeValue.length() > 0) {
            // This reference comparison matches because BarcodeProcessor assigns the literal "qr".
            if (activity.codeType == "qr") {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.barcodeValue)));
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "Ошибка", Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.processBarcode();
            }
        }
    }
}
