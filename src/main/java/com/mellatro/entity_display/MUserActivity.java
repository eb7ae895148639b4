/*
 * Adds a kind code, set by the constructor, and two display strings left null.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.UserActivity;

public class MUserActivity extends UserActivity {
	public int Kind = 0;
	public String TextDisplay1;
	public String TextDisplay2;

	public MUserActivity(int kind) {
		super();
		Kind = kind;
	}

}
