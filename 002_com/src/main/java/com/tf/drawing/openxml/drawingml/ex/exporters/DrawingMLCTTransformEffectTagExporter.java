/*
 * Writes the scale, skew and offset attributes of a transform effect, in the order sx, sy, kx, ky,
 * tx, ty. Each is left out when its field is null.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransformEffect;

import java.io.Writer;

/**
 * transformEffect 속성을 export하는 클래스
 */
public final class DrawingMLCTTransformEffectTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTTransformEffect> {

	public DrawingMLCTTransformEffectTagExporter(String tagName, DrawingMLCTTransformEffect object,
			String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// sx and sy unwrap through getValue(), kx and ky go one level deeper through
		// value.getValue(), and tx and ty use the value field.
		if (object.sx != null) {
			exportAttribute(writer, "sx", object.sx.getValue());
		}

		if (object.sy != null) {
			exportAttribute(writer, "sy", object.sy.getValue());
		}

		if (object.kx != null) {
			exportAttribute(writer, "kx", object.kx.value.getValue());
		}

		if (object.ky != null) {
			exportAttribute(writer, "ky", object.ky.value.getValue());
		}

		if (object.tx != null) {
			exportAttribute(writer, "tx", object.tx.value);
		}

		if (object.ty != null) {
			exportAttribute(writer, "ty", object.ty.value);
		}

	}
}
