package com.tf.cvchart.doc.rec.charttype;

/**
 * The record of the type of a chart group (bar, line, pie, area, scatter, radar, surface...).
 */
public abstract class ChartTypeRec implements Cloneable {

    protected ChartTypeRec() {
    }

    /**
     * Object.clone is shallow, so object fields added by subclasses stay shared with the copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
