package com.tf.calc.doc.exception;

/**
 * 붙여넣기에서 붙여넣어지는 셀들이 부분적으로 병합된 셀을 포함하는 경우 표시한다.
 */
public class PasteAreaIncludingPartialMergeCellException extends PasteException {
}
