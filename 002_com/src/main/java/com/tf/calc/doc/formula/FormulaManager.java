package com.tf.calc.doc.formula;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;

/**
 * Calc의 FormulaManager
 *
 */
@SuppressWarnings("serial")
public final class FormulaManager extends CVFormulaManager {

    /**
     * 생성자
     *
     * @param book 이 FormulaManager를 소유하는 CVBook
     */
    public FormulaManager(CVBook book) {
        // All behaviour comes from CVFormulaManager. This class only binds it to the owning book.
        super(book);
    }
}
