/*
 * Holds one comment with its question id, author, two type labels, date, place and time. The class
 * has only getters and no constructor, so nothing in it ever sets these fields.
 */
package com.mellatro.entity_display;

/**
 * A comment kept on the device, to be imported to the comment server.
 */
public class MComment {
	/**
	 * A primitive int, so it reads 0 until something sets it.
	 */
	private int QuestionID;
	private String UserID;
	private String UserName;
	private String Comment;
	private String Type1;
	private String Type2;
	private String Date;
	private String Location;
	private long Time;

	public int getQuestionID() {
		return QuestionID;
	}

	public String getUserID() {
		return UserID;
	}

	public String getUserName() {
		return UserName;
	}

	public String getComment() {
		return Comment;
	}

	public String getType1() {
		return Type1;
	}

	public String getType2() {
		return Type2;
	}

	public String getDate() {
		return Date;
	}

	public String getLocation() {
		return Location;
	}

	public long getTime() {
		return Time;
	}
}
