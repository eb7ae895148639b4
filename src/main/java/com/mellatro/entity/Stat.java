/*
 * Holds one statistics row: a String ID, four counters and a Type, each read and written unchanged
 * through its accessors, all 0 or null until set.
 */
package com.mellatro.entity;

/**
 * A statistics row (Statistics table): its ID is the date, with four counters.
 */
public class Stat {
	private String ID;
	private int Num1;
	private int Num2;
	private int Num3;
	private int Num4;
	/**
	 * A separate int from the four counters, also 0 until set.
	 */
	private int Type;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public int getNum1() {
		return Num1;
	}

	public void setNum1(int n) {
		Num1 = n;
	}

	public int getNum2() {
		return Num2;
	}

	public void setNum2(int n) {
		Num2 = n;
	}

	public int getNum3() {
		return Num3;
	}

	public void setNum3(int n) {
		Num3 = n;
	}

	public int getNum4() {
		return Num4;
	}

	public void setNum4(int n) {
		Num4 = n;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
