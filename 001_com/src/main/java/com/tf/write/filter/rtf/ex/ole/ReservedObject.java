package com.tf.write.filter.rtf.ex.ole;

/**
 * reserve할 object class
 */
public class ReservedObject {

	/**
	 * Holds no fields; the constructor sets nothing up.
	 */
	public ReservedObject(){
	}
}
