package com.mellatro.chart.model;

import java.util.Date;

/**
 * Base of a statistics record: the date it belongs to.
 */
public class Statistic {
	/**
	 * Left to subclasses to fill, so it stays null until one does.
	 */
	protected Date date;

	public Date getDate() {
		return date;
	}
}
