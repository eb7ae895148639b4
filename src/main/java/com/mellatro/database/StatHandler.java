/*
 * Persists Stat records in the Statistics table, using the Date column as the row key and the
 * Stat's ID as its value. Each row holds four integer counters and a type. add inserts without
 * checking for an existing row, so the caller must choose between add and update, and getbyID
 * returning null shows that a row is absent. Each method opens its own connection and closes it
 * before returning.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Stat;

import java.util.ArrayList;

public class StatHandler extends DataBaseHandler implements IdatabaseMethod {


    public StatHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Writes the Stat's ID into Date, so the row can later be found by getbyID and update, which
     * both match on Date.
     */
    public synchronized void add(Stat object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Date", object.getID());
        values.put("StatNum1", object.getNum1());
        values.put("StatNum2", object.getNum2());
        values.put("StatNum3", object.getNum3());
        values.put("StatNum4", object.getNum4());
        values.put("StatType", object.getType());
        db.insert("Statistics", null, values);
        db.close();
    }

    /**
     * Replaces the counters and type of the row whose Date equals the Stat's ID. Date itself is
     * never changed, and with no matching row nothing is written.
     */
    public synchronized void update(Stat object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StatNum1", object.getNum1());
        values.put("StatNum2", object.getNum2());
        values.put("StatNum3", object.getNum3());
        values.put("StatNum4", object.getNum4());
        values.put("StatType", object.getType());
        db.update("Statistics", values, "Date = ?", new String[]{object.getID()});
        db.close();
    }

    /**
     * Returns null when no row has this Date. The ID is bound as given, so it must match the
     * stored text exactly.
     */
    public synchronized Stat getbyID(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Statistics", new String[]{
                        "Date", "StatNum1",
                        "StatNum2", "StatNum3",
                        "StatNum4", "StatType"},
                "Date=?", new String[]{ID},
                null, null, null);
        Stat object = null;
        if (cursor.moveToFirst()) {
            object = new Stat();
            object.setID(cursor.getString(0));
            object.setNum1(cursor.getInt(1));
            object.setNum2(cursor.getInt(2));
            object.setNum3(cursor.getInt(3));
            object.setNum4(cursor.getInt(4));
            object.setType(cursor.getInt(5));
        }
        cursor.close();
        db.close();
        return object;
    }

    @Override
    public synchronized ArrayList<Stat> getAllBy(String selection, String[] selectionArg, String orderBy) {
        ArrayList<Stat> ListStat = new ArrayList<Stat>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The projection order fixes the indexes 0 to 5 read below, the same order getbyID uses.
        Cursor cursor = db.query("Statistics", new String[]{
                        "Date", "StatNum1",
                        "StatNum2", "StatNum3",
                        "StatNum4", "StatType"},
                selection, selectionArg, null, null, orderBy
        );

        if (cursor.moveToFirst()) {
            do {
                Stat object = new Stat();
                object.setID(cursor.getString(0));
                object.setNum1(cursor.getInt(1));
                object.setNum2(cursor.getInt(2));
                object.setNum3(cursor.getInt(3));
                object.setNum4(cursor.getInt(4));
                object.setType(cursor.getInt(5));
                ListStat.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListStat;
    }


    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Statistics", null, null);
        db.close();
    }
}
