package com.tf.thinkdroid.pdf.pdf;

/** Thrown when PDF file is encrypted and password is incorrect or not given. */
public class EncryptedException extends PDFException {
	private static final long serialVersionUID = 1L;
	/**
	 * Covers both a wrong password and a missing one.
	 */
	EncryptedException() 
	{super("PDF file is encrypted and password is incorrect or not given");}
}
