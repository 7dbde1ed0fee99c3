package com.tf.spreadsheet.doc.format;

public interface InternalFormat {
}
