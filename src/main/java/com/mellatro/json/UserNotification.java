package com.mellatro.json;

/**
 * A notification of a user (Gson). type 0 is a new private message;
 * string1 and string2 are the sender's id and name.
 */
public class UserNotification {
	private String content;
	private String date;
	/**
	 * Primitives default to 0 when absent. A missing type therefore reads as 0, a new private
	 * message.
	 */
	private long time;
	private int status;
	private int type;
	private String string1;
	private String string2;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getString1() {
		return string1;
	}

	public void setString1(String s) {
		string1 = s;
	}

	public String getString2() {
		return string2;
	}

	public void setString2(String s) {
		string2 = s;
	}
}
