package com.tf.calc.doc.formula.calculation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the dependent lists that many formulas were added to without sorting (after a paste
 * or fill), so each is sorted once at the end.
 */
public final class FormulaRefInfoObserver {

    /** The lists changed; one may be there more than once. */
    final List<DependentSheet> modifyList = new ArrayList<DependentSheet>();

    public FormulaRefInfoObserver() {
    }

    public void init() {
        modifyList.clear();
    }

    /** Sorts every changed list that is out of order, then forgets them. */
    public void sortAll() {
        for (int i = 0; i < modifyList.size(); i++) {
            DependentSheet ds = modifyList.get(i);
            // A list that is collected more than once is sorted only the first time; its flag then
            // skips it.
            if (!ds.sortedState) {
                // Only the first position entries are sorted; the rest of the array is left as it
                // is.
                Arrays.sort(ds.embeddedInfo, 0, ds.position);
                ds.sortedState = true;
            }
        }
        // Cleared so that the next paste or fill starts from nothing.
        modifyList.clear();
    }
}
