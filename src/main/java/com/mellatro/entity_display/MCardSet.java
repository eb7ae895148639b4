/*
 * Extends Set with two language strings and a public control integer set at construction; the
 * language fields stay null until their setters run.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.Set;

public class MCardSet extends Set {
	private String langdef;
	private String langterm;
	public int Controlvariable = 0;

	public MCardSet(int Controlvariable) {
		this.Controlvariable = Controlvariable;
	}

	public String getLangterm() {
		return langterm;
	}

	public void setLangterm(String langterm) {
		this.langterm = langterm;
	}

	public String getLangdef() {
		return langdef;
	}

	public void setLangdef(String langdef) {
		this.langdef = langdef;
	}

}
