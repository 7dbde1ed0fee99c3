/*
 * Prepares the host shape and relationship state for a chart inside a Word document, then hands
 * parsing to the spreadsheet chart handler. On start it builds a host-control shape from the
 * WordprocessingML handler's frame context, registers it as the current shape and chart shape, and
 * sets the current relationships and theme before calling the superclass.
 */
package com.tf.write.filter.docx.im;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.chart.DrawingMLChartHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WriteDrawingMLChartHandler extends DrawingMLChartHandler {

	private DocxHandler docxHandler;

	public WriteDrawingMLChartHandler(CachedZipFile archive, DocumentSession docSession, DocxHandler docxHandler) {
		super(archive, docSession);
		this.docxHandler = docxHandler;
	}

	@Override
	public final void start(String namespaceURI, String localName, Attributes atts)
			throws SAXException {

		WordprocessingMLHandler wmlHandler = (WordprocessingMLHandler) docxHandler
				.getHandler("http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		CVHostControlShape emptyShape = new CVHostControlShape();

		CVHostControlShape resultShape = (CVHostControlShape) wmlHandler.getFrameContext().applyProperties(emptyShape);
		// When the frame context has no shape type yet, type 201 is written to both the shape and
		// the context, keeping the two in agreement.
		if (((ShapeContext) wmlHandler.getFrameContext()).shapeType == null) {
			resultShape.setShapeType(201);
			((ShapeContext) wmlHandler.getFrameContext()).shapeType = 201;
		}
		wmlHandler.startShape(resultShape, 0);
		super.currentChartShape = resultShape;

		super.currentStreamRels = docxHandler.getCurrentStreamRelationships();
		// A document without a theme leaves the chart theme null instead of wrapping it.
		if (docxHandler.getTheme() == null) {
			super.currentTheme = null;

		} else {
			super.currentTheme = new DrawingMLTheme(docxHandler.getTheme());
		}

		// Called last so the superclass sees the chart shape, relationships and theme set above.
		super.start(namespaceURI, localName, atts);
	}
}
