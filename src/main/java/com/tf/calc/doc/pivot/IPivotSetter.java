package com.tf.calc.doc.pivot;

/**
 * Writes a part of a pivot table (its values, its formats) into the cells of its sheet.
 */
public interface IPivotSetter {

    /**
     * DefaultPivotSetter calls the data setter before the format setter.
     */
    void set();
}
