package com.mellatro.chart.model;

import java.util.ArrayList;
import java.util.List;

public abstract class StatsSummary<AppStats> {
    protected List<AppStats> stats = new ArrayList<>();
    protected AppStats overallStats;

    public List<AppStats> getStats() {
        return stats;
    }

    public abstract void addStat(AppStats stat);

    public AppStats getOverallStats() {
        return overallStats;
    }

    public abstract void calculateOverallStats(int iNumDays, boolean bGoBack);
}
