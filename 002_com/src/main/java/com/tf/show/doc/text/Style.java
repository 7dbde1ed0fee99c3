package com.tf.show.doc.text;

/**
 * A mutable set of attributes used as a style.
 */
public interface Style extends MutableAttributeSet {
}
