/*
 * Holds one question: its own description, quiz id and media strings, plus the id, name and pack
 * id that the full constructor hands to MItem.
 */
package com.mellatro.entity;

/**
 * A quiz question (row of the Questions table).
 */
public class Question extends MItem {
	private String Description;
	private String QuizID;
	private String Media;

	/**
	 * Public and set by neither constructor, so it starts at 0 until a caller writes it.
	 */
	public int box;

	public Question() {
	}

	public Question(String itemID, String itemName, String description,
			String quizID, String media, String packID) {
		super(itemID, itemName, packID);
		Description = description;
		QuizID = quizID;
		Media = media;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getQuizID() {
		return QuizID;
	}

	public void setQuizID(String quizID) {
		QuizID = quizID;
	}

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}
}
