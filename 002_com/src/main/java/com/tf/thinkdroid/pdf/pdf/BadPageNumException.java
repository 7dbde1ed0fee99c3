package com.tf.thinkdroid.pdf.pdf;

/**
 * Page number is invalid (probably 0 or > number of pages from user
 * input)
 */
public class BadPageNumException extends PDFException {

	private static final long serialVersionUID = 1L;

	/**
	 * CpdfCommon throws this for page numbers below 1 or above the page count.
	 */
	public BadPageNumException() {
      super("Invalid page number");
    }
    
}
