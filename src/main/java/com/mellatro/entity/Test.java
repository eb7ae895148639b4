/*
 * Holds one quiz attempt: ten private fields, each with a setter and most with a getter that
 * return values unchanged, plus a public list for its answers. The four-argument constructor
 * records the start of an attempt; the other fields, such as EndTime and Score, are left for
 * setters to fill later.
 */
package com.mellatro.entity;

import java.util.ArrayList;

/**
 * One quiz attempt (row of the Test table) and, when uploaded, its answers.
 */
public class Test {
	private int TestId;
	private String StartTime;
	private String EndTime;
	private int Score;
	private int Noq;
	private String Test_Activity;
	private int TestMode;
	private String PackID;
	private String QuizID;
	private int UpdateStatus;

	/**
	 * Public and null until assigned: neither constructor creates the list, so code that reads it
	 * must expect null.
	 */
	public ArrayList<Test_Question> list_test_question;

	public Test() {
	}

	/**
	 * TestId, EndTime, Score, TestMode, Test_Activity and UpdateStatus stay 0 or null here.
	 */
	public Test(String startTime, String packID, int noq, String quizID) {
		StartTime = startTime;
		PackID = packID;
		Noq = noq;
		QuizID = quizID;
	}

	public int getTestId() {
		return TestId;
	}

	public void setTestId(int testId) {
		TestId = testId;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getNoq() {
		return Noq;
	}

	public void setNoq(int noq) {
		Noq = noq;
	}

	public void setTest_Activity(String testActivity) {
		Test_Activity = testActivity;
	}

	public int getTestMode() {
		return TestMode;
	}

	public void setTestMode(int testMode) {
		TestMode = testMode;
	}

	public String getPackID() {
		return PackID;
	}

	public void setPackID(String packID) {
		PackID = packID;
	}

	public void setQuizID(String quizID) {
		QuizID = quizID;
	}

	public int getUpdateStatus() {
		return UpdateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		UpdateStatus = updateStatus;
	}
}
