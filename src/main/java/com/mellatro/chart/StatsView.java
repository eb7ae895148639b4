/*
 * Contract for views that show a StatsSummary of T and switch charts.
 */
package com.mellatro.chart;

import com.mellatro.chart.model.StatsSummary;

public interface StatsView<T> {
    int getCurrentChart();
    void setCurrentChart(int chartType, int period);
    void updateView(StatsSummary<T> sStats);
}
