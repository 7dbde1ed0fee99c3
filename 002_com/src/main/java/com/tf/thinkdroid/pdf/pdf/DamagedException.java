package com.tf.thinkdroid.pdf.pdf;

/** Thrown when PDF file is damaged and there's no way to repair it. */
public class DamagedException extends PDFException {
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private, so only code in this package can raise it.
	 */
	DamagedException() 
	{super("PDF file is damaged and couldn't be repaired");}
}
