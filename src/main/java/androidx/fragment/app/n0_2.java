package androidx.fragment.app;

import android.widget.EditText;

/**
 * The app's own number and text helpers, kept under the name its screens call.
 */
public final class n0_2 {

	/** The field's text parsed as a double. */
	public static double b(EditText e) {
		return Double.parseDouble(e.getText().toString());
	}

	/** A builder holding a, then b. */
	public static StringBuilder f(String a, String b) {
		StringBuilder sb = new StringBuilder(a);
		sb.append(b);
		return sb;
	}
}
