package com.tf.spreadsheet.doc.formula;

public class Area3dPtgNode {
}
