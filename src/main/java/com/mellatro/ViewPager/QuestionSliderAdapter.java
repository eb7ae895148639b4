/*
 * Supplies a ViewPager with one QuestionFragment per entry of the host BaseDoQuizActivity's
 * lstQuestion, handing each page its index through ArrayIndex.
 */
package com.mellatro.ViewPager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mellatro.activity.BaseDoQuizActivity;
import com.mellatro.fragment.QuestionFragment;

/**
 * One QuestionFragment page per question of the quiz being taken.
 */
public class QuestionSliderAdapter extends FragmentStatePagerAdapter {
	/**
	 * Must hold a BaseDoQuizActivity before the pager first calls getCount, which casts it and
	 * reads lstQuestion; left null, that call throws.
	 */
	public Context context;

	public QuestionSliderAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return ((BaseDoQuizActivity) context).lstQuestion.size();
	}

	@Override
	public Fragment getItem(int position) {
		QuestionFragment fragment = new QuestionFragment();
		fragment.ArrayIndex = position;
		return fragment;
	}
}
