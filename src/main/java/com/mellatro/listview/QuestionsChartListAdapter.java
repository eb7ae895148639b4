/*
 * Defines a single-page, five-column quiz statistics chart list. Row 0 shows column headers, and
 * other rows show date, correct rate, answer count, correct count and duration from the AppStats
 * at that position. buildChart turns columns 1 to 4 into bar or line charts through value
 * callbacks that pull one number from each AppStats.
 */
package com.mellatro.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellatro.chart.Chart;
import com.mellatro.chart.model.AppStats;
import com.mellatro.others.MyFunc;

import java.util.List;

public class QuestionsChartListAdapter extends ChartListAdapter<AppStats> {

    public QuestionsChartListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getNumPages() {
    	// Only page 0 exists, which is why getNumCharts and buildChart throw for any other page.
    	return 1;
    }

    @Override
    public int getNumCharts(int page) throws IndexOutOfBoundsException {
        switch (page) {
        case 0:
            return 5;
        }
        throw new IndexOutOfBoundsException("page=" + page);
    }

    @Override
    public void updateChartValue(int position, int page, int column, TextView tv) throws IndexOutOfBoundsException {
        int textColor = BLACK_TEXT;
        // Position 0 is the header row, so its text comes from getHeaderofColummn rather than from
        // an item.
        if (position == 0) {
            tv.setText(getHeaderofColummn(column));
            tv.setTextColor(textColor);
        } else {
            // Any column outside 0 to 4 falls through the switch and leaves the TextView
            // unchanged.
            final AppStats appInfo = getItem(position);
            switch (column) {
                case 0:
                	tv.setText(MyFunc.getShortDateFormat().format(appInfo.getDate()));
                    break;
                case 1:
                    tv.setText(appInfo.getRateString()); 
        			tv.setTextColor(textColor);
                    break;
                case 2:
                	tv.setText(Integer.toString(appInfo.getAnswers())); 
        			tv.setTextColor(textColor);
                    break;
                case 3:
                	tv.setText(Integer.toString(appInfo.getCorrects())); 
        			tv.setTextColor(textColor);
                    break;
                case 4:
                	tv.setText(appInfo.getTimedurationString()); 
        			tv.setTextColor(textColor);
                    break;
            }
        }
    }
    /**
     * Returns the label for columns 0 to 4 and an empty string for any other column.
     */
    public String getHeaderofColummn(int column)
    {
    	String ret="";
        switch (column) {
            case 0:
            	ret="Date"; 
                break;
            case 1:
                ret="%Correct";     
                break;
            case 2:
            	ret="#Answer";     
                break;
            case 3:
            	ret="#Correct";     
                break;
            case 4:
            	ret="Duration";     
                break;
        }
    	return ret;
    }
    @Override
    public View buildChart(Context context, Chart baseChart, List<?> statsForApp,int page, int column) throws IndexOutOfBoundsException  {
        switch (page) {
            case 0: 
                    switch (column) {
                        case 1: 
                        	Chart.ValueCallbackHander handler1 = new DevConValueCallbackHander() {
                                @Override
                                public double getValue(Object appInfo) {
                                    return ((AppStats) appInfo).getRate();
                                }
                            };
                            return baseChart.buildBarChart(context, statsForApp.toArray(), handler1, Integer.MIN_VALUE,  0);
                        case 2:  
                        	Chart.ValueCallbackHander handler2 = new DevConValueCallbackHander() {
                                @Override
                                public double getValue(Object appInfo) {
                                    return ((AppStats) appInfo).getAnswers();
                                }
                            };
                            return  baseChart.buildLineChart(context, statsForApp.toArray(), handler2);
                        case 3:  
                        	Chart.ValueCallbackHander handler3 = new DevConValueCallbackHander() {
                                @Override
                                public double getValue(Object appInfo) {
                                    return ((AppStats) appInfo).getCorrects();
                                }
                            };
                            return  baseChart.buildLineChart(context, statsForApp.toArray(), handler3);
                        case 4:  
                        	Chart.ValueCallbackHander handler4 = new DevConValueCallbackHander() {
                                @Override
                                public double getValue(Object appInfo) {
                                    return ((AppStats) appInfo).getTimeduration();
                                }
                            };
                            return  baseChart.buildBarChart(context, statsForApp.toArray(), handler4, Integer.MIN_VALUE,  0);

                    }
                   
        }
        throw new IndexOutOfBoundsException("page=" + page
                + " column=" + column);
    }

   
    @Override
    public String getSubHeadLine(int page, int column) throws IndexOutOfBoundsException {
        // Every page and column gets the same subheadline.
        return "Quiz statistics";
    }

  @Override
  public AppStats getItem(int position) {
      return getStats().get(position);
  }

/**
 * Returns false for every page and position.
 */
@Override
protected boolean isSmothValue(int page, int position) {
	return false;
}
}
