package com.tf.calc.doc.pivot;

/**
 * A field made of other fields (the data field container, holding the data fields).
 */
public interface IFieldContainer {
}
