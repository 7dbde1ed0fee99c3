package com.tf.show.doc.text;

public interface ITextFormat {
}
