/*
 * An activity that uses BaseStatisticsActivity as it is, adding nothing.
 */
package com.mellatro.activity;

public class StatisticsActivity extends BaseStatisticsActivity {
	
}
