/*
 * Holds one timeline entry: a type code, a related item id, number and string, a date and a time,
 * each stored unchanged.
 */
package com.mellatro.entity;

/**
 * An entry of the user's activity timeline (row of the Activities table).
 */
public class UserActivity {
	/**
	 * Stays 0 until setActivityID is called.
	 */
	private int ActivityID;
	private int Type;
	private String ItemId_Related;
	private int Number_Related;
	private String String_Related;
	/**
	 * Date is a String and Time a separate int; nothing here joins or parses them.
	 */
	private String Date;
	private int Time;

	public UserActivity() {
	}

	/**
	 * Fills only the four related fields; ActivityID, Date and Time stay 0, null and 0 for the
	 * setters.
	 */
	public UserActivity(int type, String itemIdRelated, int numberRelated,
			String stringRelated) {
		Type = type;
		ItemId_Related = itemIdRelated;
		Number_Related = numberRelated;
		String_Related = stringRelated;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int id) {
		ActivityID = id;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getItemId_Related() {
		return ItemId_Related;
	}

	public void setItemId_Related(String id) {
		ItemId_Related = id;
	}

	public int getNumber_Related() {
		return Number_Related;
	}

	public void setNumber_Related(int n) {
		Number_Related = n;
	}

	public String getString_Related() {
		return String_Related;
	}

	public void setString_Related(String s) {
		String_Related = s;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setTime(int time) {
		Time = time;
	}
}
