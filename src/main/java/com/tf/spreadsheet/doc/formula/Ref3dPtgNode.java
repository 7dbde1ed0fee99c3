package com.tf.spreadsheet.doc.formula;

public class Ref3dPtgNode {
}
