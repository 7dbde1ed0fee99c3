/*
 * Supplies chart exporters with one formula unparser for a book, built once in the constructor as
 * an XlsxFormulaUnparser paired with an XlsxXTIUnparser over a fresh empty map.
 */
package com.tf.calc.filter.xlsx.util;

import com.tf.calc.filter.xlsx.write.IFormulaProvider;
import com.tf.calc.filter.xlsx.write.XlsxFormulaUnparser;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;
import com.tf.spreadsheet.doc.formula.XlsxXTIUnparser;

import java.util.HashMap;

/**
 * Formula Exporter for ChartML Exporter
 */
public final class ChartFormulaProvider implements IFormulaProvider {

    private CVFormulaUnparser formulaUnparser;
    
    public ChartFormulaProvider(ABook book) {
        this.formulaUnparser = new XlsxFormulaUnparser(book, new XlsxXTIUnparser(book, new HashMap<>()));
    }
    
    @Override
    public final CVFormulaUnparser getFormulaUnparser() {
        // The same instance is returned on every call, so all callers share it.
        return formulaUnparser;
    }

}
