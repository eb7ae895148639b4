/*
 * Base holder for a list of statistics of type T plus one overall value; subclasses define adding
 * and computing.
 */
package com.mellatro.chart.model;

import java.util.ArrayList;
import java.util.List;

public abstract class StatsSummary<T> {
    /**
     * Starts empty, and getStats returns this same list rather than a copy.
     */
    protected List<T> stats = new ArrayList<>();
    protected T overallStats;

    public List<T> getStats() {
        return stats;
    }

    public abstract void addStat(T stat);

    public T getOverallStats() {
        return overallStats;
    }

    public abstract void calculateOverallStats(int iNumDays, boolean bGoBack);
}
