/*
 * Stores and reads quiz questions in an SQLite Questions table and joins it with the Quizzes,
 * Test_Question and Test tables to build question lists for study and test screens. Each method
 * except getNumberOfQuestions is synchronized on the handler, and most open a database from the
 * superclass and close it before returning. Methods that build MQuestion display objects nest
 * calls to getQuizByID to fill in the quiz description, so one public call can open and close the
 * database several times. The pack selectors get quiz IDs from getQuizIDbyPackID, pick question
 * IDs, then load each ID through getMQuestionByID. Mark is stored as 0 on insert and reset; the
 * selectors keep rows with Mark at most 1, or Mark other than 2.
 */
package com.mellatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.Question;
import com.mellatro.entity.Quiz;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity_display.MQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Synchronized methods lock this handler instance, so a method that calls another one here, such
 * as getMQuestionByID calling getQuizByID, re-enters the same monitor, which Java allows.
 */
public class QuestionHandler extends DataBaseHandler implements IdatabaseMethod {

    public QuestionHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /**
     * Inserts each question with Mark and BookmarkTime forced to 0, whatever the Question object
     * holds. Box is not written, so it takes whatever value the table gives a new row.
     * SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so such a row is
     * skipped while the other rows are still committed.
     */
    public synchronized void addlist(ArrayList<Question> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values;
            for (Question object : list) {
                values = new ContentValues();
                values.put("QuestionID", object.getItemID());
                values.put("QuestionName", object.getItemName());
                values.put("Description", object.getDescription());
                values.put("QuizID", object.getQuizID());
                values.put("Media", object.getMedia());
                values.put("PackID", object.getPackID());
                values.put("Mark", 0);
                values.put("BookmarkTime", 0);
                db.insert("Questions", null, values);
            }
            // Without this mark, endTransaction rolls back the whole batch. An exception thrown
            // inside the loop skips it, so no row from this call is kept.
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is ended and the database closed even when an
            // insert throws.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Rewrites every column except QuestionID for the row with that ID. If no row matches, nothing
     * changes and no error is raised.
     */
    public synchronized void update(Question object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("QuestionName", object.getItemName());
        values.put("Description", object.getDescription());
        values.put("QuizID", object.getQuizID());
        values.put("Media", object.getMedia());
        values.put("PackID", object.getPackID());
        values.put("Mark", object.mark);
        // Each update stamps BookmarkTime with the current time in whole seconds, even when only
        // Mark or Box changed. For example, 12,345,678 ms is stored as 12345.
        values.put("BookmarkTime", System.currentTimeMillis() / 1000);
        values.put("Box", object.box);

        db.update("Questions", values, "QuestionID = ?", new String[]{String.valueOf(object.getItemID())});
        db.close();
    }

    /**
     * Has no where clause, so it touches every row. Mark goes back to 0, the value addlist stores,
     * but Box goes to -1 rather than 0.
     */
    public synchronized void resetAllMarkandBox() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("Mark", 0);
        args.put("Box", -1);
        db.update("Questions", args, null, null);
        db.close();
    }

    /**
     * Returns the Test_Question_Activity text of one question's graded answers, newest test first,
     * since TestIDs are sorted in descending order. Rows whose IsCorrect is -1 are left out. With
     * limit 5, at most five entries come back, and each Test_Question has only its activity log
     * set. An empty list means no graded answers were found.
     */
    public synchronized List<Test_Question> getRecentAnswers(String QuestionID, int limit) {
        List<Test_Question> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String MY_QUERY = "SELECT a.Test_Question_Activity FROM "
                + "Test_Question a" + " INNER JOIN "
                + "Questions b on a.QuestionID"
                + "=b.QuestionID" + " INNER JOIN " + "Test c on a.TestID"
                + "=c.TestID" + " WHERE " + "IsCorrect" + "!=-1 " + " and b.QuestionID=?"
                + " order by c.TestID" + " desc limit " + limit;

        // Only QuestionID is bound as an argument; limit is already part of the query text.
        Cursor cursor = db.rawQuery(MY_QUERY, new String[]{String.valueOf(QuestionID)});

        if (cursor.moveToFirst()) {
            do {
                Test_Question object = new Test_Question();
                object.setActivity_Log(cursor.getString(0));
                list.add(object);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * Passes the caller's selection, arguments and order straight to query. The array is sized
     * from the cursor's row count, so each returned ID fits, and no match gives a zero-length
     * array.
     */
    public synchronized int[] getBytoArrayID(String selection, String[] selectionArgs, String orderBy) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, selection, selectionArgs, null, null, orderBy);

        int[] ListQuestionID = new int[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                ListQuestionID[i] = cursor.getInt(0);
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return ListQuestionID;
    }

    /**
     * Picks up to NumberofQuestions random question IDs from one quiz. The order string becomes
     * ORDER BY RANDOM() LIMIT n in the generated SQL.
     */
    public synchronized int[] getByRandom_Question_toArrayID(String QuizID, int NumberofQuestions) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, "QuizID" + "=?",
                new String[]{"" + QuizID}, null, null, "RANDOM() LIMIT " + NumberofQuestions);

        // The cursor has at most NumberofQuestions rows, so the array matches the rows read. A
        // quiz with 7 questions asked for 10 gives a 7-slot array.
        int[] ListQuestionID = new int[Math.min(NumberofQuestions, cursor.getCount())];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                ListQuestionID[i] = cursor.getInt(0);
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return ListQuestionID;
    }

    /**
     * With no ORDER BY, the IDs come back in whatever order SQLite returns them. Callers such as
     * getByRandom_Question_Complex treat element 0 specially, so that order matters.
     */
    public synchronized ArrayList<String> getQuizIDbyPackID(String PackID) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> list_ID = new ArrayList<>();

        Cursor cursor = db.query("Quizzes", new String[]{"QuizID"}, "PackID" + "=?",
                new String[]{PackID}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                list_ID.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list_ID;
    }

    /**
     * Works out the share of a pack's questions whose quiz is not named "Single". Both counts come
     * from the row count of a joined SELECT. For example, 30 of 40 questions in other quizzes
     * gives 0.75.
     */
    public synchronized float getRatio(String PackID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String MY_QUERY = "SELECT * FROM "
                + "Questions" + " a" + " INNER JOIN "
                + "Quizzes" + " b" + " ON a."
                + "QuizID" + "=b." + "QuizID" + " WHERE b."
                + "PackID" + "=?" + " and b." + "QuizName" + "<>? ";
        Cursor cursor = db.rawQuery(MY_QUERY, new String[]{PackID, "Single"});
        int multi_question_number = cursor.getCount();
        cursor.close();

        MY_QUERY = "SELECT * FROM "
                + "Questions" + " a" + " INNER JOIN "
                + "Quizzes" + " b" + " ON a."
                + "QuizID" + "=b." + "QuizID"
                + " WHERE b." + "PackID" + "=?";
        cursor = db.rawQuery(MY_QUERY, new String[]{String.valueOf(PackID)});
        int question_number = cursor.getCount();

        cursor.close();
        db.close();

        // The cast comes before the division, so 30 and 40 give 0.75 instead of the integer result
        // 0.
        return (float)multi_question_number/question_number;
    }

    /**
     * Fills MQuestion with bookmark time and box, which getAllBy does not read. Quiz descriptions
     * are looked up once per question.
     */
    public synchronized ArrayList<MQuestion> getAllMQuestionBy(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<MQuestion> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
        "Description", "Media", "Mark", "QuizID", "PackID", "BookmarkTime", "Box"}, selection, selectionArgs,
                null, null, orderBy);

        if (cursor.moveToFirst()) {
            do {
                MQuestion object = new MQuestion();
                object.setItemID(cursor.getString(0));
                object.setItemName(cursor.getString(1));
                object.setDescription(cursor.getString(2));
                object.setMedia(cursor.getString(3));
                object.mark = cursor.getInt(4);
                object.setQuizID(cursor.getString(5));
                object.setPackID(cursor.getString(6));
                object.bookmarkTime = cursor.getInt(7);
                object.box = cursor.getInt(8);
                list.add(object);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // quizzes are read once the cursor is closed, as getQuizByID closes the shared database
        for (MQuestion object : list)
            object.setQuizDescription(getQuizByID(object.getQuizID()).getDescription());
        return list;
    }

    /**
     * Loads only six columns. PackID, BookmarkTime and Box are not read, so those fields keep
     * whatever a new Question starts with.
     */
    @Override
    public synchronized ArrayList<Question> getAllBy(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<Question> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                        "Description", "QuizID", "Media", "Mark"}, selection, selectionArgs,
                null, null, orderBy);

        if (cursor.moveToFirst()) {
            do {
                Question object = new Question();
                object.setItemID(cursor.getString(0));
                object.setItemName(cursor.getString(1));
                object.setDescription(cursor.getString(2));
                object.setQuizID(cursor.getString(3));
                object.setMedia(cursor.getString(4));
                object.mark = cursor.getInt(5);

                list.add(object);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * The first query keeps distinct questions that have at least one Test_Question row tied to an
     * existing Test and whose Mark is not 2, in random order, up to NumberofQuestions.
     */
    public synchronized ArrayList<MQuestion> getQuestionfoTodayQuiz(final int NumberofQuestions) {

        ArrayList<MQuestion> questionfoTodayQuiz = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String MY_QUERY = "SELECT DISTINCT a." + "QuestionID" +
                "," + "QuestionName" +
                "," + "Description" +
                "," + "Media" +
                ",b." + "Mark" +
                "," + "QuizID" +
                "," + "PackID" +
                " FROM " + "Test_Question" + " a" + " INNER JOIN "
                + "Questions" + " b on a." + "QuestionID"
                + "=b." + "QuestionID" + " INNER JOIN " + "Test" + " c on a." + "TestID"
                + "=c." + "TestID" + " WHERE b." + "Mark" + "!=2 order by RANDOM() limit " + NumberofQuestions;


        Cursor cursor = db.rawQuery(MY_QUERY, null);

        if (cursor.moveToFirst()) {
            do {
                MQuestion object = new MQuestion();
                object.setItemID(cursor.getString(0));
                object.setItemName(cursor.getString(1));
                object.setDescription(cursor.getString(2));
                object.setMedia(cursor.getString(3));
                object.mark = cursor.getInt(4);
                // Looks up the quiz for each row while this cursor is still being read.
                Quiz quiz = getQuizByID(cursor.getString(5));
                object.setQuizDescription(quiz.getDescription());
                object.setPackID(cursor.getString(6));
                questionfoTodayQuiz.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Too few previously tested questions: fall back to random questions from the whole table
        if (questionfoTodayQuiz.size() < NumberofQuestions) {
            // The earlier results are thrown away rather than topped up. Asking for 10 when only 6
            // tested questions exist drops those 6 and draws 10 fresh ones, tested or not.
            questionfoTodayQuiz = new ArrayList<>();
            db = this.getReadableDatabase();

            MY_QUERY = "SELECT " + "QuestionID" +
                    "," + "QuestionName" +
                    "," + "Description" +
                    "," + "Media" +
                    "," + "Mark" +
                    "," + "QuizID" +
                    "," + "PackID" +
                    " FROM "
                    + "Questions" + " WHERE " + "Mark" + "!=2 order by RANDOM() limit " + NumberofQuestions;

            cursor = db.rawQuery(MY_QUERY, null);

            if (cursor.moveToFirst()) {
                do {
                    MQuestion object = new MQuestion();
                    object.setItemID(cursor.getString(0));
                    object.setItemName(cursor.getString(1));
                    object.setDescription(cursor.getString(2));
                    object.setMedia(cursor.getString(3));
                    object.mark = cursor.getInt(4);
                    Quiz quiz = getQuizByID(cursor.getString(5));
                    object.setQuizDescription(quiz.getDescription());
                    object.setPackID(cursor.getString(6));
                    questionfoTodayQuiz.add(object);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Closes the database opened by whichever of the two queries ran last.
        db.close();
        return questionfoTodayQuiz;
    }

    /**
     * Builds a mixed set of NumberofQuestions questions from one pack. The first quiz ID is set
     * aside as the single quiz, and the rest are shuffled. Each selection keeps only questions
     * with Mark at most 1.
     */
    public synchronized ArrayList<MQuestion> getByRandom_Question_Complex(String PackID, int NumberofQuestions) {

        ArrayList<String> list_ID = getQuizIDbyPackID(PackID);
        // Requires the pack to have at least one quiz. Which quiz counts as the single one depends
        // on the order from getQuizIDbyPackID.
        String Single_quizID = list_ID.get(0);
        list_ID.remove(0);
        Collections.shuffle(list_ID);
        float ratio = getRatio(PackID);
        // Truncates toward zero: 10 questions at a ratio of 0.75 asks for 7 from the other
        // quizzes.
        int number_multi_question = (int) (NumberofQuestions * ratio);
        SQLiteDatabase db = this.getReadableDatabase();
        int i = 0;
        ArrayList<String> list_questionID = new ArrayList<>();
        // When no questions from other quizzes are wanted, the loop is skipped, so list_ID is
        // never indexed.
        if (number_multi_question != 0)
            do {
                Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, "QuizID" + "=? " + "and " + "Mark" + "<=?",
                        new String[]{list_ID.get(i), "1"}, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        list_questionID.add(cursor.getString(0));
                    } while (cursor.moveToNext() && list_questionID.size() < NumberofQuestions);
                }
                cursor.close();
                i++;

            } while (list_questionID.size() < number_multi_question && i < list_ID.size());


        // The single quiz fills whatever remains. After the overshoot of 9, it adds 1. If the
        // other quizzes ran short with only 4, it adds 6.
        int number_single_question = NumberofQuestions - list_questionID.size();
        // Math.random is in [0, 1), so singles go first with a probability of about 1 minus ratio.
        // At a ratio of 0.75 that happens roughly one time in four.
        double random = Math.random();
        // Randomly decide whether single-quiz questions go in front of or after the others
        int singlesFirst = random > ratio ? 1 : 0;
        if (number_single_question > 0) {
            Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, "QuizID" + "=? " + "and " + "Mark" + "<=?",
                    new String[]{Single_quizID, "1"}, null, null, "RANDOM() LIMIT " + number_single_question);
            if (cursor.moveToFirst()) {
                do {
                    if (singlesFirst == 1) {
                        // Inserting each single at index 0 reverses the cursor order among the
                        // singles. That order was already random.
                        list_questionID.add(0, cursor.getString(0));
                    } else {
                        list_questionID.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        db.close();


        // Runs after this method's database is closed, since getMQuestionByID opens and closes its
        // own.
        ArrayList<MQuestion> list_Mquestion = new ArrayList<>();
        MQuestion object;
        for (String QuestionID : list_questionID) {
            object = getMQuestionByID(QuestionID);
            list_Mquestion.add(object);
        }
        return list_Mquestion;
    }

    /**
     * Chooses one random quiz of the pack, which may be the one the complex selector treats as
     * single. It returns that quiz's questions with Mark at most 1, in table order. The pack needs
     * at least one quiz.
     */
    public synchronized ArrayList<MQuestion> getAllQuestion_in_OneQuiz(String PackID) {
        ArrayList<String> list_ID = getQuizIDbyPackID(PackID);
        Collections.shuffle(list_ID);
        String quizID = list_ID.get(0);

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> list_questionID = new ArrayList<>();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, "QuizID" + "=? " + "and " + "Mark" + "<=?",
                new String[]{quizID, "1"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                list_questionID.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();


        db.close();


        ArrayList<MQuestion> list_Mquestion = new ArrayList<>();
        MQuestion object;
        for (String QuestionID : list_questionID) {
            object = getMQuestionByID(QuestionID);
            list_Mquestion.add(object);
        }
        return list_Mquestion;
    }

    /**
     * Gathers every question of every quiz in the pack, whatever its Mark, quiz by quiz. The loop
     * body runs once before the size check, so the pack is expected to have at least one quiz.
     */
    public synchronized ArrayList<MQuestion> getAllQuestionByPackID(String PackID) {
        ArrayList<String> list_ID = getQuizIDbyPackID(PackID);

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> list_questionID = new ArrayList<>();

        int i = 0;
        do {
            Cursor cursor = db.query("Questions", new String[]{"QuestionID"}, "QuizID" + "=?",
                    new String[]{"" + list_ID.get(i)}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list_questionID.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            i++;

        } while (i < list_ID.size());
        db.close();


        ArrayList<MQuestion> list_Mquestion = new ArrayList<>();
        MQuestion object;
        for (String QuestionID : list_questionID) {
            object = getMQuestionByID(QuestionID);
            list_Mquestion.add(object);
        }
        return list_Mquestion;
    }

    /**
     * Reads the first row with that exact ID and assumes one exists. It sets type to 0 and adds
     * the quiz description. BookmarkTime and Box are not loaded.
     */
    public synchronized MQuestion getMQuestionByID(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                        "Description", "Media", "QuizID", "PackID", "Mark"}, "QuestionID" + "=?",
                new String[]{"" + ID}, null, null, null);
        cursor.moveToFirst();
        MQuestion object = new MQuestion();
        object.setItemID(cursor.getString(0));
        object.setItemName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        object.setQuizID(cursor.getString(4));
        object.setPackID(cursor.getString(5));
        object.mark = cursor.getInt(6);
        object.type = 0;
        Quiz quiz = getQuizByID(cursor.getString(4));
        object.setQuizDescription(quiz.getDescription());
        cursor.close();
        db.close();
        return object;
    }

    /**
     * Unlike getMQuestionByID, this loads Box and does no quiz lookup. It also expects the ID to
     * exist.
     */
    public synchronized Question getByID(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                "Description", "Media", "QuizID", "PackID", "Mark", "Box"}, "QuestionID" + "=?",
                new String[]{ID}, null, null, null);
        cursor.moveToFirst();
        Question object = new Question();
        object.setItemID(cursor.getString(0));
        object.setItemName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        object.setQuizID(cursor.getString(4));
        object.setPackID(cursor.getString(5));
        object.mark = cursor.getInt(6);
        object.box = cursor.getInt(7);
        cursor.close();
        db.close();
        return object;
    }

    /**
     * Tries 100 consecutive numbers, from ID to ID+99, each matched as an ID ending in a hyphen
     * and that number. For ID 5 the patterns run from "%-5" to "%-104". Only the first match for
     * each number is kept and missing numbers are skipped, so at most 100 questions come back.
     * Each iteration opens and closes the database.
     */
    public synchronized ArrayList<MQuestion> getByPackAndNumber(String PackID, int ID) {
        ArrayList<MQuestion> list = new ArrayList<>();
        int i = 0;
        do {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                    "Description", "Media", "QuizID", "PackID", "Mark"}, "PackID" + "=? and " + "QuestionID" + " LIKE ?",
                    new String[]{PackID, "%-" + (ID + i)}, null, null, null);

            if (cursor.moveToFirst()) {
                MQuestion object = new MQuestion();
                // The last hyphen-separated part is taken as the displayed number, so an ID "A-12"
                // with name "Foo" becomes the red "12" followed by " - Foo".
                String[] s = cursor.getString(0).split("-");
                object.setItemID(cursor.getString(0));
                object.setItemName("<font color='red'>" + s[s.length - 1] + "</font> - " + cursor.getString(1));
                object.setDescription(cursor.getString(2));
                object.setMedia(cursor.getString(3));
                object.setQuizID(cursor.getString(4));
                object.setPackID(cursor.getString(5));
                object.mark = cursor.getInt(6);
                object.type = 0;
                Quiz quiz = getQuizByID(cursor.getString(4));
                object.setQuizDescription(quiz.getDescription());
                list.add(object);
            }
            cursor.close();
            db.close();
            i++;

        } while (i < 100);

        return list;
    }

    /**
     * Returns the first question whose ID ends with a hyphen and the given number, or null when
     * none does. Type and quiz description are not set here.
     */
    public synchronized MQuestion getByID_Import(int ID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                        "Description", "Media", "QuizID", "PackID", "Mark"}, "QuestionID" + " LIKE ?",
                new String[]{"%-" + ID}, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        MQuestion object = new MQuestion();
        object.setItemID(cursor.getString(0));
        object.setItemName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        object.setQuizID(cursor.getString(4));
        object.setPackID(cursor.getString(5));
        object.mark = cursor.getInt(6);
        cursor.close();
        db.close();
        return object;
    }

    /**
     * Expects the quiz to exist. Because "" + ID is used, a null ID becomes the text "null" and is
     * searched for as such.
     */
    public synchronized Quiz getQuizByID(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Quizzes", new String[]{"QuizID", "QuizName",
                        "Description", "Media"}, "QuizID" + "=?",
                new String[]{"" + ID}, null, null, null);
        cursor.moveToFirst();
        Quiz object = new Quiz();
        object.setQuizID(cursor.getString(0));
        object.setQuizName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        cursor.close();
        db.close();
        return object;
    }

    /**
     * In admin mode the ID is matched anywhere inside QuestionID, so "12" can match "3-12" or
     * "A-120", and only the first row is used. Otherwise it must match exactly. Returns null when
     * nothing matches.
     */
    public synchronized MQuestion getQuestion_WithQuiz_ByID(String ID) {
        MQuestion object = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;

        if (MyGlobal.admin_mode)
            cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                            "Description", "Media", "Mark", "QuizID", "PackID"}, "QuestionID" + " LIKE ?",
                    new String[]{"%" + ID + "%"}, null, null, null);
        else
            cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                            "Description", "Media", "Mark", "QuizID", "PackID"}, "QuestionID" + "=?",
                    new String[]{ID}, null, null, null);

        if (cursor.moveToFirst()) {
            object = new MQuestion();
            object.setItemID(cursor.getString(0));
            object.setItemName(cursor.getString(1));
            object.setDescription(cursor.getString(2));
            object.setMedia(cursor.getString(3));
            object.mark = cursor.getInt(4);
            Quiz quiz = getQuizByID(cursor.getString(5));
            object.setQuizDescription(quiz.getDescription());
            object.setPackID(cursor.getString(6));
            cursor.close();
            db.close();
        }
        return object;
    }

    /**
     * Same exact-match read as the non-admin path above, except that it assumes a row exists
     * instead of returning null.
     */
    public synchronized MQuestion getQuestion_WithQuiz_ByID_for_test(String ID) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        cursor = db.query("Questions", new String[]{"QuestionID", "QuestionName",
                        "Description", "Media", "Mark", "QuizID", "PackID"}, "QuestionID" + "=?",
                new String[]{ID}, null, null, null);
        cursor.moveToFirst();
        MQuestion object = new MQuestion();
        object.setItemID(cursor.getString(0));
        object.setItemName(cursor.getString(1));
        object.setDescription(cursor.getString(2));
        object.setMedia(cursor.getString(3));
        object.mark = cursor.getInt(4);
        Quiz quiz = getQuizByID(cursor.getString(5));
        object.setQuizDescription(quiz.getDescription());
        object.setPackID(cursor.getString(6));
        cursor.close();
        db.close();
        return object;

    }

    /**
     * Counts every row in Questions. Unlike the other methods, this one is not synchronized.
     */
    public int getNumberOfQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("Questions", new String[]{"QuestionID"}, null, null, null, null, null);
        if (c != null && c.getCount() != 0)
            return c.getCount();
        else return 0;
    }

    /**
     * Removes only the pack's rows from Questions; Quizzes rows for the pack are left as they are.
     */
    public synchronized void deletebyPackID(String PackID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Questions", "PackID" + " = ?", new String[]{PackID});
        db.close();
    }

    @Override
    public synchronized void DeleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Questions", null, null);
        db.close();
    }
}
