package com.tf.cvchart.doc.rec.charttype;

public class ChartTypeRec {
}
