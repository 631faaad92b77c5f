// Stand-in for the vision library's Barcode result.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String d; // raw value
    public Email g;  // e-mail part, or null

    public static class Email {
        public String c; // address
    }
}
