/*
 * Displays one saved note, or an empty form for a new one, depending on the "file" intent extra.
 * In "edit" mode, onCreate reads the row whose _id matches the "note" extra from the "note" table
 * into the text views and keeps that id in noteId. Deleting takes two clicks: click_del shows the
 * confirmation panel, onClick_game_end_da deletes the row by noteId, and onClick_game_end_net only
 * hides the panel. Each navigation method starts another activity and then finishes this one.
 * Shared preferences decide the toolbar icon, the background, which optional field rows appear and
 * whether a banner ad loads.
 */
package ru.ixvoto.buer;

import ui.DetailActivity;

public class NoteViewActivity extends DetailActivity {

	/**
	 * Set only in "edit" mode and stays null otherwise, which is why the edit and delete buttons
	 * are hidden in the other mode.
	 */
	public String noteId;
	public android.widget.ImageView toolbarImage;
	public android.widget.TextView toolbarText;
	public android.widget.RelativeLayout rootLayout;
	public android.widget.LinearLayout noteInfoLayout;
	public android.widget.LinearLayout textLayout;
	public android.widget.LinearLayout adresLayout;
	public android.widget.LinearLayout mailLayout;
	public android.widget.LinearLayout telLayout;
	public android.widget.LinearLayout siteLayout;
	public android.widget.TextView resultNoteView;
	public android.widget.LinearLayout infoLayout;	
    public android.widget.TextView resultView;
	public android.widget.ImageView btnDel;
	public android.widget.ImageView btnEdit;
	public android.widget.ImageView btnAdd;
	public android.widget.TextView nameView;
	public android.widget.TextView textView;
	public android.widget.TextView adresView;
	public android.widget.TextView mailView;
	public android.widget.TextView telView;
	public android.widget.TextView siteView;

	public com.yandex.mobile.ads.banner.BannerAdView adView;

	/**
	 * Plays the info_minus animation on the result panel and hides the panel 500 ms later, so it
	 * stays visible while the animation runs instead of vanishing at once.
	 */
	public void onClick_info(android.view.View v) {
        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_minus);
		util.AnimationHelper.start(infoLayout,anim).postDelayed(() -> infoLayout.setVisibility(android.view.View.GONE), 500);
	}

	@Override
    public final void onCreate(android.os.Bundle i) {

		super.onCreate(i);
        setContentView(R.layout.activity_note_view);
		section="bd";
		
	    rootLayout = findViewById(R.id.activity_note_view);

        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
		// Any value other than "3d", including a missing preference read as "", gives the flat
		// icon.
		if(prefs.getString("menu_icon","").equals("3d"))
		    toolbarImage.setImageResource(R.drawable.x3d_note);
			else
			toolbarImage.setImageResource(R.drawable.note);
        toolbarText.setText("Просмотр");
		
		infoLayout = findViewById(R.id.info);
		
		nameView = findViewById(R.id.editText_name);	
		textView = findViewById(R.id.editText_text);
		resultView = findViewById(R.id.tv_result);
		resultNoteView = findViewById(R.id.tv_result2_note);
		
		btnDel = findViewById(R.id.btn_del);
		btnEdit = findViewById(R.id.btn_edit);
		btnAdd = findViewById(R.id.btn_add);		
		noteInfoLayout = findViewById(R.id.info2_note);
		
	    textLayout  = findViewById(R.id.text);
		adresView = findViewById(R.id.editText_adres);	
		adresLayout  = findViewById(R.id.adres);
		mailView = findViewById(R.id.editText_mail);	
		mailLayout  = findViewById(R.id.mail);
		telView = findViewById(R.id.editText_tel);	
		telLayout  = findViewById(R.id.tel);
		siteView = findViewById(R.id.editText_site);
		siteLayout  = findViewById(R.id.site);
		
		// The black background applies unless the style preference is exactly "s2".
		if (!prefs.getString("style","").equals("s2")) rootLayout.setBackgroundColor(android.graphics.Color.BLACK);
		
		// Each optional row becomes visible only when its preference is "yes" and otherwise keeps
		// the visibility set in the layout. The text row below works the other way round and is
		// shown only when its preference is empty or unset.
		if (prefs.getString("ch_site","").equals("yes")) siteLayout.setVisibility(android.view.View.VISIBLE);
		if (prefs.getString("ch_tel","").equals("yes")) telLayout.setVisibility(android.view.View.VISIBLE);
		if (prefs.getString("ch_email","").equals("yes")) mailLayout.setVisibility(android.view.View.VISIBLE);
		if (prefs.getString("ch_adres","").equals("yes")) adresLayout.setVisibility(android.view.View.VISIBLE);
		if (prefs.getString("ch_text","").equals("")) textLayout.setVisibility(android.view.View.VISIBLE);

		// The launching intent must carry extras with a "file" entry, because getExtras()
		// returning null or a missing "file" would throw here. Any value other than "edit" is
		// treated as a new note.
		if (getIntent().getExtras().getString("file").equals("edit")) {
			noteId = getIntent().getExtras().getString("note");
            btnAdd.setVisibility(android.view.View.GONE);
			android.database.sqlite.SQLiteDatabase db = helper.getReadableDatabase();
			// The selection binds the id through a "?" argument, so it is passed as a parameter
			// and not spliced into the SQL text.
			android.database.Cursor c = db.query("note", new String[] {
												  "Name", "Text", "Site", "Tel", "Mail", "Adres", "_id"}, "_id = ?", new String[] {noteId}, null, null, null);

			try {
				int nameCol = c.getColumnIndex("Name");
				int textCol = c.getColumnIndex("Text");
				int siteCol = c.getColumnIndex("Site");
				int telCol = c.getColumnIndex("Tel");
				int mailCol = c.getColumnIndex("Mail");
				int adresCol = c.getColumnIndex("Adres");

                // An id with no matching row leaves the fields empty and shows a read error in the
                // info panel. The cursor is closed in the finally block on both paths.
                if (!c.moveToFirst() || c.getCount() <= 0) {

					resultView.setText("Ошибка чтения ");
					infoLayout.setVisibility(android.view.View.VISIBLE);

				} else {

					c.moveToFirst();
					nameView.setText(c.getString(nameCol));
					textView.setText(c.getString(textCol));
					siteView.setText(c.getString(siteCol));
					telView.setText(c.getString(telCol));
					mailView.setText(c.getString(mailCol));
					adresView.setText(c.getString(adresCol));
				}

			}
			finally { c.close(); }
		} else {

            // With no note id there is nothing to edit or delete, so both buttons are hidden and
            // only add remains.
            btnEdit.setVisibility(android.view.View.GONE);
			btnDel.setVisibility(android.view.View.GONE);
		}

        adView = findViewById(R.id.banner_ad_view);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(com.yandex.mobile.ads.banner.AdSize.stickySize(320));
		final com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
		adView.setBannerAdEventListener(new NoteViewAdListener());
		// The banner is requested unless the "reclama" preference is "yes". The listener is
		// attached first, so it already receives the callbacks for this request.
		if (!prefs.getString("reclama","").equals("yes")) adView.loadAd(adRequest);

    }
	
	/**
	 * Dismisses the delete confirmation panel with the same delayed hide as onClick_info and
	 * leaves the database untouched.
	 */
	public void onClick_game_end_net(android.view.View v) {

        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_minus);
		util.AnimationHelper.start(noteInfoLayout,anim).postDelayed(() -> noteInfoLayout.setVisibility(android.view.View.GONE), 500);
	}
	
	/**
	 * Only shows the confirmation panel. Nothing is deleted until onClick_game_end_da runs.
	 */
	public void click_del(android.view.View v) {

        android.view.animation.Animation anim=android.view.animation.AnimationUtils.loadAnimation(this, R.anim.info_plus);
		
		String s="Удалить запись?";
		resultNoteView.setText(toSpanned(s));
        noteInfoLayout.startAnimation(anim);
	      noteInfoLayout.setVisibility(android.view.View.VISIBLE);
	}
	
	/**
	 * Deletes the row whose _id equals noteId, and a non-matching id removes nothing. It then
	 * opens NoteActivity with a "new" file extra and finishes, so the deleted note's view does not
	 * stay on the back stack.
	 */
	public void onClick_game_end_da(android.view.View View) {
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("note", "_id = ?", new String[] {noteId});
        db.close();

		android.content.Intent intent = new android.content.Intent(getApplicationContext(), NoteActivity.class);
		intent.putExtra("file", "new");
		intent.putExtra("note","");
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();

		
	}
	
	/**
	 * Opens the editor with "new" and an empty "note" id, then finishes this view.
	 */
	public void click_add(android.view.View v) {
		android.content.Intent intent = new android.content.Intent(getApplicationContext(), NoteEditActivity.class);
		intent.putExtra("file", "new");
		intent.putExtra("note","");
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	/**
	 * Passes noteId so the editor can load the same row. Finishing removes this view from the back
	 * stack, so it is not shown again with the text from before the edit.
	 */
	public void click_edit(android.view.View v) {
		android.content.Intent intent = new android.content.Intent(getApplicationContext(), NoteEditActivity.class);
		intent.putExtra("file", "edit");
		intent.putExtra("note", noteId);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}
	
	public void karta(android.view.View v) {
		// Other characters are percent-encoded and spaces become '+' for the geo query. For example,
		// "Main St 5" gives "geo:0,0?q=Main+St+5&z=8".
		String adres = android.net.Uri.encode(adresView.getText().toString().trim(), " ").replace(" ","+");
		// With coordinates 0,0 and a q parameter, the map app searches for the address text, and
		// z=8 requests zoom level 8.
		String url= "geo:0,0?q="+adres+"&z=8";
		android.net.Uri location = android.net.Uri.parse(url);
		android.content.Intent mapIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW, location);
        // If no installed app handles geo: URIs, startActivity throws ActivityNotFoundException,
        // which is only printed.
        try {
            startActivity(mapIntent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
	
	}
	
}
