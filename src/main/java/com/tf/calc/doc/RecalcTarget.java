package com.tf.calc.doc;

public interface RecalcTarget {
}
