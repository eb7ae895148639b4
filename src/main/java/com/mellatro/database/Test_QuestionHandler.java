/*
 * Keeps answer rows in Test_Question, one per pair of TestID and QuestionID as written through
 * add. add works as an upsert: checkforUpdate looks for an existing pair, and then add either
 * inserts a new row with an empty activity log or hands off to update, which changes only the
 * choice and the correctness. updateActivity appends entries to a pair's log after reading the
 * current text with getActivity. The correct and wrong counters and checkchoose query the stored
 * rows, and each call opens and closes its own connection under the instance lock.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Test_Question;

import java.util.ArrayList;

public class Test_QuestionHandler extends DataBaseHandler implements
		IdatabaseMethod {

	public Test_QuestionHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * checkforUpdate opens and closes its own connection before this method opens another, so the
	 * check and the write are separate sessions. The synchronized lock stops other calls on this
	 * instance from running between them.
	 */
	public synchronized void add(Test_Question object) {
		if (!checkforUpdate(object.getTestID(), object.getQuestionID())) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("TestID", object.getTestID());
			values.put("QuestionID", object.getQuestionID());
			values.put("ChoiceID", object.getChoiceID());
			values.put("IsCorrect", object.getIsCorrect());
			values.put("Test_Question_Activity", "");
			db.insert("Test_Question", null, values);
			db.close();
		} else {
			update(object);
		}
	}

	/**
	 * Counts rows with IsCorrect 0 across the whole table, over all tests rather than one.
	 * COUNT(*) always returns a single row, so the result is 0 only when no row matches.
	 */
	public synchronized int getNumberWrong() {
		int Num = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM Test_Question WHERE IsCorrect=?",
				new String[] { "0" });
		if (c != null) {
			if (c.getCount() != 0) {
				c.moveToFirst();
				Num = c.getInt(0);
			}
		}
		c.close();
		db.close();
		return Num;
	}
	
	/**
	 * This is the same whole-table count as getNumberWrong, but for rows with IsCorrect 1.
	 */
	public synchronized int getNumberCorrect() {
		int Num = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM Test_Question WHERE IsCorrect=?",
				new String[] { "1" });
		if (c != null) {
			if (c.getCount() != 0) {
				c.moveToFirst();
				Num = c.getInt(0);
			}
		}
		c.close();
		db.close();
		return Num;
	}

	/**
	 * Only ChoiceID and IsCorrect are written; the activity log stays as it was.
	 */
	public synchronized void update(Test_Question object) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("ChoiceID", object.getChoiceID());
		values.put("IsCorrect", object.getIsCorrect());
		db.update("Test_Question", values,
				"TestID = ? and QuestionID = ?",
				new String[] { "" + object.getTestID(), ""+object.getQuestionID() });
		db.close();
	}

	/**
	 * There are three outcomes for the pair: an empty string when no row exists, the stored log
	 * when exactly one row exists, and "error" when more than one row exists.
	 */
	public synchronized String getActivity(int TestID,String QuestionID) {
		 SQLiteDatabase db = this.getReadableDatabase();
		 String activity="";
	    	Cursor cursor = db.query("Test_Question",new String[] {"Test_Question_Activity"}, "TestID=? and QuestionID=?",new String[] { ""+TestID,QuestionID }, null, null, null);
	    	if (cursor==null||cursor.getCount()==0) {
	    		cursor.close();
		        db.close();
			}
			else if (cursor.getCount()==1) {
				if (cursor.moveToFirst()) {
					activity=cursor.getString(0);				
				}
				cursor.close();
				db.close();
			}		
			else {
				activity="error";
			}
	    	return activity;
	}
	/**
	 * Appends one activity$dateTime; entry to the pair's log; for example, an empty log with
	 * activity "pick" and dateTime "t1" becomes "pick$t1;".
	 */
	public synchronized void updateActivity(Test_Question object, String activity,String dateTime){
		 String old_activity=getActivity(object.getTestID(),object.getQuestionID());
		 SQLiteDatabase db = this.getWritableDatabase();
	     ContentValues values = new ContentValues();
	     values.put("Test_Question_Activity", old_activity+activity+"$"+dateTime+";");
	     db.update("Test_Question", values, "TestID = ? and QuestionID = ?", new String[]{""+object.getTestID(),object.getQuestionID()});
	     db.close();
	 }
	 

	/**
	 * The array is sized from the cursor count, so each row fills exactly one slot in query order.
	 * A test with no rows gives an empty array.
	 */
	public synchronized String[] getAllQuestionIDbyTestID(int TestID) {
		SQLiteDatabase db = this.getWritableDatabase();
		String[] sColums = { "QuestionID" };
		Cursor cursor = db.query("Test_Question", sColums, "TestID=?",
				new String[] { "" + TestID }, null, null, null);
		String[] questionIDs = new String[cursor.getCount()];
		int i=0;
		if (cursor.moveToFirst()) {
			do {	
				questionIDs[i]=cursor.getString(0);
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return questionIDs;
	}

	/**
	 * Returns true when any row exists for this TestID and QuestionID pair; add uses this to
	 * choose between insert and update.
	 */
	public synchronized boolean checkforUpdate(int TestID, String QuestionID) {
		SQLiteDatabase db = this.getReadableDatabase();
		boolean check = false;
		Cursor c = db.rawQuery(
				"SELECT * FROM Test_Question WHERE TestID= ? and QuestionID=?",
				new String[] { "" + TestID,QuestionID });
		if (c != null) {
			if (c.getCount() != 0) {
				check = true;
			}
		}
		c.close();
		db.close();
		return check;
	}


	@Override
	public synchronized ArrayList<Test_Question> getAllBy(String selection,
			String[] selectionArgs, String orderby) {
		// Cursor indexes follow the order of sColums, so changing one means changing the other. No
		// matching rows gives an empty list.
		ArrayList<Test_Question> list = new ArrayList<Test_Question>();
		SQLiteDatabase db = this.getWritableDatabase();
		String[] sColums = { "QuestionID", "ChoiceID", "IsCorrect",
				"Test_Question_Activity","TestID" };
		Cursor cursor = db.query("Test_Question", sColums, selection,
				selectionArgs, null, null, orderby);
		if (cursor.moveToFirst()) {
			do {
				Test_Question object = new Test_Question();
				object.setQuestionID(cursor.getString(0));
				object.setChoiceID(cursor.getString(1));
				object.setIsCorrect(cursor.getInt(2));			
				object.setActivity_Log(cursor.getString(3));
				object.setTestID(cursor.getInt(4));
				list.add(object);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Checks whether the given choice has already been selected for the question in the test.
	 */
	public synchronized boolean checkchoose(int doingTestID,String questionID,String choiceID) {
		boolean choosed=false;
		SQLiteDatabase db = this.getReadableDatabase();   
		 Cursor c = db.rawQuery("SELECT * FROM Test_Question WHERE TestID= ? and QuestionID=? and ChoiceID=?",
				    new String[] {""+doingTestID,""+questionID,""+choiceID });
		 // Returns true only when one row matches the test, question and choice together. Both
		 // branches close the cursor and the database.
		 if (c!=null && c.getCount()!=0) {
				choosed=true;
				c.close();
	            db.close();
		  }
	        else {
		    	 c.close();
		         db.close();
			}
		return choosed;
	}
	@Override
	public synchronized void DeleteAllRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Test_Question", null, null);
        db.close();
	}
}
