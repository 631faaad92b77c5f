/*
 * Base screen that applies the saved theme, loads stored credentials and an id from the "setting"
 * preferences, and samples connectivity once in onCreate. It also provides static helpers that
 * turn HTML into styled text and format numbers with thousands grouping. The section field decides
 * both where the back button leads and whether onStop finishes the screen.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;

import helper.ActivityHelper;
import ru.ixvoto.buer.AboutActivity;
import ru.ixvoto.buer.MenuActivity;
import ru.ixvoto.buer.NoteActivity;
import ru.ixvoto.buer.R;

public class DetailActivity extends Activity {

	public SharedPreferences prefs;
	public ActivityHelper helper;
	public String section = "";
	public final String baseUrl = "https://service.example/android/app/";
	public String lastFile = "";
	public String lastValue = "";
	public String lastTitle = "";
	public String unicId = "";
	public Resources resources;
	public String login;
	public String password;
	public String email;
	public int networkState = 1;
	public String pendingFile;
	public String file;
	public String result;
	public String resultHtml;
	public String resultText;

	/**
	 * Null gives an empty spannable, so callers can concatenate the result without a null check.
	 */
	public static Spanned toSpanned(String s) {
		if(s == null){
			return new SpannableString("");
		}
		return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
	}

	/**
	 * check selects rounding to 1, 2 or 3 decimals, and any other value skips rounding. The
	 * pattern then shows at most two decimals with grouping: 1234.5678 with check 3 becomes
	 * 1234.568 and prints as 1,234.57, with separators taken from the default locale.
	 */
	public static String formatNumber(int check, double one) {
		String out;
		if (check == 1) one = Math.round(one * 10) / 10.0;
		if (check == 2) one = Math.round(one * 100) / 100.0;
		if (check == 3) one = Math.round(one * 1000) / 1000.0;
		out = one + "";
		DecimalFormat myFormatter = new DecimalFormat("###,###,###.##");
		double number = Double.parseDouble(out);
		out = myFormatter.format(number);
		return out;
	}

	/**
	 * Rounds to one decimal first. Example: 3.14 becomes 3.1, intero about 0.1, intFraction
	 * 100000000; "3.100000000" loses its trailing zeros, giving "3.1". A negative value keeps its
	 * sign in front of the whole part: -0.5 gives "-0.5".
	 */
	public static String formatDouble(double input){
		double intermediate = Math.round(input * 10) / 10.0;
		double intero = intermediate % 1;
		// The % operator keeps the sign of the dividend, so -2.5 gives intero -0.5 and a whole
		// part of -2.
		long signOfInt = (long)(intermediate - intero);
		long intFraction = Math.round(Math.abs(intero)*(1000000000));
		String stringX;
		// A whole number skips the fraction, and more than 10 characters, counting a minus sign,
		// returns "error".
		if (intFraction == 0) {
			stringX = Long.toString(signOfInt);
			if (stringX.length() > 10) {
				return "error";
			}
		} else if (Long.toString(signOfInt).length() <= 9) {
			String exponenta = "";
			// exponenta has one zero fewer than the whole part has digits. For 123.4, intFraction
			// is 400000000, and dividing it by 100 gives "123.4000000", whose trailing zeros are
			// stripped below.
			for (int i = 0; i < Long.toString(signOfInt).length()-1; i++){exponenta = exponenta+"0";}
			stringX = (intermediate < 0 ? "-" : "") + Long.toString(Math.abs(signOfInt)) + "." + Long.toString(Math.round(intFraction/(Double.parseDouble("1"+exponenta))));
		} else {
			return "error";
		}
		// strip trailing zeros of the fractional part
		while (stringX.substring(stringX.length()-1, stringX.length()).equals("0") & stringX.contains(".")){
			stringX = stringX.substring(0, stringX.length() - 1);
		}
		// Grouping is applied last: 12345.6 prints as 12,345.6 with separators taken from the
		// default locale.
		DecimalFormat myFormatter = new DecimalFormat("###,###,###.##");
		double number = Double.parseDouble(stringX);
		stringX = myFormatter.format(number);
		return stringX;
	}

	public HttpURLConnection connection = null;

	/**
	 * A section of bd opens NoteActivity and nastr opens AboutActivity. Every other section except
	 * menu opens MenuActivity, each with the extra file set to "new" and request code 1. In all
	 * cases this screen then finishes.
	 */
	public final void onBackPressed() {
		if ((!section.equals("menu")) && (!section.equals("bd")) && (!section.equals("nastr"))) {
				Intent in = new Intent(getApplicationContext(), MenuActivity.class);
				in.putExtra("file", "new");
				startActivityForResult(in, 1);
				overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		}
		if (section.equals("bd")) {
			Intent in = new Intent(getApplicationContext(), NoteActivity.class);
			in.putExtra("file", "new");
			startActivityForResult(in, 1);
			overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		}
		if (section.equals("nastr")) {
			Intent in = new Intent(getApplicationContext(), AboutActivity.class);
			in.putExtra("file", "new");
			startActivityForResult(in, 1);
			overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		}

		DetailActivity.this.finish();
		super.onBackPressed();
	}

	/**
	 * The day theme is used only when style is exactly "s2"; a missing value falls back to night.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		resources = getResources();

		prefs = getSharedPreferences("setting", MODE_PRIVATE);
		////style
		if (prefs.getString("style","").equals("s2")) {setTheme(R.style.day);}
		else setTheme(R.style.night);
		helper = new ActivityHelper(this);
		Animation start = AnimationUtils.loadAnimation(this, R.anim.fadein);
		Animation plus = AnimationUtils.loadAnimation(this, R.anim.info_plus);
		Animation minus = AnimationUtils.loadAnimation(this, R.anim.info_minus);
		unicId = prefs.getString("unic", "");
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Connectivity is sampled once here; networkState is 1 when connected, otherwise 0,
		// and is not updated later.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			networkState = 1;
		} else {
			networkState = 0;
		}
		// Credentials that were never saved read as empty strings, not null.
		login = prefs.getString("Login","");
		password = prefs.getString("Password","");
		email = prefs.getString("Email","");
	}

	public void onStop(){
		super.onStop();
		// Leaving the screen finishes it unless section is bd or spisok, in which case it stays in
		// the back stack.
		if (!section.equals("bd") && !section.equals("spisok")){
			finish();
		}
	}
}
