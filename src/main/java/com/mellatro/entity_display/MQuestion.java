/*
 * Extends Question with quiz description, media and answer time behind accessors, plus public int
 * fields status, done and done_correct, all starting at 0.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Question;

public class MQuestion extends Question {
	private String QuizDescription;
	/**
	 * TimeToAnswer is an int with no unit or range check.
	 */
	private int TimeToAnswer;
	private String QuizMedia;

	/* Simple-Control Value */
	public int status = 0;

	public int done = 0;
	public int done_correct = 0;

	public int getTimeToAnswer() {
		return TimeToAnswer;
	}

	public String getQuizDescription() {
		return QuizDescription;
	}

	public void setQuizDescription(String quizDescription) {
		QuizDescription = quizDescription;
	}

	public String getQuizMedia() {
		return QuizMedia;
	}

	public void setQuizMedia(String quizMedia) {
		QuizMedia = quizMedia;
	}

	public void setTimeToAnswer(int timeToAnswer) {
		TimeToAnswer = timeToAnswer;
	}

}
