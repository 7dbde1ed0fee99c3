/*
 * Writes the child elements of a 3D scene in a fixed order: camera, lightRig, backdrop, then
 * extLst. Each child gets its own exporter, built with the value from getNamespace() as its
 * prefix.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;

import java.io.Writer;

public final class DrawingMLCTScene3DTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTScene3D> {

	public DrawingMLCTScene3DTagExporter(String tagName,
			DrawingMLCTScene3D object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportElements(Writer writer) {
		// No null checks are made here. The order of these calls sets the order of the elements in
		// the output.
		new DrawingMLCTCameraTagExporter("camera", object.getCamera(),
				getNamespace()).export(writer);

		new DrawingMLCTLightRigTagExporter("lightRig", object.getLightRig(),
				getNamespace()).export(writer);

		new DrawingMLCTBackdropTagExporter("backdrop", object.getBackdrop(),
				getNamespace()).export(writer);

		new DrawingMLCTOfficeArtExtensionListTagExporter("extLst", object.getExtLst(),
				getNamespace()).export(writer);

	}
}
