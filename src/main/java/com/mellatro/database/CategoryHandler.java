package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Category;

import java.util.ArrayList;

/**
 * The Class CategoryHandler is use to save Category object
 */
public class CategoryHandler extends DataBaseHandler implements IdatabaseMethod {

    /**
     * Instantiates a new Category handler
     *
     * @param context the context
     * @param name    the name
     * @param factory the Factory
     * @param version the version
     */
    public CategoryHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    /**
     * Add a list of Category to database
     *
     * @param list ArrayList of Category need to add
     */
    public synchronized void addlist(ArrayList<Category> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The whole list goes in one transaction, so an exception rolls back every row. A row
            // that insert rejects only returns -1 and is skipped.
            db.beginTransaction();
            // No existence check is made here, so the same CatgoryID given twice is inserted twice
            // unless the table forbids it.
            for (Category object : list) {
                ContentValues values = new ContentValues();
                values.put("CatgoryID", object.getCategoryID()); // get cate
                // ID
                values.put("CatgoryName", object.getCategoryName()); // get
                // Name
                values.put("CategoryType", object.getType()); // get type
                // Inserting Row
                db.insert("Categories", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Delete category from database
     *
     * @param category the Category object need to delete
     */
    public synchronized void delete(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null ID into the text "null", which is matched as text.
        db.delete("Categories", "CatgoryID = ?",
                new String[]{String.valueOf(category.getCategoryID())});
        db.close();
    }

    /**
     * Gets all the Category by condition
     *
     * @param selection     The SQL expression which lets you specify a subset of rows to include in the data set.
     * @param selectionArgs The values replacing the '?' placeholders in the selection.
     * @param orderBy       specifies how to order the rows, formatted as an SQL ORDER BY clause
     * @return the list of Arrays
     */
    @Override
    public synchronized ArrayList<Category> getAllBy(String selection,
                                                     String[] selectionArgs, String orderBy) {
        ArrayList<Category> list = new ArrayList<Category>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Categories", new String[]{
                "CatgoryID", "CatgoryName", "CategoryType"},
                selection, selectionArgs, null, null, orderBy);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Category object = new Category();
                object.setCategoryID(cursor.getString(0));
                object.setCategoryName(cursor.getString(1));
                object.setType(cursor.getInt(2));
                list.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Gets all Category from datatable
     *
     * @return An ArrayList of categories in database
     */
    public synchronized ArrayList<Category> getAll() {
        // Same rows as getAllBy with no selection and no order, so row order is whatever SQLite
        // returns.
        ArrayList<Category> list = new ArrayList<Category>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Categories", new String[]{
                "CatgoryID", "CatgoryName", "CategoryType"},
                null, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Category object = new Category();
                object.setCategoryID(cursor.getString(0));
                object.setCategoryName(cursor.getString(1));
                object.setType(cursor.getInt(2));
                list.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Check CategoryID exist in datatable, if yes it just return true, otherwise will return false
     *
     * @param ID the CategoryID
     * @return true if yes, otherwise will return false
     */
    public synchronized boolean checkIdExist(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The int ID is bound as its decimal text, for example 7 becomes "7".
        Cursor c = db.rawQuery("SELECT * FROM Categories WHERE CatgoryID= ?",
                new String[]{"" + ID});
        boolean check = false;
        if ((c != null) && (c.getCount() != 0))
            check = true;
        c.close();
        db.close();
        return check;
    }

    /**
     * Gets the Category by category ID
     * @param ID the Categoriy ID
     * @return Category object
     */
    public synchronized Category getByID(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Categories", new String[]{
                "CatgoryID", "CatgoryName", "CategoryType"},
                "CatgoryID=?", new String[]{"" + ID}, null, null,
                null);
        // The result of moveToFirst is ignored. With no row, the first getString throws and the
        // catch below ends the reads.
        cursor.moveToFirst();
        // Unlike the other getByID methods, this never returns null, so a missing row cannot be
        // told from a found one by nullness.
        Category object = new Category();
        try {
            object.setCategoryID(cursor.getString(0));
            object.setCategoryName(cursor.getString(1));
            object.setType(cursor.getInt(2));
        } catch (Exception e) {
            // no matching row: an empty Category is returned
        }
        cursor.close();
        db.close();
        return object;

    }

    @Override
    public void DeleteAllRecords() {

    }
}
