package com.tf.spreadsheet.doc.func.extended.financial;

public class COUPDAYBS {
}
