/*
 * Thrown when a font read falls outside the data or cannot be refilled.
 */
package com.tf.thinkdroid.pdf.fofi;

class FoFiBoundsException extends Exception {
	private static final long serialVersionUID = 1L;
}
