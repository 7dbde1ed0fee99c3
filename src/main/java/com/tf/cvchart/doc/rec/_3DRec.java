package com.tf.cvchart.doc.rec;

public class _3DRec {
}
