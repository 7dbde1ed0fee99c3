package com.tf.show.doc.text;

public interface MutableAttributeSet extends AttributeSet {
}
