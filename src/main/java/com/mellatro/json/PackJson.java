/*
 * Pairs one Pack with its lists of Question and Quiz entries.
 */
package com.mellatro.json;

import java.util.ArrayList;

public class PackJson {
	public Pack pack;
	public ArrayList<Question> mQuestionHandler;
	public ArrayList<Quiz> mQuizHandler;
}
