/*
 * Extends MQuestion with a list of MChoice answers, a user-correct integer and an index, so one
 * object carries a question together with its result data.
 */
package com.mellatro.entity_display;

import java.util.List;

public class MQuestion_Result extends MQuestion {
	public List<MChoice> list_choice;
	private int UserCorrect;
	private int Index;

	public int getUserCorrect() {
		return UserCorrect;
	}

	public void setUserCorrect(int userCorrect) {
		UserCorrect = userCorrect;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

}
