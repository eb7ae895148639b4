package com.mellatro.chart;

import com.mellatro.chart.model.StatsSummary;

public interface StatsView<AppStats> {
    int getCurrentChart();
    void setCurrentChart(int chartType, int period);
    void updateView(StatsSummary<AppStats> sStats);
}
