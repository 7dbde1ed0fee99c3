package com.tf.calc.doc.exception;

/**
 * Thrown when a formula ends up referring back to itself. The flags mark the multiple-reference
 * and array cases.
 */
public class CircularRefException extends Exception {

	/** multiple CircularRef */
	boolean m_bMultiple = false;
	
    /** Array CircularRef */
    boolean m_bArray = false;
    
	/**
	 * Constructs a new exception.
	 *
	 */
	public CircularRefException(){

		super("Circular Reference");
	}
}
