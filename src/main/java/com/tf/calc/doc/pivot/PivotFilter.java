package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a pivot rule (the SXFILT record): the axis and field it applies to, the subtotal
 * flags, and the items selected (SXITM).
 */
public final class PivotFilter {

    public int axisInfo;
    public int fieldInfo;
    public int grbitSbt;
    /**
     * The indexes of the selected items (SXITM); the list starts empty.
     */
    public List<Integer> itemList = new ArrayList<Integer>();

    public PivotFilter() {
    }
}
