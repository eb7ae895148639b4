/*
 * Shared string constants kept in one class; every value equals its field name except tutorial.
 * All are compile-time constants that the compiler copies into the classes using them, so
 * recompile those classes after changing a value.
 */
package com.mellatro.controlvariable;

public class MyPref {	
	public final static String thoiGianDungCard="thoiGianDungCard";
	public final static String thoiGianDungApp="thoiGianDungApp";	
	public final static String soLanDungCardPage="soLanDungCardPage";
	public final static String solanCauHinhCardPage="solanCauHinhCardPage";
	public final static String showTour="showTour";			
	public final static String dont_show_again = "dont_show_again";
	public final static String submitedTAM = "submitedTAM";
	public final static String lasttime = "lasttime";
	public final static String article_name = "article_name";
	public final static String article_name_s = "article_name_s";
	public final static String article_hascode = "article_hascode";	
	public final static String hasAnsweredTodayQuiz = "hasAnsweredTodayQuiz";
	public final static String enableTodayQuiz = "enableTodayQuiz";	
	public final static String backAppforTodayQuiz = "backAppforTodayQuiz";	
	public static final String viewingSetsID = "viewingSetsID";
	/**
	 * The one value that differs from its field name; it is a phrase containing a space.
	 */
	public static final String tutorial = "Marking questions";
	public final static String shoutbox = "shoutbox";
}
