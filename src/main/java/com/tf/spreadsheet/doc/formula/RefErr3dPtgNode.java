package com.tf.spreadsheet.doc.formula;

public class RefErr3dPtgNode {
}
