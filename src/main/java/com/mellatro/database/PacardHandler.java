/*
 * Stores and reads Pacard records in the PACards table of a SQLite database, reached through the
 * inherited getWritableDatabase and getReadableDatabase helpers. Each method opens the database,
 * runs one statement or query, and closes the database before returning, so no connection stays
 * open between calls. All methods except DeleteAllRecords are synchronized on the handler
 * instance. Reads copy thirteen columns by position into new Pacard objects, so each projection
 * and its cursor indexes must stay in the same order. New rows get fixed starting weights, and
 * update later writes back whatever weights the Pacard holds.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Pacard;

import java.util.ArrayList;

public class PacardHandler extends DataBaseHandler implements IdatabaseMethod {


    public PacardHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The returned row ID from insert is not used, so callers get no signal of whether a row was
     * written.
     */
    public synchronized void add(Pacard pacard) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("PACardID", pacard.getPACardID());
        val.put("PACardWeight", pacard.getPACardWeight());
        val.put("PACardOrder", pacard.getPACardOrder());
        val.put("PACardStatus", pacard.getPACardStatus());
        val.put("PACardName", pacard.getPACardName());
        // The Pacard's own weight getters are not read here: every new card starts with all four
        // auto weights at 50 and manual weights of 4, 2, 2, 2 (bookmarked, suggest, comment,
        // random) until update stores its values.
        val.put("BookmarkedAuto", 50);
        val.put("SuggestAuto", 50);
        val.put("CommentAuto", 50);
        val.put("RandomAuto", 50);
        val.put("BookmarkedManual", 4);
        val.put("SuggestManual", 2);
        val.put("CommentManual", 2);
        val.put("RandomManual", 2);
        db.insert("PACards", null, val);
        db.close();
    }

    /**
     * Matches on PACardID and overwrites every other column, including all eight weights; the ID
     * column itself is never changed. If no row has that ID, db.update affects zero rows and
     * nothing else happens.
     */
    public synchronized void update(Pacard pacard) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("PACardWeight", pacard.getPACardWeight());
        val.put("PACardOrder", pacard.getPACardOrder());
        val.put("PACardStatus", pacard.getPACardStatus());
        val.put("PACardName", pacard.getPACardName());
        val.put("RandomAuto", pacard.getRandomWeightAuto());
        val.put("BookmarkedAuto", pacard.getBookmarkedWeightAuto());
        val.put("SuggestAuto", pacard.getSuggestWeightAuto());
        val.put("CommentAuto", pacard.getCommentWeightAuto());
        val.put("RandomManual", pacard.getRandomWeightManual());
        val.put("BookmarkedManual", pacard.getBookmarkedWeightManual());
        val.put("SuggestManual", pacard.getSuggestWeightManual());
        val.put("CommentManual", pacard.getCommentWeightManual());
        // Selection arguments must be strings, so the ID is turned into text by concatenation; ID
        // 7 becomes "7".
        db.update("PACards", val, "PACardID = ?", new String[]{pacard.getPACardID() + ""});
        db.close();
    }


    /**
     * Only the Pacard's ID is read; every row with that PACardID is removed.
     */
    public synchronized void delete(Pacard pacard) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PACards", "PACardID = ?", new String[]{String.valueOf(pacard.getPACardID())});
        db.close();
    }

    /**
     * condition and agrs become the WHERE clause and its ? values, and orderCondition the ORDER BY
     * text; passing null for condition returns every row. The result is an empty list, not null,
     * when nothing matches.
     */
    @Override
    public synchronized ArrayList<Pacard> getAllBy(String condition, String[] agrs,String orderCondition) {
        ArrayList<Pacard> list = new ArrayList<Pacard>();
        SQLiteDatabase db = this.getReadableDatabase();
        // This column order fixes the cursor indexes read below: ID at 0, weight, order and status
        // at 1 to 3, the eight weights at 4 to 11, and the name last at 12.
        Cursor cursor = db.query("PACards", new String[]{
                        "PACardID",
                        "PACardWeight",
                        "PACardOrder",
                        "PACardStatus",
                        "RandomAuto",
                        "BookmarkedAuto",
                        "SuggestAuto",
                        "CommentAuto",
                        "RandomManual",
                        "BookmarkedManual",
                        "SuggestManual",
                        "CommentManual",
                        "PACardName"
                },
                condition,
                agrs,
                null,
                null,
                orderCondition);
        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                Pacard object = new Pacard();
                object.setPACardID(cursor.getInt(0));
                object.setPACardWeight(cursor.getInt(1));
                object.setPACardOrder(cursor.getInt(2));
                object.setPACardStatus(cursor.getInt(3));
                object.setRandomWeightAuto(cursor.getInt(4));
                object.setBookmarkedWeightAuto(cursor.getInt(5));
                object.setSuggestWeightAuto(cursor.getInt(6));
                object.setCommentWeightAuto(cursor.getInt(7));
                object.setRandomWeightManual(cursor.getInt(8));
                object.setBookmarkedWeightManual(cursor.getInt(9));
                object.setSuggestWeightManual(cursor.getInt(10));
                object.setCommentWeightManual(cursor.getInt(11));
                object.setPACardName(cursor.getString(12));
                list.add(object);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same query and mapping as getAllBy(null, null, null): every row, in the order SQLite returns
     * it.
     */
    public synchronized ArrayList<Pacard> getAll() {
        ArrayList<Pacard> list = new ArrayList<Pacard>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("PACards", new String[]{
                        "PACardID",
                        "PACardWeight",
                        "PACardOrder",
                        "PACardStatus",
                        "RandomAuto",
                        "BookmarkedAuto",
                        "SuggestAuto",
                        "CommentAuto",
                        "RandomManual",
                        "BookmarkedManual",
                        "SuggestManual",
                        "CommentManual",
                        "PACardName"
                },
                null,
                null,
                null,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                Pacard object = new Pacard();
                object.setPACardID(cursor.getInt(0));
                object.setPACardWeight(cursor.getInt(1));
                object.setPACardOrder(cursor.getInt(2));
                object.setPACardStatus(cursor.getInt(3));
                object.setRandomWeightAuto(cursor.getInt(4));
                object.setBookmarkedWeightAuto(cursor.getInt(5));
                object.setSuggestWeightAuto(cursor.getInt(6));
                object.setCommentWeightAuto(cursor.getInt(7));
                object.setRandomWeightManual(cursor.getInt(8));
                object.setBookmarkedWeightManual(cursor.getInt(9));
                object.setSuggestWeightManual(cursor.getInt(10));
                object.setCommentWeightManual(cursor.getInt(11));
                object.setPACardName(cursor.getString(12));
                list.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Uses SELECT * only to count matches: true when at least one row has this ID, false
     * otherwise.
     */
    public synchronized boolean checkIdExist(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM PACards WHERE PACardID= ?",
                new String[]{"" + ID});
        boolean check = false;
        if (c != null && c.getCount() != 0)
            check = true;
        c.close();
        db.close();
        return check;
    }

    /**
     * Unlike the list readers, this reads a single row and never returns null.
     */
    public synchronized Pacard getByID(int selectID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("PACards", new String[]{
                        "PACardID",
                        "PACardWeight",
                        "PACardOrder",
                        "PACardStatus",
                        "RandomAuto",
                        "BookmarkedAuto",
                        "SuggestAuto",
                        "CommentAuto",
                        "RandomManual",
                        "BookmarkedManual",
                        "SuggestManual",
                        "CommentManual",
                        "PACardName"
                },
                "PACardID=?",
                new String[]{selectID + ""},
                null,
                null,
                null);
        // The result of moveToFirst is not checked; with zero rows the cursor stays before the
        // first row, so the first getInt throws and the catch below takes over before any field is
        // set.
        cursor.moveToFirst();
        Pacard object = new Pacard();
        try {

            object.setPACardID(cursor.getInt(0));
            object.setPACardWeight(cursor.getInt(1));
            object.setPACardOrder(cursor.getInt(2));
            object.setPACardStatus(cursor.getInt(3));
            object.setRandomWeightAuto(cursor.getInt(4));
            object.setBookmarkedWeightAuto(cursor.getInt(5));
            object.setSuggestWeightAuto(cursor.getInt(6));
            object.setCommentWeightAuto(cursor.getInt(7));
            object.setRandomWeightManual(cursor.getInt(8));
            object.setBookmarkedWeightManual(cursor.getInt(9));
            object.setSuggestWeightManual(cursor.getInt(10));
            object.setCommentWeightManual(cursor.getInt(11));
            object.setPACardName(cursor.getString(12));
        } catch (Exception e) {
            // no matching row: an empty Pacard is returned
        }
        // Reached on both the found and not-found paths, so the cursor and database are closed
        // either way.
        cursor.close();
        db.close();
        return object;
    }

    @Override
    public void DeleteAllRecords() {

    }


}
