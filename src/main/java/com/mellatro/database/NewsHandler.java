/*
 * Stores and reads rows of the News table on the schema from DataBaseHandler. Each method opens
 * the database, runs one statement or query, and closes it before returning. All public methods
 * are synchronized on the handler, so calls on one instance run one at a time, while separate
 * instances do not lock each other. Rows come back as News objects built by read, which relies on
 * the fixed column order of the queries.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.News;

import java.util.ArrayList;

/**
 * The Class NewsHandler saves the bookmarked news items.
 */
public class NewsHandler extends DataBaseHandler implements IdatabaseMethod {

	public NewsHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * insert reports a clash on the NewsID primary key by returning -1 instead of throwing, so
	 * adding an existing ID leaves the stored row unchanged; checkIdExist followed by update
	 * covers that case.
	 */
	public synchronized void add(News news) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NewsID", news.getItemID());
		values.put("NewsName", news.getItemName());
		values.put("Description", news.getDescription());
		values.put("Mark", news.getMark());
		db.insert("News", null, values);
		db.close();
	}

	/**
	 * Matches on NewsID and never changes it; if no row has that ID, nothing is written.
	 */
	public synchronized void update(News news) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NewsName", news.getItemName());
		values.put("Description", news.getDescription());
		values.put("Mark", news.getMark());
		db.update("News", values, "NewsID = ?",
				new String[] { news.getItemID() });
		db.close();
	}

	public synchronized boolean checkIdExist(String newsID) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Concatenating with "" turns a null ID into the text "null", so a null argument searches
		// for that string instead of failing.
		Cursor c = db.rawQuery("SELECT * FROM News WHERE NewsID= ?",
				new String[] { "" + newsID });
		boolean check = false;
		if (c != null && c.getCount() != 0)
			check = true;
		c.close();
		db.close();
		return check;
	}

	@Override
	public synchronized ArrayList<News> getAllBy(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<News> list = new ArrayList<News>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("News", new String[] { "NewsID", "NewsName",
				"Description", "Mark" }, selection, selectionArgs, null, null,
				orderBy);
		if (cursor.moveToFirst()) {
			do {
				list.add(read(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Returns null when no row has the ID; because NewsID is the primary key, at most one row can
	 * match.
	 */
	public synchronized News getByID(String newsID) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("News", new String[] { "NewsID", "NewsName",
				"Description", "Mark" }, "NewsID=?", new String[] { newsID },
				null, null, null);
		News object = null;
		if (cursor.moveToFirst()) {
			object = read(cursor);
		}
		cursor.close();
		db.close();
		return object;
	}

	/**
	 * Reads by position, so it only works on cursors whose columns are NewsID, NewsName,
	 * Description and Mark in that order, as both queries above request.
	 */
	private News read(Cursor cursor) {
		News object = new News();
		object.setItemID(cursor.getString(0));
		object.setItemName(cursor.getString(1));
		object.setDescription(cursor.getString(2));
		object.setMark(cursor.getInt(3));
		return object;
	}

	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("News", null, null);
		db.close();
	}
}
