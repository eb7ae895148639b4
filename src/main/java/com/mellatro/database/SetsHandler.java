/*
 * Maps Set objects to rows of the Sets table, keyed by the integer SetsID. A Set's string item ID
 * is parsed to an int on the way in and rebuilt with "" + on the way out, so only numeric IDs can
 * be stored through add. add chooses between insert and update through checkIdExist. A fresh
 * insert starts BookmarkTime and SetNumMastered at zero, while update stamps BookmarkTime with the
 * current time in seconds. Each method opens its own connection and closes it before returning.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Set;

import java.util.ArrayList;

public class SetsHandler extends DataBaseHandler implements IdatabaseMethod {

    public SetsHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric or out-of-range item ID
     * before any database work starts. A SetsID already present is passed to update, which writes
     * the object's mastered count and a new BookmarkTime.
     */
    public synchronized void add(Set object) {
        // Inserting Row
        if (!checkIdExist(Integer.parseInt(object.getItemID())) == true) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SetsID", Integer.parseInt(object.getItemID()));
            values.put("SetsCreatedBy", object.getCreated_by());
            values.put("SetsTermsCount", object.getTerm_count());
            values.put("SetTitle", object.getItemName());
            values.put("SetsUrl", object.getUrl());
            values.put("SetsDescription", object.getItemDescription());
            values.put("SetsHasImage", object.getHas_images());
            values.put("SetsLangTerms", object.getLang_terms());
            values.put("SetLangDefinitions", object.getLang_definitions());
            // A new set starts with nothing mastered and BookmarkTime 0, whatever the Set object
            // holds.
            values.put("SetNumMastered", 0);
            values.put("PackID", object.getPackID());
            values.put("Mark", object.mark);
            values.put("BookmarkTime",0);
            values.put("SetKeyword",object.getKeyword());
            db.insert("Sets", null, values);
            db.close(); // Closing database connection

        } else {
            update(object);
        }
    }

    /**
     * Overwrites every column except SetsID for the matching row. The ID is bound as the raw
     * string, without the parse that add does.
     */
    public synchronized void update(Set object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SetsCreatedBy", object.getCreated_by());
        values.put("SetsTermsCount", object.getTerm_count());
        values.put("SetTitle", object.getItemName());
        values.put("SetsUrl", object.getUrl());
        values.put("SetsDescription", object.getItemDescription());
        values.put("SetsHasImage", object.getHas_images());
        values.put("SetsLangTerms", object.getLang_terms());
        values.put("SetLangDefinitions", object.getLang_definitions());
        values.put("SetNumMastered", object.getNum_mastered());
        values.put("PackID", object.getPackID());
        values.put("Mark", object.mark);
        // BookmarkTime becomes the current Unix time in seconds on every update, including updates
        // routed here from add.
        values.put("BookmarkTime",System.currentTimeMillis()/1000);
        db.update("Sets", values, "SetsID = ?", new String[]{object.getItemID()});
        db.close(); // Closing database connection
    }

    @Override
    public synchronized ArrayList<Set> getAllBy(String selection, String[] selectionArg, String orderBy) {
        ArrayList<Set> ListSet = new ArrayList<Set>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Sets", new String[]{
                        "SetsCreatedBy", "SetsID", "SetsTermsCount",
                        "SetTitle", "SetsUrl", "SetsDescription",
                        "SetsHasImage", "SetsLangTerms", "SetLangDefinitions",
                        "Mark", "PackID", "SetNumMastered","BookmarkTime"},
                selection, selectionArg, null, null, orderBy
        );
        if (cursor.moveToFirst()) {
            do {
                Set object = new Set();
                object.setCreated_by(cursor.getString(0));
                // SetsID is read as an int and turned back into the string ID, so a stored 42
                // gives "42".
                object.setItemID("" + cursor.getInt(1));
                object.setTerm_count(cursor.getInt(2));
                object.setItemName(cursor.getString(3));
                object.setUrl(cursor.getString(4));
                object.setItemDescription(cursor.getString(5));
                // Only the stored text "1" counts as having images; NULL or any other value reads
                // as false.
                object.setHas_images("1".equals(cursor.getString(6)));
                object.setLang_terms(cursor.getString(7));
                object.setLang_definitions(cursor.getString(8));
                object.mark = cursor.getInt(9);
                object.setPackID(cursor.getString(10));
                object.setNum_mastered(cursor.getInt(11));
                // BookmarkTime is read only here; getByID leaves it unset.
                object.bookmarkTime=cursor.getInt(12);
                ListSet.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListSet;
    }

    /**
     * Returns how many rows match the selection, reading only SetsID. orderBy does not change the
     * count, and no match gives 0.
     */
    public synchronized int countAllBy(String selection,String[] selectionArg, String orderBy) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.query("Sets",new String[]{"SetsID"},selection,selectionArg,null,null,orderBy);
        int icount = 0;
        if (cursor != null)
        {
            icount = cursor.getCount();
        }
        cursor.close();
        db.close();
        return icount;

    }

    public synchronized boolean checkIdExist(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean check = false;
        // True when at least one row has this SetsID.
        Cursor c = db.rawQuery("SELECT * FROM Sets WHERE SetsID= ?", new String[]{"" + ID});
        if (c != null && c.getCount() != 0)
            check = true;
        c.close();
        db.close();
        return check;
    }

    public synchronized void delete(int setsID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Sets", "SetsID = ?", new String[]{"" + setsID});
        db.close();
    }

    /**
     * Returns null when no row has this ID. Unlike getAllBy, it doesn't read BookmarkTime.
     */
    public synchronized Set getByID(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Sets", new String[]{
                        "SetsCreatedBy", "SetsID", "SetsTermsCount", "SetTitle",
                        "SetsUrl", "SetsDescription", "SetsHasImage",
                        "SetsLangTerms", "SetLangDefinitions", "Mark",
                        "PackID", "SetNumMastered"},
                "SetsID=?", new String[]{"" + ID}, null,
                null, null);
        Set object = null;
        if (cursor.moveToFirst()) {
            object = new Set();
            object.setCreated_by(cursor.getString(0));
            object.setItemID("" + cursor.getInt(1));
            object.setTerm_count(cursor.getInt(2));
            object.setItemName(cursor.getString(3));
            object.setUrl(cursor.getString(4));
            object.setItemDescription(cursor.getString(5));
            object.setHas_images("1".equals(cursor.getString(6)));
            object.setLang_terms(cursor.getString(7));
            object.setLang_definitions(cursor.getString(8));
            object.mark = cursor.getInt(9);
            object.setPackID(cursor.getString(10));
            object.setNum_mastered(cursor.getInt(11));
        }
        cursor.close();
        db.close();
        return object;
    }

    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Sets", null, null);
        db.close();
    }
}
