package com.tf.cvchart.doc.rec;

public class FontxRec {
}
