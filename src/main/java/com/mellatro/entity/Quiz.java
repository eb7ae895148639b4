/*
 * Plain holder for one quiz's row: eight fields, each with a getter and setter that store or
 * return it unchanged.
 */
package com.mellatro.entity;

/**
 * A quiz, a group of questions of a pack (row of the Quizzes table).
 */
public class Quiz {
	private String QuizID;
	private String QuizName;
	private String Description;
	private String PackID;
	private String AuthorName;
	/**
	 * Kept as a String, so no date parsing or format check happens here.
	 */
	private String Createdate;
	private String Media;
	private int Noq;

	/**
	 * Leaves every field null or 0 for the setters to fill.
	 */
	public Quiz() {
	}

	/**
	 * Takes the name before the id; both are Strings, so swapped arguments still compile.
	 * Createdate, Media and Noq are not set here and stay null, null and 0.
	 */
	public Quiz(String quizName, String quizID, String description,
			String packID, String authorName) {
		QuizName = quizName;
		QuizID = quizID;
		Description = description;
		PackID = packID;
		AuthorName = authorName;
	}

	public String getQuizID() {
		return QuizID;
	}

	public void setQuizID(String quizID) {
		QuizID = quizID;
	}

	public String getQuizName() {
		return QuizName;
	}

	public void setQuizName(String quizName) {
		QuizName = quizName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}

	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public String getCreatedate() {
		return Createdate;
	}

	public void setCreatedate(String createdate) {
		Createdate = createdate;
	}

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public int getNoq() {
		return Noq;
	}

	public void setNoq(int noq) {
		Noq = noq;
	}
}
