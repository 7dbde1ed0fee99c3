package com.tf.spreadsheet.doc.util;

public class FractionParser {
}
