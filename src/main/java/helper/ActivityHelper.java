package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the notes database: the table note holds one row per note.
 */
public class ActivityHelper extends SQLiteOpenHelper {

	public ActivityHelper(Context context) {
		super(context, "note.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Text TEXT, Site TEXT, Tel TEXT, Mail TEXT, Adres TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
