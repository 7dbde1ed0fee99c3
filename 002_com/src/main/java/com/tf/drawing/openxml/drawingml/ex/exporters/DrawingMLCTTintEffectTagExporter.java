/*
 * Writes the hue and amt attributes of a tint effect. Each comes from its field, is unwrapped
 * through value.getValue(), and is left out when null.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;

import java.io.Writer;

public final class DrawingMLCTTintEffectTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTTintEffect> {

	public DrawingMLCTTintEffectTagExporter(String tagName, DrawingMLCTTintEffect object,
			String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {
		
		if(object.hue != null) {
		    exportAttribute(writer, "hue", object.hue.value.getValue());
		}

		if(object.amt != null) {
		    exportAttribute(writer, "amt", object.amt.value.getValue());
		}
	}
}
