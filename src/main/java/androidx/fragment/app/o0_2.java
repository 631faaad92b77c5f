package androidx.fragment.app;

import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * The app's own field and settings helpers, kept under the name its screens call.
 */
public final class o0_2 {

	/** True when the field's text equals s. */
	public static boolean j(EditText e, String s) {
		return e.getText().toString().equals(s);
	}

	/** Stores the string under key. */
	public static void g(SharedPreferences p, String key, String value) {
		p.edit().putString(key, value).apply();
	}
}
