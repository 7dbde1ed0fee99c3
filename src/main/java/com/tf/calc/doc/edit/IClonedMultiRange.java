package com.tf.calc.doc.edit;

public interface IClonedMultiRange {
}
