/*
 * Writes the l, t, r and b attributes of a relative rectangle, each only when its source is set.
 * The base constructor gets an extra true argument that the other exporters here do not pass. For
 * fillToRect or tileRect tags whose object is a DrawingMLExportCTRelativeRect, r comes from
 * getR_() and b is recomputed from the bound. Every other case reads getR() and getB().
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import java.io.Writer;

public final class DrawingMLCTRelativeRectTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTRelativeRect> {

	public DrawingMLCTRelativeRectTagExporter(String tagName,
			DrawingMLCTRelativeRect object, String prefix) {
		super(tagName, object, prefix, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		if (object.getL() != null) {
			exportAttribute(writer, "l", object.getL().getValue());
		}

		if (object.getT() != null) {
			exportAttribute(writer, "t", object.getT().getValue());
		}

		// Both conditions are needed: the subtype check makes the cast below valid, and the tag
		// match ignores case, so "FillToRect" or "TILERECT" also qualify.
		if (object instanceof DrawingMLExportCTRelativeRect && (tagName.equalsIgnoreCase("fillToRect") || tagName.equalsIgnoreCase("tileRect"))) {
			DrawingMLExportCTRelativeRect exportObj = (DrawingMLExportCTRelativeRect) object;
			// r comes from getR_() on the export subtype rather than from getR().
			if (exportObj.getR_() != null) {
				exportAttribute(writer, "r", exportObj.getR_().getValue());
			}

			if (exportObj.getB() != null) {
				DrawingMLSTPercentage stpercentage = new DrawingMLSTPercentage();
				
				// b is rebuilt from the bound's bottom scaled by RateStPercentagePerRatioBound,
				// and the product is truncated toward zero by the int cast. For example, 12.7 ×
				// 1000 gives 12700. getB() only decides whether b is written at all.
				stpercentage.setValue((int) (((DrawingMLExportCTRelativeRect)object).bound.getBottom() * ((DrawingMLExportCTRelativeRect)object).RateStPercentagePerRatioBound ));
				
				// The rebuilt percentage is written here, so the value held by getB() never
				// reaches the output.
				exportAttribute(writer, "b", stpercentage.getValue());
			}

		} else {
			if (object.getR() != null) {
				exportAttribute(writer, "r", object.getR().getValue());
			}

			if (object.getB() != null) {
				exportAttribute(writer, "b", object.getB().getValue());
			}
		}

	}

}
