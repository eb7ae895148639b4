/*
 * Records user activity events in the Activities table and reads them back as display objects. add
 * stamps each event with a GMT date string and a Unix time in seconds, and isNewest orders by that
 * Time column. updateScoreLearningFeed rewrites the String_Related text of type 13 entries tied to
 * a test id. deletebyEmptyActivity removes rows whose String_Related equals the shared empty
 * marker, and isNewest skips rows with that same marker.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.controlvariable.MyStaticString;
import com.mellatro.entity.UserActivity;
import com.mellatro.entity_display.MUserActivity;

import java.util.ArrayList;
import java.util.Date;

public class UserActivityHandler extends DataBaseHandler implements
		IdatabaseMethod {

	public UserActivityHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Time is stored as whole seconds because the integer division drops milliseconds; for
	 * example, 12999 ms becomes 12.
	 */
	public synchronized void add(UserActivity object) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ActivityType", object.getType());
		values.put("ItemId_Related", object.getItemId_Related());
		values.put("Number_Related", object.getNumber_Related());
		values.put("String_Related", object.getString_Related());
		values.put("Date", new Date().toGMTString());
	    values.put("Time", System.currentTimeMillis() / 1000);
		db.insert("Activities", null, values);
		db.close();

	}

	/**
	 * Rows must match both ActivityType 13 and a Number_Related equal to TestID, and every such
	 * row gets the new text. If none match, the table is unchanged.
	 */
	public synchronized void updateScoreLearningFeed(int TestID, String String_Related) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("String_Related", String_Related);
	    db.update("Activities", values, "ActivityType=? and Number_Related=?",new String[]{"13",""+TestID});
	    db.close();
	 }

	@Override
	public synchronized ArrayList<MUserActivity> getAllBy(String selection,
			String[] selectionArgs, String orderby) {
		// Cursor indexes follow the order of sColums, and Time is read back with getInt.
		ArrayList<MUserActivity> list = new ArrayList<MUserActivity>();
		SQLiteDatabase db = this.getReadableDatabase();
		String[] sColums = { "ItemId_Related", "Number_Related",
				"String_Related","Date","Time", "ActivityType","ActivityID" };
		Cursor cursor = db.query("Activities", sColums, selection,
				selectionArgs, null, null, orderby);
		if (cursor.moveToFirst()) {
			do {
				MUserActivity object = new MUserActivity(0);
				object.setItemId_Related(cursor.getString(0));
				object.setNumber_Related(cursor.getInt(1));
				object.setString_Related(cursor.getString(2));
				object.setDate(cursor.getString(3));
				object.setTime(cursor.getInt(4));
				object.setType(cursor.getInt(5));
				object.setActivityID(cursor.getInt(6));
				list.add(object);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Finds the ActivityID of the row with the largest Time whose String_Related differs from the
	 * marker, with LIMIT 1 carried in the order clause. When no such row exists, newActivityID
	 * stays -1, so the result is then true only if the caller passed -1.
	 */
	public synchronized boolean isNewest(int oldActivityID) {
		int newActivityID=-1;
		SQLiteDatabase db = this.getReadableDatabase();
		String[] sColums = { "ActivityID" };
		Cursor cursor = db.query("Activities", sColums, "String_Related!=?",
				new String[] {MyStaticString.empty},null,null,"Time desc LIMIT 1");
		if (cursor.moveToFirst()) {
			newActivityID = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return oldActivityID==newActivityID;
	}

	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Activities", null, null);
		db.close();
	}

	/**
	 * Removes every row whose String_Related equals the shared empty marker.
	 */
	public synchronized void deletebyEmptyActivity() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Activities", "String_Related = ? ", new String[] { MyStaticString.empty });
		db.close();
	}
}
