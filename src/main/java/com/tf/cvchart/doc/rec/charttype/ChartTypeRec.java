package com.tf.cvchart.doc.rec.charttype;

/**
 * Base of the chart type records (bar, line, pie, area, scatter, radar, surface, bubble/pie of
 * pie): the record that tells how the series of one chart group are drawn.
 */
public abstract class ChartTypeRec implements Cloneable {

    public ChartTypeRec() {
    }

    public abstract Object clone();
}
