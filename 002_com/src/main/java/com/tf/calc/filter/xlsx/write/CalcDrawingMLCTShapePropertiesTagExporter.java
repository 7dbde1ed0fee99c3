/*
 * Writes the child elements of a DrawingML shape-properties element for Calc, handing each part to
 * its own tag exporter with the "a" prefix. The parts go out in the order the DrawingML schema
 * sets for shape properties: transform, geometry, fill, line, then effects. The transform and
 * geometry exporters always run, while fill, line and effects are written only when the model
 * object holds them.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTLinePropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTShapePropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTTransform2DTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGEffectPropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGFillPropertiesTagExporter;

import java.io.Writer;

public final class CalcDrawingMLCTShapePropertiesTagExporter extends DrawingMLCTShapePropertiesTagExporter {

	/**
	 * Constructor
	 * @param object DrawingMLCTShapeProperties instance
	 * @param prefix namespace prefix
	 */
	public CalcDrawingMLCTShapePropertiesTagExporter(DrawingMLCTShapeProperties object, String prefix) {
		super(object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	protected final void exportElements(Writer writer) {
		// Reads the model set at construction, and every getter below is called on this one
		// object.
		DrawingMLCTShapeProperties object = this.object;

		// SHAPE POSITION INFO(CALC : <a:off>, <a:ext> PPT : <a:off>)
		DrawingMLCTTransform2DTagExporter transformExporter = new DrawingMLCTTransform2DTagExporter(
				object.getXfrm(), "a");
		transformExporter.export(writer);

		// SHAPE GEOMETRY INFO
		CalcDrawingMLEGGeometryTagExporter geometryExporter = new CalcDrawingMLEGGeometryTagExporter(
				object.getEGGeometry(), "a");
		// Geometry goes through the Calc subclass, which only forwards to the base geometry
		// exporter.
		geometryExporter.export(writer);

		// SHAPE FILL INFO(CALC : <a:solidFill>... PPT : <a:solidFill>...)
		if (object.getEGFillProperties() != null) {
			DrawingMLEGFillPropertiesTagExporter fillPropertiesExporter = new DrawingMLEGFillPropertiesTagExporter(
					object.getEGFillProperties(), "a");
			fillPropertiesExporter.export(writer);
		}

		// 	TODO SHAPE BORDER INFO(CALC : <a:ln><a:solid><a:sRgb>... PPT : <a:ln><a:solid><a:sysClr>)
		if (object.getLn() != null) {
			// The element name "ln" is passed in explicitly, ahead of the line model and the
			// prefix.
			DrawingMLCTLinePropertiesTagExporter lineExporter = new DrawingMLCTLinePropertiesTagExporter(
					"ln", object.getLn(), "a");
			lineExporter.export(writer);
		}

		// TODO SHAPE EFFECT INFO
		if (object.getEGEffectProperties() != null) {
			// Effects come last, after the line, to keep the schema order.
			DrawingMLEGEffectPropertiesTagExporter effectPropertiesExporter = new DrawingMLEGEffectPropertiesTagExporter(
					object.getEGEffectProperties(), "a");
			effectPropertiesExporter.export(writer);
		}
	}
}
