package com.tf.thinkdroid.pdf.pdf;

/**
 * Catalog information is invalid in the PDF file
 */
public class BadCatalogException extends PDFException {
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor is package-private, so only this package can create one.
	 */
	BadCatalogException(String msg) {
	      super(msg);
	    }

	}
