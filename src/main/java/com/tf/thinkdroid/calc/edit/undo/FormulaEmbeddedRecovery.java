package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaEmbedded;

import java.util.List;

/**
 * Keeps copies of the formula-bearing objects (cells, names, charts) that an edit is about to
 * change, so an undo can put them back. The list is expected to hold clones taken before the edit.
 */
public class FormulaEmbeddedRecovery {

    private final Book book;
    private final List<FormulaEmbedded> formulaEmbeddeds;

    public FormulaEmbeddedRecovery(Book book, List<FormulaEmbedded> formulaEmbeddeds) {
        this.book = book;
        this.formulaEmbeddeds = formulaEmbeddeds;
    }

    /** Restores the saved objects in the book; the saved copies stay usable for a later undo. */
    public void recover() {
        // With no book or nothing saved this does nothing, so an edit that touched no formulas can
        // still call it.
        if (book == null || formulaEmbeddeds == null || formulaEmbeddeds.isEmpty()) {
            return;
        }
        book.getFormulaRefHandler().recoverFormulaEmbeddeds(formulaEmbeddeds);
    }

    /**
     * The list itself, not a copy; changing it changes what recover restores.
     */
    public List<FormulaEmbedded> getFormulaEmbeddeds() {
        return formulaEmbeddeds;
    }
}
