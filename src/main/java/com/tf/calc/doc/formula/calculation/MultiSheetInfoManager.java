package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaEmbedded;

import java.util.ArrayList;
import java.util.List;

/**
 * The formulas that refer to a range across several sheets (Sheet1:Sheet3!A1). When sheets are
 * inserted, deleted or moved, these formulas are the ones whose references may take in or lose a
 * sheet.
 */
public class MultiSheetInfoManager {

    final Book book;
    final List list = new ArrayList();

    public MultiSheetInfoManager(Book book) {
        this.book = book;
    }

    /** Keeps the formula unless it is kept already. */
    public final void add(FormulaEmbedded formula) {
        if (formula == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // add skips a formula by identity only, while remove also uses equals, so one remove
            // drops every equal formula.
            if (list.get(i) == formula) {
                return;
            }
        }
        list.add(formula);
    }

    /** Drops the formula. */
    public final void remove(Book book, FormulaEmbedded formula) {
        // Backward, so removing an entry does not skip the next one.
        for (int i = list.size() - 1; i >= 0; i--) {
            Object f = list.get(i);
            if (f == formula || f.equals(formula)) {
                list.remove(i);
            }
        }
    }

    public final int size() {
        return list.size();
    }

    public final FormulaEmbedded get(int index) {
        return (FormulaEmbedded) list.get(index);
    }

    /** A formula with the multi-sheet references that take in a given sheet. */
    public final class MultiSheetInfo {

        public final FormulaEmbedded formulaEmbedded;
        /** The {@link MultiSheetRefInfo}s of the references. */
        public final List rangeList;

        public MultiSheetInfo(FormulaEmbedded formulaEmbedded, List rangeList) {
            this.formulaEmbedded = formulaEmbedded;
            this.rangeList = rangeList;
        }
    }
}
