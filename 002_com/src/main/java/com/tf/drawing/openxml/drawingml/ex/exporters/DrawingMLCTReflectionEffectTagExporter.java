/*
 * Writes the attributes of a reflection effect element from a DrawingMLCTReflectionEffect, as the
 * exportAttributes hook of the shared complex-type exporter. Attributes go out in a fixed order:
 * blur radius, start and end alpha and position, distance, the two directions, scale, skew, then
 * algn and rotWithShape. Each wrapped value is written only when its getter returns non-null.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;

import java.io.Writer;

public final class DrawingMLCTReflectionEffectTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTReflectionEffect> {

	public DrawingMLCTReflectionEffectTagExporter(String tagName,
			DrawingMLCTReflectionEffect object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		if (object.getBlurRad() != null) {
			// blurRad and dist pass the wrapper's value field as it is, while the alpha, position,
			// direction and skew wrappers are unwrapped one level further through getValue().
			exportAttribute(writer, "blurRad", object.getBlurRad().value);
		}

		if (object.getStA() != null) {
			exportAttribute(writer, "stA", object.getStA().value.getValue());
		}

		if (object.getStPos() != null) {
			exportAttribute(writer, "stPos", object.getStPos().value.getValue());
		}

		if (object.getEndA() != null) {
			exportAttribute(writer, "endA", object.getEndA().value.getValue());
		}

		if (object.getEndPos() != null) {
			exportAttribute(writer, "endPos", object.getEndPos().value.getValue());
		}

		if (object.getDist() != null) {
			exportAttribute(writer, "dist", object.getDist().value);
		}

		if (object.getDir() != null) {
			exportAttribute(writer, "dir", object.getDir().value.getValue());
		}

		if (object.getFadeDir() != null) {
			exportAttribute(writer, "fadeDir", object.getFadeDir().value.getValue());
		}

		if (object.getSx() != null) {
			// sx and sy call getValue() on the returned object directly, with no inner value
			// field.
			exportAttribute(writer, "sx", object.getSx().getValue());
		}

		if (object.getSy() != null) {
			exportAttribute(writer, "sy", object.getSy().getValue());
		}

		if (object.getKx() != null) {
			exportAttribute(writer, "kx", object.getKx().value.getValue());
		}

		if (object.getKy() != null) {
			exportAttribute(writer, "ky", object.getKy().value.getValue());
		}

		// algn and rotWithShape have no null check here, unlike every attribute above, so whatever
		// the getters return is handed to exportAttribute.
		exportAttribute(writer, "algn", object.getAlgn());

		exportAttribute(writer, "rotWithShape", object.getRotWithShape());
	}
}
