/*
 * Keeps flashcard terms in the Cards table, keyed by a long CardID and grouped by SetsID. Single
 * cards go through add, which checks for the ID and either inserts with fresh study state or
 * updates. addlist writes a whole list of terms for one set in a single transaction. Reads turn
 * rows into MTerms, with an Image built from the CardImage, CardWidth and CardHeight columns.
 * Study state lives in Mark, BookmarkTime and Box, and setMarkAll changes Mark for a whole set at
 * once.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Term;
import com.mellatro.entity_display.MCardSet;
import com.mellatro.entity_display.MTerms;
import com.mellatro.flashcard.Image;
import com.mellatro.flashcard.Terms;

import java.util.ArrayList;
import java.util.List;

public class TermsHandler extends DataBaseHandler implements IdatabaseMethod {

    public TermsHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Updates the card with this CardID, copying Mark, BookmarkTime and Box from the term as they
     * are. Image columns are written only when the term has an image, so a term without one keeps
     * any stored image.
     */
    public synchronized void update(Term term) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CardDefinition", term.getDefinition());
        values.put("CardTerm", term.getTerm());
        values.put("Mark", term.mark);
        if (term.getImage() != null) {
            values.put("CardImage", term.getImage().getUrl());
            values.put("CardWidth", term.getImage().getWidth());
            values.put("CardHeight", term.getImage().getHeight());

        }
        values.put("BookmarkTime", term.bookmarkTime);
        values.put("Box", term.box);
        db.update("Cards", values, "CardID = ?", new String[]{term.getItemID()});
        db.close();
    }
    /**
     * Sets one Mark on every card of the set and stamps each card with the current time in
     * seconds. A set with no cards changes nothing.
     */
    public synchronized void setMarkAll(int mark,int setID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Mark", mark);
        values.put("BookmarkTime", System.currentTimeMillis() / 1000);
        db.update("Cards", values, "SetsID = ?", new String[]{String.valueOf(setID)});
        db.close();
    }
    public synchronized void deletebySetsID(int setsID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Cards", "SetsID = ?", new String[]{"" + setsID});
        db.close();
    }

    /**
     * Long.parseLong throws NumberFormatException for a non-numeric item ID. A new card starts
     * with Mark 0 and BookmarkTime 0 but keeps the term's own box. An existing CardID goes to
     * update, which writes the term's mark and time instead.
     */
    public synchronized void add(MTerms term) {
        if (!checkIdExist(Long.parseLong(term.getItemID())) == true) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CardDefinition", term.getDefinition());
            values.put("CardID", Long.parseLong(term.getItemID()));
            values.put("CardTerm", term.getTerm());
            values.put("SetsID", term.getSetsID());
            values.put("Mark", 0);
            values.put("BookmarkTime", 0);
            if (term.getImage() != null) {
                values.put("CardImage", term.getImage().getUrl());
                values.put("CardWidth", term.getImage().getWidth());
                values.put("CardHeight", term.getImage().getHeight());

            }
            values.put("Box", term.box);
            db.insert("Cards", null, values);
            db.close(); // Closing database connection
        } else {
            update(term);
        }
    }

    /**
     * Inserts every term as a new card under the set's ID, without the existence check that add
     * does. Each card starts with Mark 0, BookmarkTime 0 and Box -1.
     */
    public synchronized void addlist(List<Terms> ArrayTerms, MCardSet cardSet) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (Terms term : ArrayTerms) {
                ContentValues values = new ContentValues();
                values.put("CardDefinition", term.getDefinition());
                values.put("CardID", term.getId());
                values.put("CardTerm", term.getTerm());
                values.put("SetsID", cardSet.getItemID());
                values.put("Mark", 0);
                values.put("BookmarkTime", 0);
                if (term.getImage() != null) {
                    values.put("CardImage", term.getImage().getUrl());
                    values.put("CardWidth", term.getImage().getWidth());
                    values.put("CardHeight", term.getImage().getHeight());
                }
                values.put("Box", -1);
                db.insert("Cards", null, values);
            }
            // This is reached only if the loop finishes, so an exception rolls back every insert.
            // The finally block ends the transaction and closes the connection either way.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public synchronized ArrayList<MTerms> getAllBy(String selection, String[] selectionArg, String orderBy) {
        ArrayList<MTerms> ListTerm = new ArrayList<MTerms>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Cards", new String[]{
                        "CardDefinition", "CardID", "CardTerm",
                        "Mark", "CardImage", "CardWidth",
                        "CardHeight", "SetsID", "BookmarkTime",
                        "Box"},
                selection, selectionArg, null, null, orderBy
        );
        if (cursor.moveToFirst()) {
            do {
                MTerms object = new MTerms();
                object.setDefinition(cursor.getString(0));
                object.setItemID("" + cursor.getLong(1));
                object.setTerm(cursor.getString(2));
                object.mark = cursor.getInt(3);
                // Every term read here is given type 4; getByID does not set it.
                object.type = 4;
                // The try makes a failure while building the image skip only the image, not the
                // row. When the image columns are NULL, the setters receive null, and the image is
                // still attached unless a setter throws.
                try {
                    Image img = new Image();
                    img.setUrl(cursor.getString(4));
                    img.setWidth(cursor.getString(5));
                    img.setHeight(cursor.getString(6));
                    object.setImage(img);
                } catch (Exception e) {

                }
                object.setSetsID(cursor.getInt(7));
                object.bookmarkTime = cursor.getInt(8);
                object.box = cursor.getInt(9);
                ListTerm.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListTerm;
    }

    public synchronized boolean checkIdExist(long ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean check = false;
        // True when at least one card has this CardID.
        Cursor c = db.rawQuery("SELECT * FROM Cards WHERE CardID= ?", new String[]{"" + ID});
        if (c != null && c.getCount() != 0)
            check = true;
        c.close();
        db.close();
        return check;
    }

    /**
     * Returns null when no card has this ID. Otherwise it fills the same fields as getAllBy except
     * type.
     */
    public synchronized MTerms getByID(long ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Cards", new String[]{
                        "CardDefinition", "CardID", "CardTerm", "Mark",
                        "CardImage", "CardWidth", "CardHeight",
                        "SetsID", "BookmarkTime", "Box"},
                "CardID=?", new String[]{"" + ID},
                null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        MTerms object = new MTerms();
        object.setDefinition(cursor.getString(0));
        object.setItemID("" + cursor.getLong(1));
        object.setTerm(cursor.getString(2));
        object.mark = cursor.getInt(3);
        try {
            Image img = new Image();
            img.setUrl(cursor.getString(4));
            img.setWidth(cursor.getString(5));
            img.setHeight(cursor.getString(6));
            object.setImage(img);
        } catch (Exception e) {

        }
        object.setSetsID(cursor.getInt(7));
        object.bookmarkTime = cursor.getInt(8);
        object.box = cursor.getInt(9);
        cursor.close();
        db.close();
        return object;
    }


    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Cards", null, null);
        db.close();
    }
}
