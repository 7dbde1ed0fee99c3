package com.tf.spreadsheet.doc.func.extended.eng;

public class RadixConverter {
}
