/*
 * Wraps an iText Document whose page rectangle is built from the given width, height and two
 * rotation values. It exposes open, newPage and close, and getSource hands out the Document itself
 * for PdfWriter. Instances are made only through create.
 */
package com.lordedor.android.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.tf.thinkdroid.common.dex.pdf.IPdfDocument;

public class PdfDocument implements IPdfDocument {

	Document document;

	private PdfDocument(float PageSizeWidth, float PageSizeHeight, float PageRotation, float PageSizeRotation) {
		document = new Document(new Rectangle(PageSizeWidth, PageSizeHeight, PageRotation, PageSizeRotation));
	}
	
	public static IPdfDocument create(float PageSizeWidth, float PageSizeHeight, float PageRotation, float PageSizeRotation) {
		return new PdfDocument(PageSizeWidth, PageSizeHeight, PageRotation, PageSizeRotation);
	}

	public final void close() {
		document.close();
	}

	/**
	 * PdfWriter.create casts this result back to Document.
	 */
	public final Object getSource() {
		return document;
	}

	public final boolean newPage() {
		return document.newPage();
	}

	public final void open() {
		document.open();
	}
}
