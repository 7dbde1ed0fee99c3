package com.tf.spreadsheet.doc.formula;

public class AFormulaInfoExtractor {
}
