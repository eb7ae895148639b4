/*
 * Extends Quiz with display name, category, user name, question count, try count and best score,
 * plus a public download flag. Fields are plain storage behind accessors.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Quiz;

public class MQuiz extends Quiz {
	private String DisplayName;
	private String CategoryName;
	private String UserName;
	private int QuestionNumber;
	private int TryTimes;
	private int BestScore;

	/**
	 * isDownloading has no initializer, so it defaults to false.
	 */
	public boolean isDownloading;

	public MQuiz() {
		super();

	};

	public int getTryTimes() {
		return TryTimes;
	}

	public void setTryTimes(int tryTimes) {
		TryTimes = tryTimes;
	}

	public int getBestScore() {
		return BestScore;
	}

	public void setBestScore(int bestScore) {
		BestScore = bestScore;
	}

	/**
	 * Relies on the implicit no-argument Quiz constructor, then sets the name through the
	 * inherited setter; other fields keep their defaults.
	 */
	public MQuiz(String quizName, int questionNumber) {
		super.setQuizName(quizName);
		QuestionNumber = questionNumber;

	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public int getQuestionNumber() {
		return QuestionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		QuestionNumber = questionNumber;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

}
