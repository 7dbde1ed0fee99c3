package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;

/**
 * Gives the parts of a workbook being written the means to turn formulas back into text.
 */
public interface IFormulaProvider {

    CVFormulaUnparser getFormulaUnparser();
}
