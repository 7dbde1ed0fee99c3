package com.tf.calc.doc.pivot;

import java.util.List;

/**
 * A field that can sit on a pivot table axis: a pivot field, or the data field container.
 */
public interface IField {

    /** The indexes of the field's items that are shown (not hidden), in their order. */
    List<Integer> getVisibleItemIndexList();
}
