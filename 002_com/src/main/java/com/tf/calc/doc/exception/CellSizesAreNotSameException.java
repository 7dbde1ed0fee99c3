package com.tf.calc.doc.exception;

/**
 * 붙여넣기에서 붙여넣어지는 셀들의 크기가 다르게 되는 경우를 표시한다.
 */
public class CellSizesAreNotSameException extends PasteException {
}
