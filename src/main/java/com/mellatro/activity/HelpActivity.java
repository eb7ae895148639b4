/*
 * Builds the help page as one HTML string in code and shows it in a zoomable WebView that becomes
 * the whole content view. An ad notice and a download suggestion are spliced in only for builds
 * whose package name does not end in "pro" and only when the global store flag is set. The wording
 * of that suggestion depends on whether a paid edition exists. The screen makes no server calls,
 * so it returns no Appengine helper.
 */
package com.mellatro.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.others.BaseAppengine;

public class HelpActivity extends ParentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar title is set only from API 11 on, where getActionBar is available.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			getActionBar().setTitle("Help");
		}
		WebView wb=new WebView(this);
		// Both default to empty, so the page reads correctly when the ad notice is left out.
		String second="", last = "";
		// A package name ending in "pro" marks the paid build, which gets no ad notice.
		if(!getPackageName().endsWith("pro")&& MyGlobal.google_play){
			second="<br/>This FREE version is ad-supported, if you <b>hate ads</b>, please";
			// With a paid edition the suggestion is a two-item list; without one, it is a single
			// sentence with the same search keyword and download link.
			if(MyGlobal.hasPro){
				last=":<ul> <li>Buy <a  href='market://details?id=com.mellatro."+MyGlobal.end_name+
                		"pro'>PRO</a>  version </li> <li>Download free Quizworld app, and search data by using \""+MyGlobal.Search+"\" as keyword </li></ul><p align='center'> <a  href='market://details?id=com.mellatro.quizworld'>" +
                		" <img src='file:///android_asset/icon100.png' /><br/>Quizworld</a>";
			}else{
                last=" download free Quizworld app, and search data by using \"<i>"+MyGlobal.Search+"</i>\" as keyword" +
                        " <a  href='market://details?id=com.mellatro.quizworld'><p align='center'> <img src='file:///android_asset/icon100.png'/><br/>Quizworld</a>";
            }
            
        }
        String  html= "<font color='#499ff3'><big><b>INTRODUCTION:</b></big></font>" +
                "<p>This is a mobile application that gives you a lot of multiple choice questions and flashcard. " +
                "We hope this app is useful for you."+second+
                last+
                "<p><font color='#499ff3'><big><b>TAKING QUIZ:</b></big></font><ul>" +
                " <li><b>Step 1</b>. Choose Quiz on the 'Start screen'.</li> <li><b>Step 2</b>. Enter the number of Questions you want to do.</li> " +
                "<li><b>Step 3</b>. Answer all of the questions (Swipe left or right to switch between questions). <li><b>Step 4</b>. Get score and the answers of all questions.</li>" +
                "</ul><p> <font color='#499ff3'><big><b>FLASHCARD:</b></big></font>" +
                "</p><p>Discovery many online cards, download them and practice (this function is powered by Quizlet.com)</p>" +
                "<p align='center'> <img src='file:///android_asset/quizlet.png' alt='Quizlet.com' width='180' height='40'  longdesc='http://www.quizlet.com' /></p>" +
                "<p> <font color='#499ff3'><big><b>SETTING:</b></big></font></p><ul> " +
                "<li><b>Dark mode:</b> (white text on black background) helps a lot  at night</li> " +
                "<li><b>Answer Immediately: </b>Setting ON so the answers display  immediately after you choosing a choice.</li> " +
                "<li><strong>Font size</strong>: Small/Normal/Big</li> " +
                "<li><b>Reset Data</b>: Used to clear your data (be careful when  use this function, this action can not be undone). " +
                "<li><b>Your account</b>: Used to change your display name</li></ul>" +
                "<p> <font color='#499ff3'><big><b>SUPPORT:</b></big></font></p><p> If you have any question please do not hesitate to contact us: <u><font  color='#499ff3'>support@quizapp.example</font></u>.</p><p>" ;
		// The HTML is loaded as UTF-8 with an empty history URL.
		wb.loadDataWithBaseURL("http://nada1",html,"text/html","utf8","");
		wb.getSettings().setBuiltInZoomControls(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
		    // Hide the zoom controls for HONEYCOMB+
			wb.getSettings().setDisplayZoomControls(false);
		}
		setContentView(wb);
	}

	@Override
	public BaseAppengine getAppengine() {
		return null;
	}

	
}
