package com.tf.spreadsheet.doc.format;

/**
 * serial number와 java date간의 변환시 오류가 나면 이 익셉션이 발생한다.
 */
public class SerialNumberConversionException extends Exception {
}
