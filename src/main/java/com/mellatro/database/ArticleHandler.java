package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Article;

import java.util.ArrayList;

/**
 * The Class ArticleHandler is use to save Article object
 */
public class ArticleHandler extends DataBaseHandler implements IdatabaseMethod {
	/**
	 * Instantiates a new Article handler
	 *
	 * @param context the context
	 * @param name    the name
	 * @param factory the Factory
	 * @param version the version
	 */
	public ArticleHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Adds the Article object to database
	 *
	 * @param object the Article object need to add
	 */
	public synchronized void add(Article object) {
		// checkIdExist opens and closes its own connection before the writable one below is
		// opened. An existing ArticleID goes to update instead of a second insert.
		if (!checkIdExist(object.getItemID())) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("ArticleID", object.getItemID()); // get ID
			values.put("ArticleName", object.getItemName()); // get Name
			values.put("Description",
					object.getDescription()); // get Desc
			values.put("Media", object.getMedia());
			values.put("BaseUrl", object.getBaseUrl());
			// BookmarkTime is not written on this insert, unlike in addlist and update.
			values.put("Mark", object.mark);
			values.put("PackID", object.getPackID());
			values.put("LastRead", object.getLastRead());
			// Inserting Row
			db.insert("Articles", null, values);
			db.close(); // Closing database connection
		} else {
			// Re-entering the monitor is allowed because synchronized is reentrant. update opens
			// and closes its own connection, so this branch closes none.
			update(object);
		}
	}

	/**
	 * Add a list of Article to database
	 *
	 * @param list ArrayList of Article need to add
	 */
	public synchronized void addlist(ArrayList<Article> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All rows go in one transaction, so an exception before setTransactionSuccessful rolls
		// back every row of the list. insert reports a failed row by returning -1 rather than
		// throwing, so such a row is skipped while the rest still commit.
		try {
			db.beginTransaction();
			// Unlike add, no existence check is made here. Mark and BookmarkTime start at 0, and
			// LastRead is not set.
			for (Article object : list) {
				ContentValues values = new ContentValues();
				values.put("ArticleID", object.getItemID()); // get ID
				values.put("ArticleName", object.getItemName()); // get Name
				values.put("Description",
						object.getDescription()); // get Desc
				values.put("Media", object.getMedia());
				values.put("BaseUrl", object.getBaseUrl());
				values.put("Mark", 0);
				values.put("BookmarkTime", 0);
				values.put("PackID", object.getPackID());
				// Inserting Row
				db.insert("Articles", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * Update Article in database
	 *
	 * @param object the Article object need to update
	 */
	public synchronized void update(Article object) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// PackID is not in this set, so update never changes it.
		values.put("ArticleID", object.getItemID()); // get ID
		values.put("ArticleName", object.getItemName()); // get Name
		values.put("Description", object.getDescription()); // get Desc
		values.put("Media", object.getMedia());
		values.put("Mark", object.mark);
		values.put("BaseUrl", object.getBaseUrl());
		// Every update stamps BookmarkTime with the current time in whole seconds, for example
		// 1500000000123 ms becomes 1500000000.
		values.put("BookmarkTime", System.currentTimeMillis() / 1000);
		values.put("LastRead", object.getLastRead());

		db.update("Articles", values, "ArticleID = ?",
				new String[]{object.getItemID()}); // updating
		db.close();
	}

	/**
	 * Gets a list of Article by random
	 *
	 * @param selection         The SQL expression which lets you specify a subset of rows to include in the data set.
	 * @param selectionArgs     The values replacing the '?' placeholders in the selection.
	 * @param NumberofArticles the max number of record you want to get. It means the LIMIT parameter in SQL string.
	 * @return An ArrayList of Article.
	 */
	public synchronized ArrayList<Article> getByRandom_Article_forLearningfeed(String selection,
			String[] selectionArgs, int NumberofArticles) {
		ArrayList<Article> list = new ArrayList<Article>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The LIMIT rides on the orderBy string because this query overload has no limit argument:
		// 5 gives ORDER BY RANDOM() LIMIT 5. A value of 0 yields an empty list, and a negative
		// value means no limit in SQLite.
		Cursor cursor = db.query("Articles", new String[] {"ArticleID",
				"ArticleName", "Description", "Media",
				"Mark", "BaseUrl", "PackID", "BookmarkTime"},
				selection, selectionArgs, null, null,
				"RANDOM() LIMIT " + NumberofArticles);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Article object = new Article();
				object.setItemID(cursor.getString(0));
				object.setItemName(cursor.getString(1));
				object.setDescription(cursor.getString(2));
				object.setMedia(cursor.getString(3));
				object.mark = cursor.getInt(4);
				object.setBaseUrl(cursor.getString(5));
				object.setPackID(cursor.getString(6));
				// Column indexes follow the projection order above. BookmarkTime holds seconds and
				// is read as an int.
				object.bookmarkTime = cursor.getInt(7);
				list.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return list;
	}

	/**
	 * Gets a list of Article by suggest which is ordered by last read time
	 *
	 * @param selection         The SQL expression which lets you specify a subset of rows to include in the data set.
	 * @param selectionArgs     The values replacing the '?' placeholders in the selection.
	 * @param NumberofArticles the max number of record you want to get. It means the LIMIT parameter in SQL string.
	 * @return An ArrayList of Article.
	 */
	public synchronized ArrayList<Article> getBySuggest_Article_forLearningfeed(String selection,
	                                                                          String[] selectionArgs, int NumberofArticles)
	{
		ArrayList<Article> list = new ArrayList<Article>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Most recently read rows come first. Rows reset to 0 by clearHistory, or never set, come
		// last.
		Cursor cursor = db.query("Articles", new String[]{
				"ArticleID", "ArticleName", "Description",
				"Media", "Mark", "BaseUrl",
				"PackID", "BookmarkTime", "LastRead"},
				selection, selectionArgs, null, null, "LastRead desc LIMIT " + NumberofArticles);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Article object = new Article();
				object.setItemID(cursor.getString(0));
				object.setItemName(cursor.getString(1));
				object.setDescription(cursor.getString(2));
				object.setMedia(cursor.getString(3));
				object.mark = cursor.getInt(4);
				object.setBaseUrl(cursor.getString(5));
				object.setPackID(cursor.getString(6));
				object.bookmarkTime = cursor.getInt(7);
				object.setLastRead(cursor.getInt(8));
				list.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return list;
	}


	/**
	 * Gets the all Article by condition
	 *
	 * @param selection     The SQL expression which lets you specify a subset of rows to include in the data set.
	 * @param selectionArgs The values replacing the '?' placeholders in the selection.
	 * @param orderBy       specifies how to order the rows, formatted as an SQL ORDER BY clause
	 * @return the list of Arrays
	 */
	@Override
	public synchronized ArrayList<Article> getAllBy(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<Article> list = new ArrayList<Article>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Articles", new String[] {"ArticleID",
				"ArticleName", "Description", "Media",
				"Mark", "BaseUrl", "PackID", "BookmarkTime"},
				selection, selectionArgs, null, null, orderBy);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Article object = new Article();
				object.setItemID(cursor.getString(0));
				object.setItemName(cursor.getString(1));
				object.setDescription(cursor.getString(2));
				object.setMedia(cursor.getString(3));
				object.mark = cursor.getInt(4);
				object.setBaseUrl(cursor.getString(5));
				object.setPackID(cursor.getString(6));
				object.bookmarkTime = cursor.getInt(7);
				// Only getAllBy sets type, to 2. The other reads leave it at its default.
				object.type = 2;
				list.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return list;
	}

	/**
	 * Gets the Article by ID
	 *
	 * @param ID the ArticleID
	 * @return Article object
	 */
	public synchronized Article getByID(String ID) {
		// Returns null when no row matches. BookmarkTime and LastRead are not read here, so they
		// keep their defaults.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query("Articles", new String[] {"ArticleID",
				"ArticleName", "Description", "Media",
				"Mark", "BaseUrl", "PackID"},
				"ArticleID=?", new String[] { ID }, null, null, null);
		Article object = null;
		if (cursor.moveToFirst()) {
			object = new Article();
			object.setItemID(cursor.getString(0));
			object.setItemName(cursor.getString(1));
			object.setDescription(cursor.getString(2));
			object.setMedia(cursor.getString(3));
			object.mark = cursor.getInt(4);
			object.setBaseUrl(cursor.getString(5));
			object.setPackID(cursor.getString(6));
		}
		cursor.close();
		db.close();

		return object;
	}

	/**
	 * Check ArticleID exist in datatable, if yes it just return true, otherwise will return false
	 *
	 * @param ID the ArticleID
	 * @return true if yes, otherwise will return false
	 */
	public synchronized boolean checkIdExist(String ID) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM Articles WHERE ArticleID= ?",
				new String[] { "" + ID });
		boolean check = false;
		if ((c != null) && (c.getCount() != 0))
			check = true;
		c.close();
		db.close();
		return check;
	}

	/**
	 * Reset Article table in database to set all 'mark' value of all records to be 0.
	 */
	public synchronized void resetAllMark() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("Mark", 0);
		// A null where clause updates every row in the table.
		db.update("Articles", args, null, null);
		db.close();
	}

	/**
	 * Clear history to set all 'LastRead' value of all records to be 0.
	 */
	public synchronized void clearHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("LastRead", 0);
		db.update("Articles", args, null, null);
		db.close();
	}

	/**
	 * Remove all records in Article table
	 */
	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete("Articles", null, null);
		db.close();
	}

}
