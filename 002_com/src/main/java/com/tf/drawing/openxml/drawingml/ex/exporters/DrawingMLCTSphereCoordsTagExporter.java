/*
 * Writes the lat, lon and rev angles of a sphere-coordinates element, reading the public fields
 * directly. Each angle is left out when its field is null or its value is -1.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import java.io.Writer;

public final class DrawingMLCTSphereCoordsTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTSphereCoords> {

	public DrawingMLCTSphereCoordsTagExporter(String tagName,
			DrawingMLCTSphereCoords object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// -1 marks an unset angle
		DrawingMLSTPositiveFixedAngle tempLat = object.lat;
		// The null check must come first, because the second test dereferences the wrapper. For
		// example, lat holding 5400000 is written, while -1 is skipped. The value written is the
		// one getValue() returns, not the int used in the test.
		if (null != tempLat && tempLat.value.getValue().intValue() != -1) {
			exportAttribute(writer, "lat", tempLat.value.getValue());
		}

		// lon and rev follow the same rule on their own, so one unset angle does not affect the
		// others.
		DrawingMLSTPositiveFixedAngle tempLon = object.lon;
		if (null != tempLon && tempLon.value.getValue().intValue() != -1) {
			exportAttribute(writer, "lon", tempLon.value.getValue());
		}

		DrawingMLSTPositiveFixedAngle tempRev = object.rev;
		if (null != tempRev && tempRev.value.getValue().intValue() != -1) {
			exportAttribute(writer, "rev", tempRev.value.getValue());
		}

	}
}
