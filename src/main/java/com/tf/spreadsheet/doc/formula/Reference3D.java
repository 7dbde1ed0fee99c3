package com.tf.spreadsheet.doc.formula;

public class Reference3D {
}
