/*
 * Writes the attributes of a tile info element: offsets tx and ty, scales sx and sy, then flip and
 * algn.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

import java.io.Writer;

public final class DrawingMLCTTileInfoPropertiesTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTTileInfoProperties> {

	public DrawingMLCTTileInfoPropertiesTagExporter(String tagName,
			DrawingMLCTTileInfoProperties object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// tx and ty use the wrapper's value field, while sx and sy use getValue(). flip and algn
		// are passed without a null check.
		if (object.tx != null) {
			exportAttribute(writer, "tx", object.tx.value);
		}

		if (object.ty != null) {
			exportAttribute(writer, "ty", object.ty.value);
		}

		if (object.sx != null) {
			exportAttribute(writer, "sx", object.sx.getValue());
		}

		if (object.sy != null) {
			exportAttribute(writer, "sy", object.sy.getValue());
		}

		exportAttribute(writer, "flip", object.flip);

		exportAttribute(writer, "algn", object.algn);

	}
}
