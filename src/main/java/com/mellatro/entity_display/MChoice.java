/*
 * Extends Choice with display and answer-tracking state: the user's pick, a selection flag, a list
 * of MTerms cards, question IDs, and the question name and media held beside the choice.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Choice;

import java.util.List;

public class MChoice extends Choice {
	public List<MTerms> list_card;
	public int ListQuestionID[];
	public int UserChoose;
	public int Type = 0;
	public String Plaintext;
	public boolean Choose = false;
	public int ArrayIndex;
	private String QuestionName;
	private String QuestionMedia;
	public int cateType = 0;// category type công năng gì của choice
	public boolean FADE = false;

	public int status = 0;

	public String getPlaintext() {
		return Plaintext;
	}

	/**
	 * Writes the public Plaintext field, so direct field writes and this setter are
	 * interchangeable.
	 */
	public void setPlaintext(String plaintext) {
		Plaintext = plaintext;
	}

	public MChoice() {
		super();
	}

	public MChoice(String choiceName) {
		super(choiceName);
	}

	/**
	 * Passes an empty string as the seventh Choice argument, which this constructor never exposes.
	 */
	public MChoice(String choiceID, String choiceName, String description,
			int isCorrect, String questionID, String media) {
		super(choiceID, choiceName, description, isCorrect, questionID, media,
				"");
	}

	/**
	 * Only this constructor sets status; the others leave it at 0.
	 */
	public MChoice(int status) {
		super();
		this.status = status;
	}

	public String getQuestionMedia() {
		return QuestionMedia;
	}

	public void setQuestionMedia(String questionMedia) {
		QuestionMedia = questionMedia;
	}

	public int getUserChoose() {
		return UserChoose;
	}

	public void setUserChoose(int userChoose) {
		UserChoose = userChoose;
	}

	public String getQuestionName() {
		return QuestionName;
	}

	public void setQuestionName(String questionName) {
		QuestionName = questionName;
	}

}
