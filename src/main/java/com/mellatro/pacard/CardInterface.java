package com.mellatro.pacard;

/**
 * A learning-feed row that shows either its card or the undo strip left
 * after the card was swiped away.
 */
public interface CardInterface {
	/**
	 * Swaps the row between its card and its undo strip.
	 */
	void switchView();
}
