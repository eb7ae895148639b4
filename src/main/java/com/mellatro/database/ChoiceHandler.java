package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Choice;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ChoiceHandler is use to save Choice object
 */
public class ChoiceHandler extends DataBaseHandler implements IdatabaseMethod {

	/**
	 * Instantiates a new Choice handler
	 *
	 * @param context the context
	 * @param name    the name
	 * @param factory the Factory
	 * @param version the version
	 */
	public ChoiceHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Add a list of Choice to database
	 *
	 * @param list ArrayList of Choice need to add
	 */
	public synchronized void addlist(ArrayList<Choice> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// The whole list goes in one transaction. An exception before setTransactionSuccessful
			// rolls back every row, while a row that insert rejects only returns -1 and is
			// skipped.
			db.beginTransaction();
			for (Choice object : list) {
				ContentValues values = new ContentValues();
				values.put("ChoiceID", object.getChoiceID()); // get ID
				values.put("ChoiceName", object.getChoiceName()); // get Name
				values.put("Description", object.getDescription()); // get
																				// desc
				values.put("QuestionID", object.getQuestionID());
				// getAllBy and getByID read IsCorrect back with getInt, so whatever is stored here
				// must read as an integer.
				values.put("IsCorrect", object.isCorrect());
				// PackID is stored so deletebyPackID can remove a pack's choices. No read in this
				// class returns it.
				values.put("PackID", object.getPackID());
				// Inserting Row
				db.insert("Choices", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// the transaction is rolled back and the error reaches the caller
			throw e;
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * Gets the all record which match the condition
	 *
	 * @param selection     The SQL expression which lets you specify a subset of rows to include in the data set.
	 * @param selectionArgs The values replacing the '?' placeholders in the selection.
	 * @param orderBy       specifies how to order the rows, formatted as an SQL ORDER BY clause
	 * @return the list of Arrays
	 */
	@Override
	public synchronized List<Choice> getAllBy(String selection,
			String[] selectionArgs, String orderBy) {
		List<Choice> list = new ArrayList<Choice>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query("Choices", new String[] { "ChoiceID",
				"ChoiceName", "Description", "IsCorrect",
				"QuestionID" }, selection, selectionArgs, null, null,
				orderBy);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Choice object = new Choice();
				object.setChoiceID(cursor.getString(0));
				object.setChoiceName(cursor.getString(1));
				object.setDescription(cursor.getString(2));
				object.setIsCorrect(cursor.getInt(3));
				object.setQuestionID(cursor.getString(4));
				list.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return list;
	}

	/**
	 * Gets the Choice by ID
	 *
	 * @param ChoiceID the ChoiceID
	 * @return Choice object
	 */
	public synchronized Choice getByID(String ChoiceID) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query("Choices", new String[] { "ChoiceID",
				"ChoiceName", "Description", "IsCorrect",
				"QuestionID" }, "ChoiceID=?",
				new String[] { ChoiceID }, null, null, null);
		// Returns null when no ChoiceID matches.
		Choice object = null;
		if (cursor.moveToFirst()) {
			object = new Choice();
			object.setChoiceID(cursor.getString(0));
			object.setChoiceName(cursor.getString(1));
			object.setDescription(cursor.getString(2));
			object.setIsCorrect(cursor.getInt(3));
			object.setQuestionID(cursor.getString(4));
		}
		cursor.close();
		db.close();

		return object;
	}

	/**
	 * Verify whether the ChoiceID exist in the database.
	 *
	 * @param ID the ChoiceID which need to check
	 * @return true if the ChoiceID in database
	 */
	public synchronized boolean checkIdExist(String ID) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM Choices WHERE ChoiceID= ?",
				new String[] { "" + ID });
		boolean check = false;
		if ((c != null) && (c.getCount() != 0))
			check = true;
		c.close();
		db.close();
		return check;
	}

	/**
	 * Delete any record in database by PackID
	 *
	 * @param PackID the package ID
	 */
	public synchronized void deletebyPackID(String PackID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every choice of the pack in one statement. An unmatched PackID deletes nothing.
		db.delete("Choices", "PackID = ?",
				new String[] { PackID });
		db.close();
	}

	/* (non-Javadoc)
	 * @see com.mellatro.database.IdatabaseMethod#DeleteAllRecords()
	 */
	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Choices", null, null);
		db.close();

	}

}
