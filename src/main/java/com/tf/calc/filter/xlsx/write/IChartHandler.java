package com.tf.calc.filter.xlsx.write;

import java.util.List;

/**
 * A part of the package being written that holds chart parts (directly or in its children).
 */
public interface IChartHandler {

    /** How many chart parts this part and its children write. */
    int getChartCount();

    /** Adds the chart exporters of this part and its children to the list. */
    void findChartExporter(List<CalcDrawingChartExporter> chartExporters);
}
