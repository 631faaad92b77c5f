// Stand-in for the vision library's native barcode detector wrapper; the decoding is done by BarcodeDetector.
package com.google.android.gms.internal.vision;

import android.content.Context;

public class e4_2 {
    public e4_2(Context context, zzk options) {
    }
}
