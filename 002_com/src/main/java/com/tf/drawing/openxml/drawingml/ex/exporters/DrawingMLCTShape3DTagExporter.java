/*
 * Writes a 3D shape element. The z, extrusionH, contourW and prstMaterial attributes come first,
 * then the bevelT, bevelB, extrusionClr, contourClr and extLst children in that order. Each child
 * uses this exporter's namespace as its prefix.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;

import java.io.Writer;

public final class DrawingMLCTShape3DTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTShape3D> {

	public DrawingMLCTShape3DTagExporter(String tagName, DrawingMLCTShape3D object,
			String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// z, extrusionH and contourW are each written from the wrapper's value field and skipped
		// when unset. prstMaterial is passed without a check.
		if (object.getZ() != null) {
			exportAttribute(writer, "z", object.getZ().value);
		}

		if (object.getExtrusionH() != null) {
			exportAttribute(writer, "extrusionH", object.getExtrusionH().value);
		}

		if (object.getContourW() != null) {
			exportAttribute(writer, "contourW", object.getContourW().value);
		}

		exportAttribute(writer, "prstMaterial", object.getPrstMaterial());

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportElements(Writer writer) {

		// One bevel exporter class serves both the top and bottom bevels, and only the tag name
		// tells them apart. The two color exporters below work the same way.
		new DrawingMLCTBevelTagExporter("bevelT", object.getBevelT(),
				getNamespace()).export(writer);

		new DrawingMLCTBevelTagExporter("bevelB", object.getBevelB(),
				getNamespace()).export(writer);

		new DrawingMLCTColorTagExporter("extrusionClr", object.getExtrusionClr(),
				getNamespace()).export(writer);

		new DrawingMLCTColorTagExporter("contourClr", object.getContourClr(),
				getNamespace()).export(writer);

		new DrawingMLCTOfficeArtExtensionListTagExporter("extLst", object.getExtLst(),
				getNamespace()).export(writer);

	}
}
