/*
 * Writes a soft-edges effect element whose only attribute, rad, comes from the radius wrapper's
 * value field and is left out when unset.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;

import java.io.Writer;

public final class DrawingMLCTSoftEdgesEffectTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTSoftEdgesEffect> {

	public DrawingMLCTSoftEdgesEffectTagExporter(String tagName,
			DrawingMLCTSoftEdgesEffect object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		if (object.getRad() != null) {
			exportAttribute(writer, "rad", object.getRad().value);
		}

	}
}
