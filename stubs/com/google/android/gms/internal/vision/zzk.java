// Stand-in for the vision library's barcode detector options.
package com.google.android.gms.internal.vision;

public class zzk {
    public int b; // barcode formats, 0 = all
}
