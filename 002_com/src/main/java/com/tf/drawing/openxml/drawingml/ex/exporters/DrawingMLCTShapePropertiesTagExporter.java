/*
 * Writes the spPr element of a shape. Its children come in a fixed order: transform, geometry,
 * fill, line, effects, scene3d, sp3d. Each child is written only when set and always uses the
 * literal prefix "a". The word-art test casts object to DrawingMLExportCTShapeProperties, so any
 * other subtype ends in a ClassCastException before fill is reached.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.util.ShapeTypeUtils;

import java.io.Writer;

public class DrawingMLCTShapePropertiesTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTShapeProperties> {

	public DrawingMLCTShapePropertiesTagExporter(DrawingMLCTShapeProperties object, String prefix) {
		// The tag name is fixed here, so callers pass only the model and prefix.
		super("spPr", object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void exportElements(Writer writer) {
		if (object.getXfrm() != null) {
			// The children get the hard-coded prefix "a" rather than getNamespace(), whatever
			// prefix this exporter was built with.
			new DrawingMLCTTransform2DTagExporter(object.getXfrm(), "a").export(writer);
		}

		if (object.getEGGeometry() != null) {
			new DrawingMLEGGeometryTagExporter(object.getEGGeometry(), "a").export(writer);
		}

		// Word art shapes do not export fill, line and effect properties here
		if(!ShapeTypeUtils.isWordArtShape(((DrawingMLExportCTShapeProperties)object).getShape().getShapeType())) {
			if (object.getEGFillProperties() != null) {
				new DrawingMLEGFillPropertiesTagExporter(object.getEGFillProperties(), "a").export(writer);
			}

			if (object.getLn() != null) {
				new DrawingMLCTLinePropertiesTagExporter("ln", object.getLn(), "a").export(writer);
			}

			if (object.getEGEffectProperties() != null) {
				new DrawingMLEGEffectPropertiesTagExporter(object.getEGEffectProperties(), "a")
						.export(writer);
			}
		}

		// scene3d and sp3d are outside the word-art check, so they are written for word art too.
		if (object.getScene3d() != null) {
			new DrawingMLCTScene3DTagExporter("scene3d", object.getScene3d(), "a").export(writer);
		}

		if (object.getSp3d() != null) {
			new DrawingMLCTShape3DTagExporter("sp3d", object.getSp3d(), "a").export(writer);
		}
	}

}
