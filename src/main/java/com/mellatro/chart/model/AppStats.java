package com.mellatro.chart.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * Statistics model; it maintains details about the
 * answers, correct answers, and the time duration.
 */
public class AppStats extends Statistic
{  
  private int answers;
  private int corrects;
  private int timeduration;
  
  public AppStats()
  {
    super();
  }

  /**
   * Copy constructor; Statistic's no-arg constructor still runs first.
   */
  public AppStats(AppStats appStats) {
	  this.answers = appStats.answers;
	  this.corrects = appStats.corrects;
	  this.timeduration = appStats.timeduration;
	  this.date = appStats.date;
  }

  /**
   * Get the time duration in minutes
   * @return the time duration representation
   */
  public String getTimedurationString() {
		// Only values above 1 take the plural, so 0 prints "0 min".
		return timeduration > 1 ?  timeduration + " mins" : timeduration + " min";		
  }
    
  /**
   * Get the request date as a string
   * @return the request date
   */
  @SuppressLint("SimpleDateFormat")
  public String getRequestDateString()
  {  	
	// A new formatter is built on every call because SimpleDateFormat is not thread-safe.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  				  
    return formatter.format(getDate());
  }
  
  /**
   * Get the rate of the correct answers in String format
   * @return the rate as a percentage string
   */
  public String getRateString(){
	  // Zero or negative answer counts give "0%" and skip the division; for example, 2 correct of
	  // 3 rounds 66.7 to "67%".
	  return answers < 1 ? "0%" : Math.round(corrects*100.0/answers) + "%"; 
  }
  
  public int getRate(){
	  // Same rounding as getRateString, returned as an int.
	  return answers < 1 ? 0 : (int) Math.round(corrects*100.0/answers);
  }

/**
 * Uses corrects, date and answers, matching equals; timeduration affects neither.
 */
@Override
public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + corrects;
	result = prime * result + ((date == null) ? 0 : date.hashCode());
	result = prime * result + answers;
	return result;
}

@Override
public boolean equals(Object obj) {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	if (getClass() != obj.getClass())
		return false;
	AppStats other = (AppStats) obj;
	if (corrects != other.corrects)
		return false;
	if (date == null) {
		if (other.date != null)
			return false;
	} else if (!date.equals(other.date))
		return false;
	if (answers != other.answers)
		return false;
	return true;
}

public int getAnswers() {
	return answers;
}

public void setAnswers(int answers) {
	this.answers = answers;
}

public int getCorrects() {
	return corrects;
}

public void setCorrects(int corrects) {
	this.corrects = corrects;
}

public int getTimeduration() {
	return timeduration;
}

public void setTimeduration(int timeduration) {
	this.timeduration = timeduration;
}
 
}
