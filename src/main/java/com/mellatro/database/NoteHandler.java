/*
 * Stores, changes, deletes and reads rows of the Notes table on the shared DataBaseHandler schema.
 * Every public method is synchronized on the handler and opens the database for one statement,
 * closing it before returning. add and update stamp BookmarkTime with the current time in seconds.
 * read maps query rows back to Note objects by column position.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Note;

import java.util.ArrayList;

/**
 * The Class NoteHandler saves the memos (text, drawing, photo and voice notes).
 */
public class NoteHandler extends DataBaseHandler implements IdatabaseMethod {

	public NoteHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public synchronized void add(Note note) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NoteID", note.getNoteID());
		values.put("NoteName", note.getNoteName());
		values.put("NoteContent", note.getNoteContent());
		values.put("NoteType", note.getNoteType());
		values.put("Mark", note.getMark());
		// Milliseconds divided by 1000 give whole seconds, e.g. 1234567 ms becomes 1234. The
		// note's own bookmarkTime is not used, so the column records when the row was saved.
		values.put("BookmarkTime", System.currentTimeMillis() / 1000);
		db.insert("Notes", null, values);
		db.close();
	}

	public synchronized void update(Note note) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("NoteName", note.getNoteName());
		values.put("NoteContent", note.getNoteContent());
		values.put("NoteType", note.getNoteType());
		values.put("Mark", note.getMark());
		// Every update moves BookmarkTime to now, so an orderBy of "BookmarkTime DESC" puts the
		// most recently saved notes first.
		values.put("BookmarkTime", System.currentTimeMillis() / 1000);
		db.update("Notes", values, "NoteID = ?",
				new String[] { note.getNoteID() });
		db.close();
	}

	/**
	 * Deleting an ID that has no row changes nothing and raises no error.
	 */
	public synchronized void delete(String noteID) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Notes", "NoteID = ?", new String[] { noteID });
		db.close();
	}

	@Override
	public synchronized ArrayList<Note> getAllBy(String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<Note> list = new ArrayList<Note>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Notes", new String[] { "NoteID",
				"NoteName", "NoteContent", "NoteType", "Mark", "BookmarkTime" },
				selection, selectionArgs, null, null, orderBy);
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
	 * Returns null when no note has the ID.
	 */
	public synchronized Note getByID(String noteID) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Notes", new String[] { "NoteID",
				"NoteName", "NoteContent", "NoteType", "Mark", "BookmarkTime" },
				"NoteID=?", new String[] { noteID }, null, null, null);
		Note object = null;
		if (cursor.moveToFirst()) {
			object = read(cursor);
		}
		cursor.close();
		db.close();
		return object;
	}

	private Note read(Cursor cursor) {
		Note object = new Note();
		object.setNoteID(cursor.getString(0));
		object.setNoteName(cursor.getString(1));
		object.setNoteContent(cursor.getString(2));
		object.setNoteType(cursor.getInt(3));
		object.setMark(cursor.getInt(4));
		// bookmarkTime is a public field with no setter, so it is assigned directly; the value is
		// in the seconds written by add and update.
		object.bookmarkTime = cursor.getInt(5);
		return object;
	}

	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Notes", null, null);
		db.close();
	}
}
