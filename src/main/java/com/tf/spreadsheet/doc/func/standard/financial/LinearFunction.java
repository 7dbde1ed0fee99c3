package com.tf.spreadsheet.doc.func.standard.financial;

public interface LinearFunction {
}
