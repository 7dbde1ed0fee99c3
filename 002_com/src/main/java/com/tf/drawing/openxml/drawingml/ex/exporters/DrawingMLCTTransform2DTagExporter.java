/*
 * Writes the xfrm element of a shape. The rot, flipH and flipV attributes come first, then the off
 * and ext children, which use this exporter's namespace. Default values are not written.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;

import java.io.Writer;

public final class DrawingMLCTTransform2DTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTTransform2D> {

	public DrawingMLCTTransform2DTagExporter(DrawingMLCTTransform2D object, String prefix) {
		super("xfrm", object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportElements(Writer writer) {

		// off is written before ext, and neither is checked for null here.
		new DrawingMLCTPoint2DTagExporter("off", object.getOff(), getNamespace()).export(writer);

		new DrawingMLCTPositiveSize2DTagExporter("ext", object.getExt(), getNamespace()).export(writer);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// A rotation of zero is treated like an unset one. For example, rot 0 writes nothing,
		// while rot 60000 writes rot="60000".
		if (object.getRot() != null && object.getRot().getValue().intValue() != 0) {
			exportAttribute(writer, "rot", object.getRot().getValue());
		}

		// Flips are written only when true, so a false flip never appears in the output.
		if (object.getFlipH()) {
			exportAttribute(writer, "flipH", object.getFlipH());
		}

		if (object.getFlipV()) {
			exportAttribute(writer, "flipV", object.getFlipV());
		}

	}

}
