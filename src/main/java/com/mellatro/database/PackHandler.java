/*
 * Keeps Pack records in the Packs table and reads recently tested pack IDs from the Test table,
 * using the inherited database helpers. Each method opens the database, does its work and closes
 * it. Every method is synchronized on the handler, and add calls checkIdExist and update while
 * holding that same lock, which Java allows because monitors are reentrant. Pack IDs are strings
 * bound through ? arguments. Sixteen columns are copied by position into Pack objects, so
 * projections and indexes must match. Weights start at 50 on insert and on resetConfig, and are
 * written back from the Pack by update and updatelistAuto.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.Pack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

public class PackHandler extends DataBaseHandler implements IdatabaseMethod {


    public PackHandler(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Inserts a new pack, or updates the stored one if the ID already exists.
    public synchronized void add(Pack pack) {
        // checkIdExist opens and closes its own connection before this method opens one. The check
        // and the insert run under this handler's lock, which excludes other calls on the same
        // instance but not calls through a different handler object.
        if (!checkIdExist(pack.getID())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("PackID", pack.getID());
            values.put("PackName", pack.getName());
            values.put("PackType", pack.getType());
            values.put("Description", pack.getDescription());
            values.put("More", pack.getMore());
            values.put("Author", pack.getAuthorName());
            values.put("SetsTermsCount", pack.getNumberOfItems());
            values.put("Keyword", pack.getKeyword());
            // The Pack's weight fields are ignored on insert; all eight weights start at 50.
            values.put("RandomAuto", 50);
            values.put("BookmarkedAuto", 50);
            values.put("SuggestAuto", 50);
            values.put("CommentAuto", 50);
            values.put("RandomManual", 50);
            values.put("BookmarkedManual", 50);
            values.put("SuggestManual", 50);
            values.put("CommentManual", 50);
            db.insert("Packs", null, values);
            db.close();

        } else
            update(pack);
    }

    /**
     * Rewrites every column except PackID; when no row matches the ID, zero rows change and no
     * error is raised.
     */
    public synchronized void update(Pack pack) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("PackName", pack.getName());
        values.put("PackType", pack.getType());
        values.put("Description", pack.getDescription());
        values.put("More", pack.getMore());
        values.put("Author", pack.getAuthorName());
        values.put("SetsTermsCount", pack.getNumberOfItems());
        values.put("Keyword", pack.getKeyword());
        values.put("RandomAuto", pack.getRandomWeightAuto());
        values.put("BookmarkedAuto", pack.getBookmarkedWeightAuto());
        values.put("SuggestAuto", pack.getSuggestWeightAuto());
        values.put("CommentAuto", pack.getCommentWeightAuto());
        values.put("RandomManual", pack.getRandomWeightManual());
        values.put("BookmarkedManual", pack.getBookmarkedWeightManual());
        values.put("SuggestManual", pack.getSuggestWeightManual());
        values.put("CommentManual", pack.getCommentWeightManual());
        db.update("Packs", values, "PackID = ?", new String[]{pack.getID()});
        db.close();
    }

    /**
     * Writes only the four auto weights of each pack, leaving the manual weights and other columns
     * as they are, all inside one transaction. An ID with no row is skipped without error, and an
     * empty list commits no changes.
     */
    public synchronized void updatelistAuto(ArrayList<Pack> list) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            for (Pack pack : list) {
                ContentValues values = new ContentValues();
                values.put("RandomAuto", pack.getRandomWeightAuto());
                values.put("BookmarkedAuto", pack.getBookmarkedWeightAuto());
                values.put("SuggestAuto", pack.getSuggestWeightAuto());
                values.put("CommentAuto", pack.getCommentWeightAuto());
                db.update("Packs", values, "PackID = ?", new String[]{pack.getID()});
            }
            // Reached only when every update ran without throwing; if any one throws, this is
            // skipped and endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        }
        finally {
            // endTransaction commits only when setTransactionSuccessful was called, and the
            // finally block closes the database on both paths.
            db.endTransaction();
            db.close();
        }

    }


    /**
     * PackKey is matched as text against PackID; every matching row is deleted.
     */
    public synchronized void delete(String PackKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Packs", "PackID = ?", new String[]{PackKey});
        db.close();
    }

    /**
     * condition with agrs forms the WHERE clause and orderCondition the ORDER BY; a null condition
     * returns every pack. The result is an empty list rather than null when no row matches.
     */
    @Override
    public synchronized ArrayList<Pack> getAllBy(String condition, String[] agrs,String orderCondition) {
        ArrayList<Pack> list = new ArrayList<Pack>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Here More sits at index 7 after Keyword, an order different from the one used in add;
        // the reads below depend only on this projection's order.
        Cursor cursor = db.query("Packs", new String[]{
                        "PackID",
                        "PackName",
                        "PackType",
                        "Description",
                        "Author",
                        "SetsTermsCount",
                        "Keyword",
                        "More",
                        "RandomAuto",
                        "BookmarkedAuto",
                        "SuggestAuto",
                        "CommentAuto",
                        "RandomManual",
                        "BookmarkedManual",
                        "SuggestManual",
                        "CommentManual"
                },
                condition,
                agrs,
                null,
                null,
                orderCondition);

        if (cursor.moveToFirst()) {
            do {
                Pack obj = new Pack();
                obj.setID(cursor.getString(0));
                obj.setName(cursor.getString(1));
                obj.setType(cursor.getInt(2));
                obj.setDescription(cursor.getString(3));
                obj.setAuthorName(cursor.getString(4));
                obj.setNumberOfItems(cursor.getInt(5));
                obj.setKeyword(cursor.getString(6));
                obj.setMore(cursor.getString(7));
                obj.setRandomWeightAuto(cursor.getInt(8));
                obj.setBookmarkedWeightAuto(cursor.getInt(9));
                obj.setSuggestWeightAuto(cursor.getInt(10));
                obj.setCommentWeightAuto(cursor.getInt(11));
                obj.setRandomWeightManual(cursor.getInt(12));
                obj.setBookmarkedWeightManual(cursor.getInt(13));
                obj.setSuggestWeightManual(cursor.getInt(14));
                obj.setCommentWeightManual(cursor.getInt(15));
                list.add(obj);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * String.valueOf on a null String gives the text "null", so a null ID looks up a pack whose ID
     * is literally "null". The result is true when at least one row matches.
     */
    public synchronized boolean checkIdExist(String packID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Packs WHERE PackID= ?",
                new String[]{String.valueOf(packID)});
        boolean check = false;
        if (c != null && c.getCount() != 0)
            check = true;
        c.close();
        db.close();
        return check;
    }

    /**
     * Returns null when no row matches, unlike PacardHandler.getByID, so callers must check for
     * null. If several rows share the ID, only the first is read.
     */
    public synchronized Pack getByID(String selectID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Packs", new String[]{
                        "PackID",
                        "PackName",
                        "PackType",
                        "Description",
                        "Author",
                        "SetsTermsCount",
                        "Keyword",
                        "More",
                        "RandomAuto",
                        "BookmarkedAuto",
                        "SuggestAuto",
                        "CommentAuto",
                        "RandomManual",
                        "BookmarkedManual",
                        "SuggestManual",
                        "CommentManual"
                },
                "PackID=?",
                new String[]{selectID},
                null,
                null,
                null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        Pack obj = new Pack();
        obj.setID(cursor.getString(0));
        obj.setName(cursor.getString(1));
        obj.setType(cursor.getInt(2));
        obj.setDescription(cursor.getString(3));
        obj.setAuthorName(cursor.getString(4));
        obj.setNumberOfItems(cursor.getInt(5));
        obj.setKeyword(cursor.getString(6));
        obj.setMore(cursor.getString(7));

        obj.setRandomWeightAuto(cursor.getInt(8));
        obj.setBookmarkedWeightAuto(cursor.getInt(9));
        obj.setSuggestWeightAuto(cursor.getInt(10));
        obj.setCommentWeightAuto(cursor.getInt(11));
        obj.setRandomWeightManual(cursor.getInt(12));
        obj.setBookmarkedWeightManual(cursor.getInt(13));
        obj.setSuggestWeightManual(cursor.getInt(14));
        obj.setCommentWeightManual(cursor.getInt(15));

        cursor.close();
        db.close();

        return obj;
    }

    /**
     * A null WHERE clause removes every row in Packs; the Test table is left untouched.
     */
    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Packs", null, null);
        db.close();
    }

    // Distinct pack IDs of the most recent tests, newest first.
    public synchronized Queue<String> getRecentTakingPacks(int NumberOfTest) {
        Queue<String> list = new LinkedList<String>();
        HashSet<String> hash = new HashSet<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The limit is added to the ORDER BY text, so SQLite receives "ORDER BY TestID desc limit
        // N". Rows whose Test_PackID equals MyGlobal.learning_feed_name are left out before the
        // limit counts. N counts tests, not distinct packs: 0 yields an empty queue, and in SQLite
        // a negative limit means no limit.
        Cursor cursor = db.query("Test"
                , new String[]{
                        "Test_PackID",
                }
                , "Test_PackID!=?"
                , new String[]{MyGlobal.learning_feed_name}
                , null
                , null
                , "TestID desc limit " + NumberOfTest
        );
        if (cursor.moveToFirst()) {
            do {
                // The first time an ID appears is its newest test; older repeats are dropped. For
                // example, with a limit of 3 and tests 9, 8, 7 on packs A, B, A, the queue holds A
                // then B.
                if (hash.contains(cursor.getString(0))) {
                } else {
                    hash.add(cursor.getString(0));
                    list.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Sets all eight weights to 50 on every row in Packs, with no WHERE clause; names, types,
     * counts and other columns keep their values.
     */
    public synchronized void resetConfig() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("RandomAuto", 50);
        args.put("BookmarkedAuto", 50);
        args.put("SuggestAuto", 50);
        args.put("CommentAuto", 50);
        args.put("RandomManual", 50);
        args.put("BookmarkedManual", 50);
        args.put("SuggestManual", 50);
        args.put("CommentManual", 50);
        db.update("Packs", args, null, null);
        db.close();
    }

}
