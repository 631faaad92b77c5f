/*
 * Runs the launch screen. On resume it may ask a server for the current version, then shows an
 * update offer, a one-time news panel, or goes straight to the splash animation. Closing a panel
 * leads to playStartAnimation, which after one second calls checkReclama. That method either opens
 * the menu at once or first fetches the user's profile to store the "reclama" preference, then
 * opens the menu. Steps pass state through the inherited fields lastValue, lastFile and lastTitle
 * and through the preferences, so each background task writes those fields before its
 * onPostExecute continues the sequence.
 */
package ru.ixvoto.buer;

import util.AnimationHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.DetailActivity;

//= Класс запуска программы =======================================================================

public class MainActivity extends DetailActivity {

    /**
     * Message inside updatePanel, filled by showUpdateOrNews with the local and server versions.
     */
    public TextView updateText;
    /**
     * Receives the news string resource when the news panel is shown.
     */
    public TextView newsText;
    
    public RelativeLayout rootLayout;
    public LinearLayout splashLayout;
    public LinearLayout newsPanel;
    public LinearLayout updatePanel;
    /**
     * Set from the version string resource in onCreate and used as the prefix of the generated
     * install id; stays null if getPackageInfo throws before that line runs.
     */
    public String appVersion;
    
    /**
     * Gate for playStartAnimation: the splash plays only while this holds "start_anim".
     */
    public String animState="start_anim";

    //= закрытие панели новостей ======================================================================

    public void onClick_info(View v) {

        // Fades the news panel out, then after 500 ms hides it and continues to the splash.
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(newsPanel, animAlpha).postDelayed(() -> {
            newsPanel.setVisibility(View.GONE);
            // Recording lastValue under "news" makes showUpdateOrNews treat this news as seen on
            // every later resume.
            prefs.edit().putString("news", lastValue).apply();
            playStartAnimation();
        }, 500);
    }

    //= закрытие панели обновления ====================================================================

    public void onClick_game_end_net(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(updatePanel, animAlpha).postDelayed(() -> {
            // Nothing is stored here, so the offer appears again on the next resume while the
            // server version still differs.
            updatePanel.setVisibility(View.GONE);
            playStartAnimation();
        }, 500);
    }

    //= работа кнопки при переходе на сайт ============================================================

    public void onClick_game_end_da(View v) {
        // Opens baseUrl in an external viewer without starting the splash, so this screen stays
        // idle until it resumes and onResume runs the check again.
        updatePanel.setVisibility(View.GONE);
        Intent viewIntent = new Intent(
                "android.intent.action.VIEW", Uri.parse(baseUrl));
        startActivity(viewIntent);
    }

    //= Открытие меню =================================================================================

    public final void openMenu() {
        // Hides the splash, starts MenuActivity with "file" set to "new" and finishes, so Back
        // from the menu does not return to this launch screen.
        splashLayout.setVisibility(View.GONE);
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        intent.putExtra("file", "new");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    //= При создании ==================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final TextView tvVersion = findViewById(R.id.textView_version);

        rootLayout = findViewById(R.id.activity_main);
        splashLayout = findViewById(R.id.linearLayout);
        newsPanel = findViewById(R.id.info);
        updatePanel = findViewById(R.id.info2);
        newsText = findViewById(R.id.tv_result);
        updateText = findViewById(R.id.tv_result2);

        // Any style other than "s2", including no stored style, gets a black background;
        // MenuActivity and MoneyActivity use the same rule.
        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        }

        try {
            // Only getPackageInfo can throw NameNotFoundException here; if it does, lastValue and
            // appVersion are both left unassigned.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pInfo.versionCode;
            lastValue = resources.getString(R.string.news_version);
            appVersion = resources.getString(R.string.version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // First launch only: "start_apk" stays empty until this block stores "ok".
        // nextInt(1000000) gives 0..999999, so the suffix runs 1..1000000, e.g. version 3.0 with a
        // draw of 41 gives "3.0-42". Storing "news" as lastValue means a fresh install skips the
        // news panel.
        if (prefs.getString("start_apk", "").equals("")) {
            Random r = new Random();
            unicId = appVersion + "-" + (r.nextInt(1000000) + 1);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("unic", unicId);
            ed.putString("news", lastValue);
            ed.putString("start_apk", "ok");

            ed.apply();
        }
    }

    /**
     * Setting lastFile to the local value first means that, unless the version request succeeds
     * and overwrites it, showUpdateOrNews sees no difference and offers no update.
     */
    @Override
    public final void onResume() {
        super.onResume();
        lastFile = lastValue;
        // Storing "obn2" under "upgrade" turns the server check off; with no connected network the
        // check is also skipped.
        if (!prefs.getString("upgrade", "").equals("obn2")){
        //Если подключен интернет, запрашиваем версию с сервера
            final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // Returning here makes showUpdateOrNews run once, from the task's onPostExecute,
                // after lastFile may have been replaced.
                new VersionCheckTask().execute(baseUrl);
                return;
            }
        }
        showUpdateOrNews();
    }

    public final void showUpdateOrNews() {
        // Any text difference counts as a new version, e.g. local "5" and server "6" shows the
        // offer. Equal values, including after a failed request, fall through to the news check.
        if (!lastFile.equals(lastValue)) {
            final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            updateText.setText(toSpanned("Обновить приложение.<br> С версии <font color=\"#ff0000\">" + lastValue + "</font> до <font color=\"#ffff00\"><b>" + lastFile + "</b></font>?"));
            updatePanel.startAnimation(animAlpha);
            updatePanel.setVisibility(View.VISIBLE);
        } else {
            // News already seen goes straight to the splash; otherwise the news panel opens and
            // its close handler continues the sequence.
            if (prefs.getString("news", "").equals(lastValue)) {
                animState="start_anim";
                playStartAnimation();
            } else {
                final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_plus);
                newsText.setText(resources.getString(R.string.news));
                newsPanel.startAnimation(animAlpha);
                newsPanel.setVisibility(View.VISIBLE);
            }
        }

    }

    public final void playStartAnimation() {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        // Posts checkReclama one second after the fade-in starts, through a Handler on the current
        // (main) thread's looper.
        if (animState.equals("start_anim")) {
            splashLayout.startAnimation(animAlpha);
            splashLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> checkReclama(), 1000);
        }
    }

    //= Асинхронный запрос к серверу, получение информации с сайта ====================================

    public final class VersionCheckTask extends AsyncTask<String, Integer, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. The execute() argument is not read; the URL is built from
         * baseUrl and the install id, and the whole reply body becomes the version compared in
         * showUpdateOrNews.
         */
        @Override
        public final String doInBackground(String... strings) {
            InputStream is;
            // HTTP запрос
            try {
                Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                final URL url = new URL(baseUrl + "?page_calc=version&u=" + unicId);
                connection = (HttpURLConnection) url.openConnection();
                // Read timeout is 10 s and connect timeout 15 s; any failure lands in a catch and
                // leaves lastFile unchanged.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                lastTitle = "error!!!";
                Log.i("chat", "+ news ошибка: " + e.getMessage());
            }

            try {
                is = connection.getInputStream();
                // считываем ответ построчно
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder buf = new StringBuilder();
                String line;
                // Lines are joined with no separator, so a reply "1.2" plus a trailing newline
                // becomes "1.2", and a multi-line reply is run together.
                while ((line = reader.readLine()) != null) {
                    buf.append(line);
                }
                Log.i("chat", "+ news" + " - полный ответ сервера:\n" + buf.toString());
                lastTitle = buf.toString();

                is.close();
                reader.close();

                // Only a complete read reaches this line, so lastFile changes only on success.
                // lastTitle gets "error!!!" on failure but plays no part in the version
                // comparison.
                lastFile = lastTitle;

            } catch (Exception e) {
                Log.i("chat", "+ news ошибка: " + e.getMessage());
                lastTitle = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ news --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }

            // The return value is unused; results travel through lastTitle and lastFile.
            return null;
        }


        @Override
        public final void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so showUpdateOrNews may touch views
            // here.
            showUpdateOrNews();
        }
    }


    /**
     * Both branches end in openMenu: directly when "reclama" is "yes", otherwise after LoginTask
     * finishes, whatever its result.
     */
    public final void checkReclama(){
        if (prefs.getString("reclama", "").equals("yes")) {
            this.openMenu();
        } else {
            new LoginTask().execute(baseUrl);
        }
    }

    public final class LoginTask extends AsyncTask<String, Integer, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... strings) {
            InputStream is;
            // HTTP запрос
            try {
                Log.i("chat", "+ "+login+" --------------- профиль игрока");
                // login and password are URL-encoded so spaces or & do not break the query; the
                // execute() argument is ignored here too.
                final URL url = new URL("https://calc-service.example/login.php?page=one&login="+ URLEncoder.encode(login, "UTF-8")+"&pass="+URLEncoder.encode(password, "UTF-8"));

                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                lastTitle = "error!!!";
                Log.i("chat", "+ профиль игрока ошибка: " + e.getMessage());
            }

            try {
                is = connection.getInputStream();
                // считываем ответ построчно
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder buf = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buf.append(line);
                }
                Log.i("chat", "+ профиль игрока - полный ответ сервера:\n" + buf.toString());
                lastTitle = buf.toString();

                is.close();
                reader.close();
            } catch (Exception e) {
                Log.i("chat", "+ профиль игрока ошибка: " + e.getMessage());
                lastTitle = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ профиль игрока --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }

            Log.i("chat", "+ ansver: "+lastTitle);

            // A network failure leaves lastTitle as "error!!!". That value passes this check and
            // then fails JSON parsing, so "reclama" keeps its old value. An empty reply or "no"
            // skips parsing.
            if (lastTitle != null && !lastTitle.trim().equals("") && !lastTitle.trim().equals("no")) {
                Log.i("chat", "+ профиль игрока ---------- ответ содержит JSON:");
                try {
                    // Expects an array whose first object has a "Buer" field; e.g.
                    // [{"Buer":"yes"}] stores "yes", and the next checkReclama opens the menu
                    // without this request.
                    JSONArray prof = new JSONArray(lastTitle);
                    Integer pr=0;
                    JSONObject jRequest = prof.getJSONObject(pr);
                    Log.i("chat", "one=================>>> ");

                    SharedPreferences.Editor prf = prefs.edit();
                    prf.putString("reclama", jRequest.getString("Buer"));
                    prf.apply();

                } catch (Exception e) {
                    lastTitle = "error!!!";
                    Log.i("chat", "+ профиль игрока ---------- ошибка ответа сервера:\n" + e.getMessage());
                }
            } else {
                lastTitle = "no";
                Log.i("chat", "+ профиль игрока ---------- ответ не содержит JSON!");
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            // The menu opens whether or not the profile request or parsing succeeded.
            openMenu();
        }
    }



}
