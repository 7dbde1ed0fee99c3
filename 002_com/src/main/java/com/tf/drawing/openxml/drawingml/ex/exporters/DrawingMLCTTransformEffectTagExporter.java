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

		// Each transform component is optional and skipped when null. sx and sy unwrap once, kx
		// and ky unwrap through value.getValue(), and tx and ty pass the raw value.
		if (((DrawingMLCTTransformEffect)object).sx != null) {
			exportAttribute(writer, "sx", ((DrawingMLCTTransformEffect)object).sx.getValue());
		}

		if (((DrawingMLCTTransformEffect)object).sy != null) {
			exportAttribute(writer, "sy", ((DrawingMLCTTransformEffect)object).sy.getValue());
		}

		if (((DrawingMLCTTransformEffect)object).kx != null) {
			exportAttribute(writer, "kx", ((DrawingMLCTTransformEffect)object).kx.value.getValue());
		}

		if (((DrawingMLCTTransformEffect)object).ky != null) {
			exportAttribute(writer, "ky", ((DrawingMLCTTransformEffect)object).ky.value.getValue());
		}

		if (((DrawingMLCTTransformEffect)object).tx != null) {
			exportAttribute(writer, "tx", ((DrawingMLCTTransformEffect)object).tx.value);
		}

		if (((DrawingMLCTTransformEffect)object).ty != null) {
			exportAttribute(writer, "ty", ((DrawingMLCTTransformEffect)object).ty.value);
		}

	}
}
