package com.tf.calc.doc;

/**
 * The last choices of the sort dialog, kept with the book: the sort orders of the second and
 * third keys, whether rows (vertical) or columns are sorted, and whether case matters.
 */
public final class SortModel {

    /**
     * By default both key orders are true, rows are sorted and case is ignored.
     */
    public boolean secondOrder = true;
    public boolean thirdOrder = true;
    public boolean vertical = true;
    public boolean matchCase;

    public SortModel() {
    }
}
