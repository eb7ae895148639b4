/*
 * Process-wide mutable state kept in public static fields that any class can read or overwrite:
 * screen and card sizes, user and folder strings, ad and mode switches, the test or quiz in
 * progress, and a few fixed request codes and constants. There is no synchronisation or setter
 * logic, so values hold whatever was last assigned, and readers depend on an earlier step having
 * filled them in.
 */
package com.mellatro.controlvariable;

import android.graphics.Bitmap;

import com.mellatro.entity_display.MLearningfeed;

import java.util.ArrayList;

public class MyGlobal {
	public static String[] galleries;
	public static String[] flashcard_keyword;
	public static String[] flashcard_keyword_show;
	public static int[] cate_icon;
	/**
	 * The three pick and crop codes hold distinct values 1, 2 and 3, so they can be told apart
	 * when compared; keep them distinct if one changes.
	 */
	public final static int CROP_FROM_CAMERA = 2;
	public final static int PICK_FROM_CAMERA=1;
	public final static int PICK_FROM_FILE = 3;
	public static Bitmap bmAvatar;
	public static Bitmap bmAvatar64;
	/**
	 * These static final int values are compile-time constants that the compiler copies into the
	 * classes using them, so after changing one, recompile those classes too.
	 */
	public static final int db_ver = 13;
	public static final String joydev = "joydev";
	public static final String todayQuiz="todayQuiz";  	
	public static final String todayReview="todayReview";  	
	public static final int SHOW_ADS_WAIT = 10;
	public static final int Appver = 204;
	
	public static ArrayList<MLearningfeed> cards;
	/**
	 * The boxed Boolean, Integer and Float fields start as null until assigned; unboxing one
	 * earlier, for example in an if test or arithmetic, throws a NullPointerException.
	 */
	public static Float ScreenScale;
	public static Float scaledDensity;
	public static Integer fivedp;
	public static Integer screen_width;
	public static Integer screen_height;
	public static Integer cardWidth;
	public static Integer dimension64;
	public static Integer cardHeight;
	public static Boolean cardfirst;
	public static Integer sizeInchx10;
	public static Boolean screen_small;
	public static Boolean research;
	public static Boolean online ;
	public static Boolean admin_mode;
	/**
	 * The only Boolean here given a starting value, so it reads false rather than null.
	 */
	public static Boolean showTermFirst = false;	
	public static Boolean isCateCombine ;
	public static Integer nod;
	public static Integer doingLearningFeedTestID;
	public static String images_url;
	public static String mp3_url;
	public static String appengine;
	public static String[] pack_list;
	public static String quizlet_key;
	public static String PHIENBAN;
	public static String Track_ID;
	public static String record_folder;
	public static String share_folder;
	public static String image_folder;
	public static String article_name;
	public static String article_name_s;
	public static String end_name;
	public static String user_name;
	public static String user_id;
	public static String learning_feed_name;
	public static Boolean hasArticle;
	public static Boolean isShowNews;
	public static Float font_size;
	public static Integer mWidthPixels;
	public static Integer mHeightPixels;
	public static String Search;
	public static String Search_news;
	public static Boolean hasPro;
	public static Boolean show_airpush;
	public static Boolean show_admob;
	public static Boolean google_play ;
	public static String Ad_ID_B;
	public static String Ad_ID_I;
	public static String startAppID;
	/**
	 * A primitive int, so unlike the boxed fields it starts at 0, not null.
	 */
	public static int SEND_MESSAGE_WAIT;
	
	//Doing
	public static Boolean doingTest;
	public static String doingQuizID;
	public static String doingPackID;
	public static String doingPackQuizName;
}
