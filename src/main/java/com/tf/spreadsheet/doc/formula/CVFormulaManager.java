package com.tf.spreadsheet.doc.formula;

import java.io.Serializable;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRegion;

/**
 * Holds the formula machinery of one book: the generator (text to tokens), the unparser (tokens to
 * text), the calculator and the parameter converters of the functions. Each is made on first use.
 */
public class CVFormulaManager implements Serializable {

    /**
     * Not serialized: a deserialized manager has a null book, and its parts are built again on
     * first use.
     */
    private final transient ABook book;
    private transient CVFormulaGenerator formulaGenerator;
    private transient CVFormulaUnparser formulaUnparser;
    private transient CVFormulaCalculator formulaCalculator;
    private transient FuncParamConvertProvider funcParamConvertProvider;

    public CVFormulaManager(ABook book) {
        this.book = book;
    }

    public final ABook getBook() {
        return book;
    }

    /** @return the generator for formulas written in the application locale */
    public synchronized CVFormulaGenerator getFormulaGenerator() {
        // Synchronized so that callers on different threads get one shared instance.
        if (formulaGenerator == null) {
            // The application locale is read only once, here, so a later change of locale does not
            // reach a generator already made.
            formulaGenerator = new CVFormulaGenerator(book, book.m_xtiMgr.getXTIParser(), true,
                    TFLocale.getApplicationLocale());
        }
        return formulaGenerator;
    }

    public synchronized CVFormulaUnparser getFormulaUnparser() {
        if (formulaUnparser == null) {
            formulaUnparser = new CVFormulaUnparser(book);
        }
        return formulaUnparser;
    }

    public synchronized CVFormulaCalculator getFormulaCalculator() {
        if (formulaCalculator == null) {
            formulaCalculator = new CVFormulaCalculator(book);
        }
        return formulaCalculator;
    }

    public synchronized FuncParamConvertProvider getFuncParamConvertProvider() {
        if (funcParamConvertProvider == null) {
            funcParamConvertProvider = new FuncParamConvertProvider(book);
        }
        return funcParamConvertProvider;
    }

    /**
     * @return the references of the formula as a region, or null when it refers to none
     */
    public CVRegion getReferenceLists(byte[] formula, int sheetIndex) {
        Object result = getFormulaCalculator().calcReferenceLists(formula, sheetIndex);
        // Any result that is not a region, including null, gives null.
        return result instanceof CVRegion ? (CVRegion) result : null;
    }
}
