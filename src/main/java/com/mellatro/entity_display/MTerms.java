/*
 * Adds a SetsID and a public status, which starts at 0, to Term.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Term;

public class MTerms extends Term {
	private int SetsID;

	public int status = 0;

	public int getSetsID() {
		return SetsID;
	}

	public void setSetsID(int setsID) {
		SetsID = setsID;
	}
}
