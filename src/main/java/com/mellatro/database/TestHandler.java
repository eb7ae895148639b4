/*
 * Stores and reads rows of the Test table through the shared database helper, and each call opens
 * and closes its own connection. add creates a test row with an empty end time, a score of -1 and
 * an empty activity log, and returns the new row id. update later fills in the end time, score,
 * question count and update status for that id. updateActivity grows the row's activity log by
 * reading it with getActivity and writing back the old text with one new entry appended. Every
 * data method except DeletebyID is synchronized on the handler instance, so calls on one instance
 * run one at a time.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Test;

import java.util.ArrayList;

public class TestHandler extends DataBaseHandler implements IdatabaseMethod{
	
	public TestHandler(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	 /**
	  * The returned id is the row id that SQLiteDatabase.insert gives back, narrowed to int; a
	  * failed insert gives -1.
	  */
	 public synchronized int add(Test object) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("StartTime", object.getStartTime());
	        values.put("EndTime", "");
	        values.put("Score", -1);
	        values.put("Noq", object.getNoq());
	        values.put("Test_Activity", "");
	        values.put("Test_PackID", object.getPackID());
	        values.put("Test_Mode", object.getTestMode());
	        int id=(int) db.insert("Test", null, values);
	        db.close();
	        return id;
	    }
	 /**
	  * Only end time, score, question count and update status are written, so StartTime, pack,
	  * mode and the activity log keep their stored values; a TestID that matches no row changes
	  * nothing.
	  */
	 public synchronized void update(Test object) {
		 SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("EndTime", object.getEndTime());
	        values.put("Score", object.getScore());
	        values.put("Noq", object.getNoq());
	        values.put("Test_Update_Status", object.getUpdateStatus());
	        db.update("Test", values, "TestID = ?", new String[]{String.valueOf(object.getTestId())});
	        db.close();
	    }

	 /**
	  * There are three outcomes: an empty string when no row has this TestID, the stored column
	  * value when exactly one row does, and the literal "error" when more than one does.
	  */
	 public synchronized String getActivity(int TestID){
		 SQLiteDatabase db = this.getReadableDatabase();
		 String activity="";
	    	Cursor cursor = db.query("Test",new String[] {"Test_Activity"}, "TestID=?",new String[] { ""+TestID }, null, null, null);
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
	  * The new log is the old log plus one entry of the form activity$dateTime; so old "a$t1;"
	  * with activity "b" and dateTime "t2" becomes "a$t1;b$t2;". The read must come first because
	  * the new value is built from it; if getActivity returns "error", that text becomes the start
	  * of the stored log.
	  */
	 public synchronized void updateActivity(int TestID, String activity,String dateTime){
		 String old_activity=getActivity(TestID);
		 SQLiteDatabase db = this.getWritableDatabase();
	     ContentValues values = new ContentValues();
	     values.put("Test_Activity", old_activity+activity+"$"+dateTime+";");
	     db.update("Test", values, "TestID = ?", new String[]{""+TestID});
	     db.close();
	 }
	        @Override
	        public synchronized ArrayList<Test> getAllBy(String selection,String[] selectionArgs, String orderby) {
	        	ArrayList<Test> list = new ArrayList<Test>();
	      	     SQLiteDatabase db = this.getReadableDatabase();
	      	     String[] sColums = {"StartTime","EndTime","Score","Noq","TestID","Test_Activity","Test_Mode", "Test_PackID", "Test_QuizID", "Test_Update_Status"};
	      	    Cursor cursor = db.query("Test", sColums, selection, selectionArgs, null, null, orderby);
	      	    if (cursor.moveToFirst()) {
	                do {
	                   Test object=new Test();
	                   object.setStartTime(cursor.getString(0));
	                   object.setEndTime(cursor.getString(1));
	                   // A null Score is stored on the object as 0.
	                   if (cursor.getString(2)!=null) {
	                	   object.setScore(cursor.getInt(2));
					}
	                   else object.setScore(0);
	                   object.setNoq(cursor.getInt(3));
	                   object.setTestId(cursor.getInt(4));
	                   object.setTest_Activity(cursor.getString(5));
	                   object.setTestMode(cursor.getInt(6));
	                   object.setPackID(cursor.getString(7));
	                   object.setQuizID(cursor.getString(8));
	                   object.setUpdateStatus(cursor.getInt(9));
	                   list.add(object);
	                } while (cursor.moveToNext());
	            }
	      	  cursor.close();  
	          db.close();
	          return list;
	      }
	    
	    /**
	     * Returns true when at least one Test row has this TestID.
	     */
	    public synchronized boolean checkIdExist(int ID) {
	    	SQLiteDatabase db = this.getReadableDatabase();
	    	boolean check=false; 
			Cursor c = db.rawQuery("SELECT * FROM Test WHERE TestID= ?",
					new String[] { "" + ID });
			if (c != null) {
				if (c.getCount() != 0) {
					check = true;
				}
			}
			c.close();
			db.close();
			return check;
	    }
	    

	    /**
	     * Returns null when no row matches; otherwise only the first row is read. Pack id, quiz id
	     * and update status are not queried, so this method leaves them unset on the returned
	     * Test.
	     */
	    public synchronized Test getbyID(int TestID) {
	    	 SQLiteDatabase db = this.getReadableDatabase();
	        String[] sColums = {"StartTime","EndTime","Score","Noq","TestID","Test_Activity","Test_Mode"};
	       Cursor cursor = db.query("Test", sColums, "TestID=?",new String[] { ""+TestID }, null, null, null);
	        if (!cursor.moveToFirst()) {
	            cursor.close();
	            db.close();
	            return null;
	        }
	        Test object=new Test();
	        object.setStartTime(cursor.getString(0));
	        object.setEndTime(cursor.getString(1));
	        if (cursor.getString(2)!=null) {
         	   object.setScore(cursor.getInt(2));
				}
	        else object.setScore(0);
	        object.setNoq(cursor.getInt(3));
	        object.setTestId(cursor.getInt(4));
	        object.setTest_Activity(cursor.getString(5));
	        object.setTestMode(cursor.getInt(6));
	        cursor.close();
            db.close();
            return object;
	    }
	    
	
	    
	    /**
	     * Removes the test row with this id.
	     */
	    public void DeletebyID(int TestID) {
	    	SQLiteDatabase db = this.getWritableDatabase();
			 db.delete("Test", "TestID=?", new String[]{""+TestID});			 	 
		 }
	  
	    @Override
		public synchronized void DeleteAllRecords() {
	    	SQLiteDatabase db = this.getWritableDatabase();
	        db.delete("Test", null, null);
	        db.close();
		}
	    
	    /**
	     * Removes every test row whose Test_PackID equals the given value.
	     */
	    public synchronized void deletebyTest_PackID(String Test_PackID) {
	    	SQLiteDatabase db = this.getWritableDatabase();
	        db.delete("Test", "Test_PackID = ?", new String[] {Test_PackID});
	        db.close();
	    }
}
