package com.tf.calc.doc.pivot;

public class LineItem {
}
