package com.tf.spreadsheet.doc.formula;

public interface INumberConverter {
}
