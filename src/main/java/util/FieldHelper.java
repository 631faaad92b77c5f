package util;

import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * The app's own input-field and settings helpers.
 */
public final class FieldHelper {

	/** True when the field's text equals text. */
	public static boolean textEquals(EditText field, String text) {
		return field.getText().toString().equals(text);
	}

	/** The field's text parsed as a double. */
	public static double parseDouble(EditText field) {
		return Double.parseDouble(field.getText().toString());
	}

	/** Stores the string under key. */
	public static void putString(SharedPreferences prefs, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
