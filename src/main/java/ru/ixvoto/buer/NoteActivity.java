/*
 * Lists the saved rows of the "note" table and sends the user on to view one or create one.
 * onCreate binds the views and applies the icon and style preferences. onResume runs after
 * onCreate and on every return to the screen; it re-queries the table and rebuilds the list.
 * noteIds is filled in step with the adapter rows, so a click position indexes the matching _id.
 * Each navigation starts the next activity and finishes this one.
 */
package ru.ixvoto.buer;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ui.DetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteActivity extends DetailActivity{
    public RelativeLayout rootLayout;
    public ImageView toolbarImage;
    public TextView toolbarText;
    public LinearLayout infoLayout;
    public ListView noteList;
    /**
     * Raw list of note _id strings in query order; entry i is the _id of list row i.
     */
    public ArrayList noteIds = null;

    @Override
    public final void onResume() {
        super.onResume();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Cursor отдаёт реузльтат выборки и управляет им
        Cursor c = db.query("note", new String[]{"_id","Text","Name"}, null, null, null, null, null);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> m;
        noteIds = new ArrayList();
        ArrayList items = new ArrayList();
        try {
            String id;
            String name;
            String text;
            // Go by the column names, not the local names: iId reads _id into noteIds, and iText
            // reads the Name column shown in the list. The Text column is read but not displayed.
            int iId = c.getColumnIndex("_id");
            int iText = c.getColumnIndex("Name");
            int ip = c.getColumnIndex("Text");
            while (c.moveToNext()) {
                text = c.getString(iId);
                name = c.getString(iText);
                id = c.getString(ip);
                m = new HashMap<String, Object>();
                noteIds.add(text);
                // Each row map has the single key catname, which the adapter binds to R.id.text1
                // in list_planet.
                m.put("catname", name);
                data.add(m);
            }
            c.getCount();
        } catch (Throwable e) {
            // On any exception the cursor is closed, and the same exception is then rethrown.
            c.getCount();
            c.close();
            throw e;
        }
        int count = c.getCount();
        c.close();
        String[] ln = new String[] { "catname" };
        int[] to = new int[] { R.id.text1 };

        SimpleAdapter adapter1;
        // With no rows, the list is hidden and infoLayout is shown instead. The adapter and click
        // listener are attached only when at least one note exists.
        if (count > 0) {
            adapter1 = new SimpleAdapter(this, data,
                    R.layout.list_planet, ln, to);
            noteList.setAdapter(adapter1);
            noteList.setOnItemClickListener(itemClickListener);
            infoLayout.setVisibility(View.GONE);
            noteList.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            noteList.setVisibility(View.GONE);
        }
    }
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intentNoteEdit = new Intent(getApplicationContext(), NoteViewActivity.class);
            // position matches the index in noteIds because both were filled in the same loop. The
            // note's _id goes under "note", together with "file" set to "edit". finish() removes
            // this screen, so showing the list again takes a new instance.
            intentNoteEdit.putExtra("note", (String)noteIds.get(position));
            intentNoteEdit.putExtra("file", "edit");
            startActivityForResult(intentNoteEdit, 1);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
            finish();
        }
    };
    public void click_add(View v) {
        Intent intentNoteNew = new Intent(getApplicationContext(), NoteEditActivity.class);
        // Opens the editor in create mode: "file" set to "new" makes NoteEditActivity hide its
        // edit and delete buttons, and in that mode it does not read "note".
        intentNoteNew.putExtra("file", "new");
        intentNoteNew.putExtra("note", "");
        startActivityForResult(intentNoteNew, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_note);
        toolbarImage = (ImageView) findViewById(R.id.toolbar_image);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_note);
        } else {
            toolbarImage.setImageResource(R.drawable.note);
        }
        toolbarText.setText(resources.getString(R.string.menu_note));
        infoLayout = (LinearLayout) findViewById(R.id.info);
        noteList = (ListView) findViewById(R.id.list);
        // тёмный фон, если не выбран стиль s2
        if (!prefs.getString("style", "").equals("s2")){
            rootLayout.setBackgroundColor(Color.BLACK);
        }
    }
}
