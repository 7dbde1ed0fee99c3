/*
 * Ties an iText PdfWriter to a PdfDocument's underlying Document, writing to a file at the given
 * path, and hands out PdfCanvas instances that draw into the writer's direct content.
 */
package com.lordedor.android.pdf;

import android.graphics.Canvas;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;
import com.tf.thinkdroid.common.dex.pdf.IPdfDocument;
import com.tf.thinkdroid.common.dex.pdf.IPdfWriter;

import java.io.File;
import java.io.FileOutputStream;

public class PdfWriter implements IPdfWriter {

	com.itextpdf.text.pdf.PdfWriter writer;

	private PdfWriter(com.itextpdf.text.pdf.PdfWriter __writer) {
		this.writer = __writer;
	}
	
	/**
	 * Returns null if opening the file or creating the iText writer throws; the stack trace is
	 * printed and no exception reaches the caller.
	 */
	public static IPdfWriter create(IPdfDocument __doc, String __path) {
		PdfWriter pdfWriter = null;
		try {
			com.itextpdf.text.pdf.PdfWriter __writer = com.itextpdf.text.pdf.PdfWriter.getInstance(
					(Document)__doc.getSource(), new FileOutputStream(new File(__path)));
			pdfWriter = new PdfWriter(__writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdfWriter;
	}

	public final Canvas createCavas(float pagePosX, float pagePosWidth,
			float pageHeight, float pagePosY, float width, float height,
			int canvasWidth, int canvasHeight, boolean heightLimit,
			boolean widthLimit, float dpi) {
		Canvas __canvas;
		PdfContentByte canvasSource = writer.getDirectContent();
		// Concatenates a scale of pagePosX by pagePosY and a vertical shift of height onto the
		// direct content's transform before the PdfCanvas is created over it.
		canvasSource.concatCTM(pagePosX, 0, 0, pagePosY, 0, height);
		__canvas = new com.lordedor.android.pdf.PdfCanvas(canvasSource, canvasWidth, canvasHeight, false, false, 0);
		return __canvas;
	}

	public final void setPageEmpty(boolean empty) {
		writer.setPageEmpty(false);
	}
}
