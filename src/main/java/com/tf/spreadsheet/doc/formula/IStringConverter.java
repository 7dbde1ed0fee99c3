package com.tf.spreadsheet.doc.formula;

/**
 * Turns an element of a dereferenced array or vector into a text.
 */
public interface IStringConverter {

    /**
     * Unlike the other converters it declares no exceptions, so it cannot skip an element.
     */
    String convert(Object obj);
}
