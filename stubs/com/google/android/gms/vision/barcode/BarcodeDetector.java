// Stand-in for the vision library's barcode detector: decodes the frame with ZXing and hands the
// first code found (key 0) to the processor. A frame with no code delivers nothing.
package com.google.android.gms.vision.barcode;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.e4_2;
import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Locale;
import java.util.Map;

public class BarcodeDetector extends Detector<Barcode> {

    /**
     * The native detector passed in is ignored, while the library's own detector decodes through
     * that native wrapper.
     */
    public BarcodeDetector(e4_2 nativeDetector) {
    }

    @Override
    public void receiveFrame(int width, int height, int[] argb) {
        Result result;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, argb)));
            result = new MultiFormatReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return;
        }

        Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        barcode.email = email(result);

        SparseArray<Barcode> detections = new SparseArray<>();
        // Only one code per frame is ever delivered, whereas the library's detector can report
        // several barcodes found in the same frame.
        detections.put(0, barcode);
        synchronized (processorLock) {
            if (processor != null) {
                processor.receiveDetections(new Detections<>(detections));
            }
        }
    }

    /** The e-mail part of a mailto: or MATMSG code, else null. */
    private static Barcode.Email email(Result result) {
        String text = result.getText().toUpperCase(Locale.ROOT);
        if (!text.startsWith("MAILTO:") && !text.startsWith("MATMSG:")) {
            return null;
        }
        ParsedResult parsed = ResultParser.parseResult(result);
        if (!(parsed instanceof EmailAddressParsedResult)) {
            return null;
        }
        String[] tos = ((EmailAddressParsedResult) parsed).getTos();
        if (tos == null || tos.length == 0) {
            return null;
        }
        Barcode.Email email = new Barcode.Email();
        email.address = tos[0];
        return email;
    }
}
