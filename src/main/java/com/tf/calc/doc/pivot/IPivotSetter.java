package com.tf.calc.doc.pivot;

public interface IPivotSetter {
}
