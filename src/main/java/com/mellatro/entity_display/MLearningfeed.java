/*
 * Extends MItem into one feed entry that can carry a multiple-choice question, a flashcard term
 * and definition, an article or a note, together with flags recording what the user has done with
 * it. Every field is public and pre-initialised to an empty string, zero or false, so readers need
 * no null checks on those; list_choice and image stay null.
 */
package com.mellatro.entity_display;

import com.mellatro.entity.MItem;
import com.mellatro.flashcard.Image;

import java.util.List;

public class MLearningfeed extends MItem {
	// =0. ban đầu
	// 1=. ban đầu + random
	// 2=. ban đầu + item functon
	// 3=. ban đầu +item functon+ used function
	public int displayOn = 0;
	public boolean own = false;
	public String shareMessage = "";

	public String Content = "";
	public String Reason = "";
	/**
	 * list_choice starts null, unlike the string fields, so callers must create or assign a list
	 * before adding choices.
	 */
	public List<MChoice> list_choice;
	public boolean undo = false;
	public int pre_mark = 0;
	public boolean isCounted = false;

	public long timeint = 0;
	public boolean isShared = false;

	public boolean isViewedHint = false; // isHint
	public boolean isViewedComment = false; // isNote
	public boolean isViewedHistory = false; // isHistory
	public boolean isChangedMark = false; // isRedo
	public boolean isTTS = false;
	
	public boolean isAnsweredQuestion = false; // isAnswered
	public boolean isSwiped = false;
	public boolean isRead = false;
	public boolean isUsed = false;
	public int cardType = 0; // 0=multiplechoice 1=flashcard

	public String hint = "";
	public String questionName = "";// plaintext
	public String media = "";// image
	public String more = "";// audio

	public long termID = 0;
	public String term = "";
	public String def = "";
	public int setID = 0;
	public String articleContent = "";
	public String articleTitle = "";
	public String articleUrl = "";
	public String noteTitle = "";
	public String noteContent = "";
	public int noteType = 0;

	/**
	 * image also starts null and needs assigning before use.
	 */
	public Image image;

	/**
	 * Ten string, ten int and ten boolean numbered fields follow with no readers in this class;
	 * they default to empty, 0 and false.
	 */
	public String strDutru0 = "";
	public String strDutru1 = "";
	public String strDutru2 = "";
	public String strDutru3 = "";
	public String strDutru4 = "";
	public String strDutru5 = "";
	public String strDutru6 = "";
	public String strDutru7 = "";
	public String strDutru8 = "";
	public String strDutru9 = "";

	public int intDutru0 = 0;
	public int intDutru1 = 0;
	public int intDutru2 = 0;
	public int intDutru3 = 0;
	public int intDutru4 = 0;
	public int intDutru5 = 0;
	public int intDutru6 = 0;
	public int intDutru7 = 0;
	public int intDutru8 = 0;
	public int intDutru9 = 0;

	public boolean dutru0 = false;
	public boolean dutru1 = false;
	public boolean dutru2 = false;
	public boolean dutru3 = false;
	public boolean dutru4 = false;
	public boolean dutru5 = false;
	public boolean dutru6 = false;
	public boolean dutru7 = false;
	public boolean dutru8 = false;
	public boolean dutru9 = false;
}
