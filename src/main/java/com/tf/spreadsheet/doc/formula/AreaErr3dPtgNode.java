package com.tf.spreadsheet.doc.formula;

public class AreaErr3dPtgNode {
}
