package com.mellatro.entity;

/**
 * The answer given to one question inside a Test (row of the Test_Question table).
 * IsCorrect: 1 right, 0 wrong, -1 not answered.
 */
public class Test_Question {
	/**
	 * TestID is an int that matches Test's int TestId.
	 */
	private int TestID;
	private String QuestionID;
	private String ChoiceID;
	/**
	 * The int default is 0, which reads as "wrong". An unanswered question must be set to -1
	 * explicitly.
	 */
	private int IsCorrect;
	private String Activity_Log;

	public int getTestID() {
		return TestID;
	}

	public void setTestID(int testID) {
		TestID = testID;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getChoiceID() {
		return ChoiceID;
	}

	public void setChoiceID(String choiceID) {
		ChoiceID = choiceID;
	}

	public int getIsCorrect() {
		return IsCorrect;
	}

	public void setIsCorrect(int isCorrect) {
		IsCorrect = isCorrect;
	}

	public String getActivity_Log() {
		return Activity_Log;
	}

	public void setActivity_Log(String activityLog) {
		Activity_Log = activityLog;
	}
}
