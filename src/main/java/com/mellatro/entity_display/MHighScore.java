/*
 * Holds one high-score entry: user ID and name, integer score and rank, plus pack quiz, app and
 * date strings and a second score kept as text. Plain getters and setters expose each field;
 * nothing validates or derives values.
 */
package com.mellatro.entity_display;

public class MHighScore {
	private String UserID;
	private String UserName;
	private int Score;
	private int Rank;
	/**
	 * These four fields are package-private, so classes in this package can read them without the
	 * accessors.
	 */
	String PackQuizID;
	String AppID;
	String Date;
	String Score2;

	public int getRank() {
		return Rank;
	}

	public MHighScore() {
		super();
	}

	public void setRank(int rank) {
		Rank = rank;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public String getPackQuizID() {
		return PackQuizID;
	}

	public void setPackQuizID(String packQuizID) {
		PackQuizID = packQuizID;
	}

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	/**
	 * Leaves Rank at 0 and Score2 null; set them separately.
	 */
	public MHighScore(String packQuizID, String date, String appID, int score,
			String userID, String userName) {
		super();
		UserID = userID;
		UserName = userName;
		Score = score;
		AppID = appID;
		Date = date;
		PackQuizID = packQuizID;
	}

	public String getScore2() {
		return Score2;
	}

	public void setScore2(String score2) {
		Score2 = score2;
	}

}
