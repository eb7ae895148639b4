/*
 * Stores and reads quiz rows in the Quizzes table, turning each row into a Quiz and back. Each
 * data method is synchronized on the handler and opens a connection, runs one query or write, then
 * closes it before returning, so no cursor or connection outlives a call. Writes go through add,
 * which checks for the QuizID with checkIdExist and then either inserts or hands off to update.
 * The readers fill different column sets, so a Quiz from one lookup is not a full copy of its row.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.entity.Quiz;

import java.util.ArrayList;

public class QuizHandler extends DataBaseHandler implements IdatabaseMethod {


    public QuizHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Rewrites the stored fields of the row whose QuizID matches; QuizID is used only as the key.
     * Author is written only when non-null, so a null author keeps the stored author instead of
     * clearing it. If no row matches, nothing changes and no row is created.
     */
    public synchronized void update(Quiz quiz) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("QuizName", quiz.getQuizName());
        values.put("PackID", quiz.getPackID());
        values.put("CreateDate", quiz.getCreatedate());
        values.put("Description", quiz.getDescription());
        values.put("Media", quiz.getMedia());
        values.put("Noq", quiz.getNoq());
        if (quiz.getAuthorName() != null) {
            values.put("Author", quiz.getAuthorName());
        }
        db.update("Quizzes", values, "QuizID = ?", new String[]{String.valueOf(quiz.getQuizID())});
        db.close(); // Closing database connection
    }

    /**
     * Works as an upsert: a new QuizID is inserted with the author "No name" when none is given,
     * while an existing one goes to update, which keeps the stored author instead. Because
     * synchronized is reentrant, the existence check and the write run under one lock, so no other
     * call on this handler can run between them.
     */
    public synchronized void add(Quiz quiz) {
        if (!checkIdExist(quiz.getQuizID()) == true) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("QuizID", quiz.getQuizID());
            values.put("QuizName", quiz.getQuizName());
            values.put("PackID", quiz.getPackID());
            values.put("CreateDate", quiz.getCreatedate());
            values.put("Description", quiz.getDescription());
            values.put("Media", quiz.getMedia());
            values.put("Noq", quiz.getNoq());
            if (quiz.getAuthorName() != null) {
                values.put("Author", quiz.getAuthorName());
            } else {
                values.put("Author", "No name");
            }
            db.insert("Quizzes", null, values);
            db.close(); // Closing database connection
        } else {
            update(quiz);
        }
    }

    @Override
    public synchronized ArrayList<Quiz> getAllBy(String selection, String[] selectionArg, String orderBy) {
        ArrayList<Quiz> ListQuiz = new ArrayList<Quiz>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Media is not in this projection, so quizzes returned here never carry it. The cursor
        // indexes below must follow this column order.
        Cursor cursor = db.query("Quizzes", new String[]{
                        "QuizID", "QuizName", "Description", "PackID",
                        "CreateDate", "Author", "Noq"}, selection, selectionArg, null,
                null, orderBy
        );

        if (cursor.moveToFirst()) {
            do {
                Quiz object = new Quiz();
                object.setQuizID(cursor.getString(0));
                object.setQuizName(cursor.getString(1));
                object.setDescription(cursor.getString(2));
                object.setPackID(cursor.getString(3));
                object.setCreatedate(cursor.getString(4));
                object.setAuthorName(cursor.getString(5));
                object.setNoq(cursor.getInt(6));
                ListQuiz.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListQuiz;
    }

    public synchronized boolean checkIdExist(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean check = false;
        // A null ID becomes the text "null" through string concatenation, so it matches only a row
        // stored with that text.
        Cursor c = db.rawQuery("SELECT * FROM Quizzes WHERE QuizID= ?", new String[]{"" + ID});
        if (c != null && c.getCount() != 0)
            check = true;
        c.close();
        db.close();
        return check;
    }


    /**
     * Returns null when no row matches. Only the five listed columns are filled, so PackID,
     * CreateDate and Noq keep whatever a new Quiz holds.
     */
    public synchronized Quiz getByID(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Quizzes", new String[]{
                        "QuizID", "QuizName", "Description",
                        "Media", "Author"}, "QuizID=?", new String[]{"" + ID},
                null, null, null
        );
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        Quiz object = new Quiz();
        object.setQuizID(cursor.getString(0));
        object.setQuizName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        object.setAuthorName(cursor.getString(4));
        cursor.close();
        db.close();
        return object;
    }

    public synchronized Quiz getRandome(int PackID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The orderBy text follows ORDER BY in the generated SQL, so "RANDOM() LIMIT 1" shuffles
        // the pack's rows and keeps one. A pack with no quizzes gives an empty cursor and a null
        // result.
        Cursor cursor = db.query("Quizzes", new String[]{
                        "QuizID", "QuizName", "Description",
                        "Media"}, "PackID=?", new String[]{"" + PackID},
                null, null, "RANDOM() LIMIT 1"
        );
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        Quiz object = new Quiz();
        object.setQuizID(cursor.getString(0));
        object.setQuizName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        cursor.close();
        db.close();
        return object;
    }

    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Quizzes", null, null);
        db.close();
    }

    /**
     * Removes every quiz of the given pack; a pack with no quizzes leaves the table unchanged.
     */
    public synchronized void deletebyPackID(String PackID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Quizzes", "PackID = ?", new String[]{PackID});
        db.close();
    }
}
