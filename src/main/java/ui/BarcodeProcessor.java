/*
 * Reacts to barcode detections by updating the scanning activity, posting the work to the result
 * text view so that the view updates run on the UI thread. Only the first detected item is used. A
 * numeric value is treated as a barcode, which is accepted only with 8 or 13 characters and then
 * goes to processBarcode. A value that parses as a URL shows the open button, and any other text
 * starts a lookup. The info panel animates in only on the first result, which infoShown tracks.
 */
package ui;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import java.net.URI;
import java.net.URL;

import ru.ixvoto.buer.R;
import ru.ixvoto.buer.ScannedBarcodeActivity;

public final class BarcodeProcessor implements Detector.Processor<Barcode> {
    public final ScannedBarcodeActivity activity;

    public BarcodeProcessor(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.detectedItems;
        if (barcodes.size() != 0) {
            this.activity.resultText.post(new Runnable() {
                public void run() {
                    activity.barcodeValue = barcodes.valueAt(0).rawValue;
                    activity.resultText.setText(activity.barcodeValue);
                    try {
                        // a purely numeric value is treated as a barcode, anything else as a QR code
                        double e = Double.parseDouble("" + activity.barcodeValue);
                        activity.codeImage.setImageResource(R.drawable.barcode);
                        activity.codeType = "no_qr";
                        // Example: "4600000000000" has 13 characters, so it becomes no_qr2.
                        // "12345" is shown with the error text, and the open button is hidden.
                        activity.codeLength = activity.barcodeValue.length();
                        if ((activity.codeLength == 8) || (activity.codeLength == 13)) {
                            activity.codeType = "no_qr2";
                        } else {
                            activity.codeImage.setImageResource(R.drawable.barcode_no);
                            activity.resultText.setText(android.text.TextUtils.concat(activity.barcodeValue, DetailActivity.toSpanned("<br><font color=\"#ff7777\">Штрих-код должен быть 8ми или 13ти значным номером.</font>")));
                            activity.openButton.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException ex) {
                        activity.codeImage.setImageResource(R.drawable.qr_code);
                        activity.codeType = "qr";
                        try {
                            // A value counts as a link only if it parses both as a URL and as a
                            // URI; if either step fails, control falls through to the lookup.
                            URL url = new URL(activity.barcodeValue);
                            URI uri = url.toURI();
                            activity.openButton.setVisibility(View.VISIBLE);
                            activity.resultText.setText(activity.barcodeValue);
                        } catch (Exception f) {
                            activity.openButton.setVisibility(View.GONE);
                            activity.lookupView.setVisibility(View.VISIBLE);
                            activity.lookupText = activity.barcodeValue;
                            activity.startLookup();
                        }
                    }
                    // The strings are compared by reference, and this matches because codeType was
                    // assigned the same string literal above.
                    if (activity.codeType == "no_qr2") {
                        activity.processBarcode();
                    }
                    if (activity.infoShown == 0) {
                        Animation plus = AnimationUtils.loadAnimation(activity, R.anim.info_plus);
                        activity.infoPanel.startAnimation(plus);
                        activity.infoPanel.setVisibility(View.VISIBLE);
                        activity.infoShown = 1;
                    }
                }
            });
        }
    }

    /**
     * Called when the detector is released; it only shows a short toast.
     */
    public void release() {
        Toast.makeText(activity.getApplicationContext(), "Сканер остановлен", Toast.LENGTH_SHORT).show();
    }
}
