package com.tf.calc.doc.exception;

/**
 * 이 예외는 셀을 붙여넣을 때 실패한 경우 발생한다.
 */
public class PasteException extends RuntimeException {
	/**
	 * Unchecked, so paste code can throw it without declaring it.
	 */
	public PasteException() {
    }
    
    public PasteException(String message) {
        super(message);
    }
}
