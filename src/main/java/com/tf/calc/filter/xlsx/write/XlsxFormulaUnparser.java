package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;
import com.tf.spreadsheet.doc.formula.XTIUnparser;

/**
 * The formula unparser of the xlsx export: A1 references, the file's own symbols, and the sheet
 * and external book references written by the given XTI unparser.
 */
public class XlsxFormulaUnparser extends CVFormulaUnparser {

    public XlsxFormulaUnparser(ABook book, XTIUnparser xtiUnparser) {
        // Each unparser gets a new FormulaSymbols, so no symbol object is shared with other
        // unparsers.
        super(book, xtiUnparser, new FormulaSymbols(), false);
    }
}
