package com.tf.calc.doc.exception;

/**
 * 붙여넣기에서 붙여넣어지는 범위가 배열 범위와 교집합이 있음을 나타내는 예외
 */
public class ArrayRangeIntersectedException extends PasteException {
}
