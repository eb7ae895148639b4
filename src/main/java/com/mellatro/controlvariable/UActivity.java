/*
 * Integer codes naming user actions, grouped as general quiz actions, flashcard actions, learning
 * feed actions and sharing. The values do not follow declaration order, and all forty are
 * currently distinct, so each code maps to one action. Values such as 2, 3, 15 and 22 to 29 are
 * not used by any constant here.
 */
package com.mellatro.controlvariable;

public class UActivity {
	public final static int START_APPLICATION = 0;
	public final static int START_ACTIVITY = 1;
	public final static int CHOOSE_CORRECT_ANSWERD = 16;
	public final static int CHOOSE_INCORRECT_ANSWERD = 17;
	/**
	 * The LF codes sit 40 above their general counterparts: 16 becomes 56, 17 becomes 57, and
	 * SHOW_SYSTEM_HINT 14 becomes 54.
	 */
	public final static int CHOOSE_CORRECT_ANSWERDLF = 56;
	public final static int CHOOSE_INCORRECT_ANSWERDLF = 57;
	public final static int START_DOING_TEST = 6;
	/**
	 * 63 is the highest code in this class.
	 */
	public final static int START_DOING_TODAY_QUIZ = 63;
	public final static int CLOSE_CARDS = 5;
	public final static int SHOW_CARDS = 4;
	public final static int SHOW_TOOLS = 8;
	public final static int CLOSE_TOOLS = 9;
	public final static int SHOW_COMMENT = 10;
	public final static int SENT_COMMENT = 11;
	public final static int SHOW_USER_HINT = 12;
	public final static int SENT_USER_HINT = 13;
	public final static int SHOW_SYSTEM_HINT = 14;
	public final static int SHOW_SYSTEM_HINTLF = 54;
	public final static int SHOW_RESULT = 7;	
	public final static int MARK_NONE = 18;
	public final static int MARK_BOOKMARK = 19;
	public final static int MARK_MASTRED = 20;
	public final static int MARK_UNUSEFUL = 21;
	//--------flashcard----------
	public final static int CHANGE_FLASHCARD = 33;
	public final static int START_VIEW_UNKNOWN_FLASHCARD = 34;
	/**
	 * Lower than CHANGE_FLASHCARD; the flashcard codes span 30 to 41.
	 */
	public final static int START_VIEW_ALL_FLASHCARD = 32;
	public final static int START_PLAY_MATCH_GAME = 35;
	public final static int START_PLAY_TRUEFALSE_GAME = 36;
	public final static int START_PLAY_MULTIPLECHOICE_GAME = 37;
	public final static int START_PLAY_WRITTEN_GAME = 38;
	public final static int START_PLAY_TRUEFALSE_GAME_2PLAYER = 39;
	public final static int CHOOSE_KNOW_FLASHCARD = 40;
	public final static int CHOOSE_UNKNOW_FLASHCARD = 41;
	public final static int DOWNLOAD_FLASHCARD = 30;
	public final static int REMOVE_FLASHCARD = 31;
	//--------learning feed----------
	public final static int BOOKMARKLF = 59;
	/**
	 * One below BOOKMARKLF, so the bookmark pair is 58 and 59.
	 */
	public final static int UNBOOKMARKLF = 58;
	public final static int MASTEREDLF = 60;
	public final static int SHARELF = 61;
	//----------share------------
	public final static int SHARESHOUTBOX = 62;
	
}
