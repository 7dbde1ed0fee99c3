package com.tf.calc.doc.pivot;

/**
 * A value of a pivot cache field. Its type also gives the sort order of values of different
 * kinds: 3 number, 4 text, 5 logical, 6 error, 7 date, 8 empty.
 */
public interface ItemValue extends Comparable {

    /** @return the value (a Double, String, Boolean, error index...) */
    Object getItemValue();

    /** @return the value as the pivot table shows it */
    String getItemString();

    /**
     * Also fixes the order between values of different kinds, which AbstractItemValue.compareTo
     * relies on.
     */
    byte getType();

    /** @return true if the value takes part in sums as a number */
    boolean handledAsNumber();
}
