/*
 * Creates, edits and deletes one row of the "note" table. The caller's "file" extra picks the mode
 * in onCreate. "edit" loads the row whose _id is in the "note" extra and hides the add button; any
 * other value hides the edit and delete buttons. click_add inserts, click_edit updates by noteId,
 * and deletion goes through a confirmation panel. Each successful write starts NoteActivity and
 * finishes this screen, while failures and an empty name show a message in infoLayout.
 */
package ru.ixvoto.buer;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;

public class NoteEditActivity extends DetailActivity{
    public RelativeLayout rootLayout;
    public TextView resultText;
    public TextView deleteText;
    public EditText nameEdit;
    public EditText textEdit;
    public EditText telEdit;
    public EditText siteEdit;
    public EditText addressEdit;
    public EditText mailEdit;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public ImageView deleteButton;
    public ImageView editButton;
    public ImageView addButton;
    public LinearLayout infoLayout;
    public LinearLayout deleteInfoLayout;
    public LinearLayout textLayout;
    public LinearLayout mailLayout;
    public LinearLayout siteLayout;
    public LinearLayout telLayout;
    public LinearLayout addressLayout;
    public BannerAdView adView;
    /**
     * _id of the note being edited, as a string. It is set only in edit mode and feeds the
     * where-clauses of the update and the delete.
     */
    public String noteId;

    /**
     * Only shows the confirmation panel; nothing is deleted until onClick_game_end_da runs.
     */
    public void click_del(View v) {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.info_plus);
        deleteText.setText(toSpanned("Удалить запись?"));
        deleteInfoLayout.startAnimation(a);
        deleteInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the deletion by hiding the confirmation panel; the database is not touched.
     */
    public void onClick_game_end_net(View v) {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        deleteInfoLayout.startAnimation(a);

        final Handler handler = new Handler();

        // The hide waits 500 ms so the info_minus animation can finish on a panel that is still
        // visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteInfoLayout.setVisibility(LinearLayout.GONE);
            }
        }, 500L);
    }

    public void onClick_info(View v) {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        infoLayout.startAnimation(a);
        final Handler handler = new Handler();
        // Same delayed hide as the confirmation panel, applied here to the message panel.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                infoLayout.setVisibility(View.GONE);
            }
        }, 500L);
    }

    public void onClick_game_end_da(View v) {
        // Deletes by noteId, which is set only in edit mode; outside that mode the delete button
        // is hidden. The database is closed, then the list screen is started and this one
        // finished.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("note", "_id = ?", new String[] { noteId });
        db.close();
        Intent intent = new Intent(getApplicationContext(), NoteActivity.class);
        intent.putExtra("file", "new");
        intent.putExtra("note", "");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);
        section = "bd";
        rootLayout = (RelativeLayout) findViewById(R.id.activity_note_edit);
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_note);
        } else {
            toolbarImage.setImageResource(R.drawable.note);
        }
        // The title starts as the create label; edit mode replaces it further down.
        toolbarText.setText("Создать");
        infoLayout = (LinearLayout) findViewById(R.id.info);
        nameEdit = (EditText) findViewById(R.id.editText_name);
        textEdit = (EditText) findViewById(R.id.editText_text);
        resultText = (TextView) findViewById(R.id.tv_result);
        // deleteText and deleteInfoLayout make up the confirmation panel, and resultText and
        // infoLayout make up the message panel.
        deleteText = (TextView) findViewById(R.id.tv_result2_note);
        deleteButton = (ImageView) findViewById(R.id.btn_del);
        editButton = (ImageView) findViewById(R.id.btn_edit);
        addButton = (ImageView) findViewById(R.id.btn_add);
        deleteInfoLayout = (LinearLayout) findViewById(R.id.info2_note);
        textLayout = (LinearLayout) findViewById(R.id.text);
        addressEdit = (EditText) findViewById(R.id.editText_adres);
        addressLayout = (LinearLayout) findViewById(R.id.adres);
        mailEdit = (EditText) findViewById(R.id.editText_mail);
        mailLayout = (LinearLayout) findViewById(R.id.mail);
        telEdit = (EditText) findViewById(R.id.editText_tel);
        telLayout = (LinearLayout) findViewById(R.id.tel);
        siteEdit = (EditText) findViewById(R.id.editText_site);
        siteLayout = (LinearLayout) findViewById(R.id.site);
        // тёмный фон, если не выбран стиль s2
        if (!prefs.getString("style", "").equals("s2")){
            rootLayout.setBackgroundColor(Color.BLACK);
        }
        // если надо выводим а если нет нахоа
        if (prefs.getString("ch_site","").equals("yes")) {
            // The site, phone, mail and address fields are only ever switched to visible here,
            // each when its preference is "yes". The text field instead appears when ch_text is
            // unset or empty.
            siteLayout.setVisibility(View.VISIBLE);
        }
        if (prefs.getString("ch_tel","").equals("yes")) {
            telLayout.setVisibility(View.VISIBLE);
        }
        if (prefs.getString("ch_email","").equals("yes")) {
            mailLayout.setVisibility(View.VISIBLE);
        }
        if (prefs.getString("ch_adres","").equals("yes")) {
            addressLayout.setVisibility(View.VISIBLE);
        }
        if (prefs.getString("ch_text","").equals("")) {
            textLayout.setVisibility(View.VISIBLE);
        }
        // getExtras() must be non-null and must hold "file", so every caller has to supply that
        // extra; NoteActivity's add path passes "new".
        if (getIntent().getExtras().getString("file").equals("edit")) {
            noteId = getIntent().getExtras().getString("note");
            toolbarText.setText("Редактировать");
            addButton.setVisibility(View.GONE);
            SQLiteDatabase db = helper.getReadableDatabase();
            // Selects the row or rows whose _id equals noteId, and only the first one is used. The
            // _id column is selected but not read.
            Cursor cursor = db.query("note",
                    new String[]{"Name", "Text", "Site", "Tel", "Mail", "Adres", "_id"}, "_id = ?", new String[]{noteId}, null, null, null);
            try {
                String name;
                String text;
                String site;
                String tel;
                String mail;
                String adres;
                int iName = cursor.getColumnIndex("Name");
                int iText = cursor.getColumnIndex("Text");
                int iSite = cursor.getColumnIndex("Site");
                int iTel = cursor.getColumnIndex("Tel");
                int iMail = cursor.getColumnIndex("Mail");
                int iAdres = cursor.getColumnIndex("Adres");
                // заполняем поля из найденной записи
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    // Reached only when moveToFirst found a row. An empty result, such as a
                    // missing _id, goes to the else branch and shows a read error instead of
                    // filling the form.
                    cursor.moveToFirst();
                    name = cursor.getString(iName);
                    nameEdit.setText(name);
                    text = cursor.getString(iText);
                    textEdit.setText(text);
                    site = cursor.getString(iSite);
                    siteEdit.setText(site);
                    tel = cursor.getString(iTel);
                    telEdit.setText(tel);
                    mail = cursor.getString(iMail);
                    mailEdit.setText(mail);
                    adres = cursor.getString(iAdres);
                    addressEdit.setText(adres);
                } else {
                    resultText.setText("Ошибка чтения ");
                    infoLayout.setVisibility(View.VISIBLE);
                }
            } finally {
                // The cursor is closed on every path out of the try block.
                cursor.close();
            }
        } else {
            // In create mode there is no row yet, so edit and delete are hidden and only click_add
            // can save.
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        // The banner setup matches NdsActivity, with NoteEditAdListener receiving the events.
        adView = (BannerAdView) findViewById(R.id.banner_ad_view);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        final AdSize adSize = AdSize.stickySize(320);
        adView.setAdSize(adSize);
        // Creating a new ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Setting the banner ad event listener
        adView.setBannerAdEventListener(new NoteEditAdListener());

        // Loading the banner unless the "reclama" setting is "yes"
        if(!prefs.getString("reclama","").equals("yes")) {
            adView.loadAd(adRequest);
        }

    }
    public void click_add(View v) {
        // добавить
        Intent intent;
        // An empty name blocks the insert and shows a prompt. The other fields may be empty and
        // are then stored as empty strings.
        if (nameEdit.getText().toString().equals("")) {
            resultText.setText("Введите название ");
            Animation a = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            infoLayout.startAnimation(a);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            SQLiteDatabase db = helper.getWritableDatabase();
            // новые данные заметки
            ContentValues cv = new ContentValues();
            cv.put("Name", nameEdit.getText().toString());
            cv.put("Text", textEdit.getText().toString());
            cv.put("Site", siteEdit.getText().toString());
            cv.put("Tel", telEdit.getText().toString());
            cv.put("Mail", mailEdit.getText().toString());
            cv.put("Adres", addressEdit.getText().toString());
            // вставляем строку и получаем её ид
            long inserrt = db.insert("note", null, cv);
            // если вставили
            if(inserrt != -1) {
                // insert gave a row id rather than -1, the value SQLiteDatabase.insert returns on
                // error. The list screen is started afresh, so its onResume query shows the new
                // note.
                intent = new Intent(getApplicationContext(), NoteActivity.class);
                intent.putExtra("file", "new");
                intent.putExtra("note", "");
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
                finish();
            } else {
                // On failure the form keeps its contents, so the user can retry.
                resultText.setText("Ошибка сохранения ");
                Animation a = AnimationUtils.loadAnimation(this, R.anim.info_plus);
                infoLayout.startAnimation(a);
                infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void click_edit(View v) {
        // обновить
        Intent intent;
        // Same name check as click_add, but the message panel appears without the info_plus
        // animation.
        if (nameEdit.getText().toString().equals("")) {
            resultText.setText("Введите название ");
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            SQLiteDatabase db = helper.getWritableDatabase();
            // новые данные заметки
            ContentValues cv = new ContentValues();
            cv.put("Name", nameEdit.getText().toString());
            cv.put("Text", textEdit.getText().toString());
            cv.put("Site", siteEdit.getText().toString());
            cv.put("Tel", telEdit.getText().toString());
            cv.put("Mail", mailEdit.getText().toString());
            cv.put("Adres", addressEdit.getText().toString());
            // All six columns are overwritten. Fields hidden by preferences still hold what
            // onCreate loaded, so their stored values are written back unchanged.
            long inserrt = db.update("note", cv, "_id= ?", new String[] { noteId });
            // если обновили (update возвращает число изменённых строк)
            if (inserrt > 0) {
                intent = new Intent(getApplicationContext(), NoteActivity.class);
                intent.putExtra("file", "new");
                intent.putExtra("note", "");
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
                finish();
            } else {
                // A count of zero means no row matched noteId; the form stays open with a save
                // error.
                resultText.setText("Ошибка сохранения ");
                infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
