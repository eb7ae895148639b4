/*
 * Holds one answer choice with getters and setters. The seven-argument constructor fills every
 * field, and the one-argument form sets only the name.
 */
package com.mellatro.entity;

/**
 * An answer choice of a question (row of the Choices table).
 * IsCorrect is 1 for a right answer, 0 otherwise.
 */
public class Choice {
	private String ChoiceID;
	private String ChoiceName;
	private String Description;
	private int IsCorrect;
	private String QuestionID;
	private String Media;
	private String PackID;

	public Choice() {
	}

	/**
	 * Leaves IsCorrect at 0, so such a choice counts as not correct until setIsCorrect is called.
	 */
	public Choice(String choiceName) {
		ChoiceName = choiceName;
	}

	/**
	 * Arguments go to the fields in the same order, so swapping two String arguments still
	 * compiles but puts values in the wrong fields.
	 */
	public Choice(String choiceID, String choiceName, String description,
			int isCorrect, String questionID, String media, String packID) {
		ChoiceID = choiceID;
		ChoiceName = choiceName;
		Description = description;
		IsCorrect = isCorrect;
		QuestionID = questionID;
		Media = media;
		PackID = packID;
	}

	public String getChoiceID() {
		return ChoiceID;
	}

	public void setChoiceID(String choiceID) {
		ChoiceID = choiceID;
	}

	public String getChoiceName() {
		return ChoiceName;
	}

	public void setChoiceName(String choiceName) {
		ChoiceName = choiceName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Returns the same int as getIsCorrect, not a boolean, so callers compare it, e.g. isCorrect()
	 * == 1.
	 */
	public int isCorrect() {
		return IsCorrect;
	}

	public int getIsCorrect() {
		return IsCorrect;
	}

	public void setIsCorrect(int isCorrect) {
		IsCorrect = isCorrect;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}
}
