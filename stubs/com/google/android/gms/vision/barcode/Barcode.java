// Stand-in for the vision library's Barcode result.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;
    public Email email; // or null

    public static class Email {
        public String address;
    }
}
