package com.tf.cvchart.doc.util;

public class ChartModelUtils {
}
