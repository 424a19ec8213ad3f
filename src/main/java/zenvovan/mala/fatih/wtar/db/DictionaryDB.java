/*
 * Reads and updates rows of the babat table through the given helper and turns each row into a
 * Word. A row counts as bookmarked when its favorite column holds "b": bookmark writes that value,
 * deleteBookmark writes an empty string, and getBookmarkedWords selects on it. getWords returns
 * null on a query error, while the other methods let exceptions pass to the caller.
 */
package zenvovan.mala.fatih.wtar.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import zenvovan.mala.fatih.wtar.model.Word;

import java.util.ArrayList;
import java.util.List;

public class DictionaryDB {

	public static final String TABLE_NAME = "babat";
	public static final String ID = "id";
	public static final String Title = "title";
	public static final String URL = "url";
	public static final String FAV = "favorite";
	public static final String BOOKM = "b"; // for bookmark data
	public static final String USER_CREATED="u";

	DatabaseInitializer initializer;

	public DictionaryDB(DatabaseInitializer initializer) {
		this.initializer = initializer;
	}

	public List<Word> getWords() {
		List<Word> words;
		// LIKE with "%" matches every row whose id is not null, so this returns the whole table
		// ordered by id.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " LIKE ? ORDER BY " + ID;
		SQLiteDatabase db = initializer.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, new String[] { "%" });
			words = new ArrayList<Word>();
			while (c.moveToNext()) {
				// create word entries from those records which is like 'query'
				String id = c.getString(0);
				// Columns are read by index from SELECT *, so the table's column order must be id,
				// title, url, favorite.
				String title = c.getString(1);
				String url = c.getString(2);
				String fav = c.getString(3);
				words.add(new Word(id, title, url, fav));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			// Null tells the caller the query failed, as distinct from an empty list for an empty
			// table.
			words = null;
		} finally {
			if (c != null)
				c.close();
		}
		return words;
	}

	// for getting data from database and displaying in bookmark page
	public List<Word> getBookmarkedWords() {
		SQLiteDatabase db = initializer.getReadableDatabase();
		// The bookmark marker is written into the SQL text itself, so no arguments are bound here.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + FAV + " = '" + BOOKM + "'";

		Cursor cursor = db.rawQuery(sql, null);

		List<Word> bookmarkList = new ArrayList<Word>();
		while (cursor.moveToNext()) {
			String id = cursor.getString(0);
			String title = cursor.getString(1);
			String url = cursor.getString(2);
			String fav = cursor.getString(3);
			bookmarkList.add(new Word(id, title, url, fav));
		}
		cursor.close();
		db.close();
		return bookmarkList;
	}

	// used when user bookmark the poem
	public void bookmark(String id) {
		SQLiteDatabase db = initializer.getWritableDatabase();
		// If no row has this id, the update changes nothing and raises no error.
		db.execSQL("UPDATE " + TABLE_NAME + " SET " + FAV + " = '" + BOOKM + "' WHERE " + ID + " = ?",
				new Object[] { id });
		db.close();
	}

	public void deleteBookmark(String id) {
		SQLiteDatabase db = initializer.getWritableDatabase();
		// An empty string rather than NULL is stored, and either way the row no longer matches the
		// bookmark query.
		db.execSQL("UPDATE " + TABLE_NAME + " SET " + FAV + " = ''  WHERE " + ID + " = ?",
				new Object[] { id });
		db.close();

	}
}
