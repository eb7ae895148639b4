package com.mellatro.chart;

/**
 * Interface for any class that needs to handle a chart change
 *
 */
public interface ChartSwitcher {

	/**
	 * Tells the chart handlers that an instruction has been sent to a chart view
	 * that makes its configuration change.
	 * 
	 * @param chartType how the data should be displayed 
	 * @param period what period of time to consider (if it is a time series chart)
	 */
	void setCurrentChart(int chartType, int period);
}
