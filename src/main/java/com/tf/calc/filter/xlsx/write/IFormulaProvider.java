package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;

/**
 * Gives the exporters the unparser that turns stored formulas into the text of the file.
 */
public interface IFormulaProvider {

    /**
     * WorkbookExporter returns one unparser, made on the first call.
     */
    CVFormulaUnparser getFormulaUnparser();
}
