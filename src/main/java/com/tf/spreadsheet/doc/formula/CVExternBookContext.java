package com.tf.spreadsheet.doc.formula;

public class CVExternBookContext {
}
