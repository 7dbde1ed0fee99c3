package com.tf.calc.filter.xlsx.write;

import java.util.List;

/**
 * An exporter that has chart parts among its children (directly or further down).
 */
public interface IChartHandler {

    /** @return the count of chart parts made so far, over the whole workbook */
    int getChartCount();

    /** Adds the chart exporters of this exporter and its children to the list. */
    void findChartExporter(List<CalcDrawingChartExporter> list_chart);
}
