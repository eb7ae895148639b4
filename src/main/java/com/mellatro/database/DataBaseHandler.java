/*
 * Creates and resets the app's SQLite schema through SQLiteOpenHelper. The constructor only passes
 * the file name, cursor factory and version on. The helper later calls onCreate on a file with no
 * tables, or onUpgrade when the stored version is older than the one given. onCreate builds all
 * fifteen tables in one pass, and onUpgrade drops every name in TABLES and reruns onCreate, so any
 * version change discards all stored rows. NewsHandler and NoteHandler extend this class, so each
 * carries the same schema and upgrade path.
 */
package com.mellatro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database of the app. Every handler opens the same file
 * (MyGlobal.end_name + ".db", version 13), so whichever handler opens it
 * first creates all the tables.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	/**
	 * Must name every table that onCreate builds, because onCreate uses plain CREATE TABLE: a
	 * table left out here would survive onUpgrade, and the rerun of onCreate would then fail with
	 * a table-already-exists error. DROP TABLE IF EXISTS lets a name here be absent from an older
	 * file.
	 */
	private static final String[] TABLES = { "Questions", "Choices",
			"Quizzes", "Packs", "Test", "Test_Question", "Activities",
			"PACards", "Sets", "Cards", "Articles", "Categories",
			"Statistics", "Notes", "News" };

	/**
	 * Opening is lazy: no file is touched until getReadableDatabase or getWritableDatabase is
	 * called on this helper.
	 */
	public DataBaseHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Mark and BookmarkTime default to 0 and Box to -1, so a row inserted without those
		// columns reads back 0, 0 and -1.
		db.execSQL("CREATE TABLE Questions ("
				+ "QuestionID TEXT PRIMARY KEY, QuestionName TEXT, Description TEXT, "
				+ "QuizID TEXT, Media TEXT, PackID TEXT, "
				+ "Mark INTEGER DEFAULT 0, BookmarkTime INTEGER DEFAULT 0, Box INTEGER DEFAULT -1)");
		db.execSQL("CREATE TABLE Choices ("
				+ "ChoiceID TEXT PRIMARY KEY, ChoiceName TEXT, Description TEXT, "
				+ "QuestionID TEXT, IsCorrect INTEGER, PackID TEXT)");
		db.execSQL("CREATE TABLE Quizzes ("
				+ "QuizID TEXT PRIMARY KEY, QuizName TEXT, PackID TEXT, CreateDate TEXT, "
				+ "Description TEXT, Media TEXT, Noq INTEGER, Author TEXT)");
		db.execSQL("CREATE TABLE Packs ("
				+ "PackID TEXT PRIMARY KEY, PackName TEXT, PackType INTEGER, Description TEXT, "
				+ "More TEXT, Author TEXT, SetsTermsCount INTEGER, Keyword TEXT, "
				+ "RandomAuto INTEGER, BookmarkedAuto INTEGER, SuggestAuto INTEGER, CommentAuto INTEGER, "
				+ "RandomManual INTEGER, BookmarkedManual INTEGER, SuggestManual INTEGER, CommentManual INTEGER)");
		// AUTOINCREMENT makes SQLite hand out a TestID larger than any used before, even after
		// rows are deleted; Test_Update_Status starts at 0.
		db.execSQL("CREATE TABLE Test ("
				+ "TestID INTEGER PRIMARY KEY AUTOINCREMENT, StartTime TEXT, EndTime TEXT, "
				+ "Score INTEGER, Noq INTEGER, Test_Activity TEXT, Test_PackID TEXT, "
				+ "Test_Mode INTEGER, Test_QuizID TEXT, Test_Update_Status INTEGER DEFAULT 0)");
		// No primary key, so the same TestID and QuestionID pair can be stored more than once;
		// rows refer to Test only by the TestID value, with no foreign key.
		db.execSQL("CREATE TABLE Test_Question ("
				+ "TestID INTEGER, QuestionID TEXT, ChoiceID TEXT, IsCorrect INTEGER, "
				+ "Test_Question_Activity TEXT)");
		db.execSQL("CREATE TABLE Activities ("
				+ "ActivityID INTEGER PRIMARY KEY AUTOINCREMENT, ActivityType INTEGER, "
				+ "ItemId_Related TEXT, Number_Related INTEGER, String_Related TEXT, "
				+ "Date TEXT, Time INTEGER)");
		db.execSQL("CREATE TABLE PACards ("
				+ "PACardID INTEGER PRIMARY KEY, PACardWeight INTEGER, PACardOrder INTEGER, "
				+ "PACardStatus INTEGER, PACardName TEXT, "
				+ "RandomAuto INTEGER, BookmarkedAuto INTEGER, SuggestAuto INTEGER, CommentAuto INTEGER, "
				+ "RandomManual INTEGER, BookmarkedManual INTEGER, SuggestManual INTEGER, CommentManual INTEGER)");
		db.execSQL("CREATE TABLE Sets ("
				+ "SetsID INTEGER PRIMARY KEY, SetsCreatedBy TEXT, SetsTermsCount INTEGER, "
				+ "SetTitle TEXT, SetsUrl TEXT, SetsDescription TEXT, SetsHasImage INTEGER, "
				+ "SetsLangTerms TEXT, SetLangDefinitions TEXT, SetNumMastered INTEGER, "
				+ "PackID TEXT, Mark INTEGER DEFAULT 0, BookmarkTime INTEGER DEFAULT 0, SetKeyword TEXT)");
		db.execSQL("CREATE TABLE Cards ("
				+ "CardID INTEGER PRIMARY KEY, CardDefinition TEXT, CardTerm TEXT, SetsID INTEGER, "
				+ "Mark INTEGER DEFAULT 0, BookmarkTime INTEGER DEFAULT 0, CardImage TEXT, "
				+ "CardWidth TEXT, CardHeight TEXT, Box INTEGER DEFAULT -1)");
		db.execSQL("CREATE TABLE Articles ("
				+ "ArticleID TEXT PRIMARY KEY, ArticleName TEXT, Description TEXT, Media TEXT, "
				+ "BaseUrl TEXT, Mark INTEGER DEFAULT 0, PackID TEXT, "
				+ "BookmarkTime INTEGER DEFAULT 0, LastRead INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE Categories ("
				+ "CatgoryID TEXT PRIMARY KEY, CatgoryName TEXT, CategoryType INTEGER)");
		// Date is the primary key, so the table holds at most one row per Date string, and a
		// second insert for the same date fails on the key.
		db.execSQL("CREATE TABLE Statistics ("
				+ "Date TEXT PRIMARY KEY, StatNum1 INTEGER, StatNum2 INTEGER, "
				+ "StatNum3 INTEGER, StatNum4 INTEGER, StatType INTEGER)");
		db.execSQL("CREATE TABLE Notes ("
				+ "NoteID TEXT PRIMARY KEY, NoteName TEXT, NoteContent TEXT, NoteType INTEGER, "
				+ "Mark INTEGER DEFAULT 0, BookmarkTime INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE News ("
				+ "NewsID TEXT PRIMARY KEY, NewsName TEXT, Description TEXT, "
				+ "Mark INTEGER DEFAULT 0)");
	}

	/**
	 * Runs only when the version given to the constructor is above the stored one. oldVersion and
	 * newVersion are not read, so any step, e.g. 12 to 13, rebuilds every table empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
