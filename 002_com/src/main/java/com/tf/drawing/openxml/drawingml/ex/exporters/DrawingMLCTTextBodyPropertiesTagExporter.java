/*
 * Writes a text body properties element, first its attributes and then its children. The
 * attributes cover rotation, paragraph spacing, overflow, vertical text, wrapping, the four
 * insets, columns, anchoring and several flags. The children come in this order: prstTxWarp, the
 * autofit group, scene3d, the 3D text group and extLst. Fields are read directly. Wrapped values
 * are guarded against null, while plain fields are passed on as they are.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;

import java.io.Writer;

public final class DrawingMLCTTextBodyPropertiesTagExporter extends
		DrawingMLComplexTypeTagExporter<DrawingMLCTTextBodyProperties> {

	public DrawingMLCTTextBodyPropertiesTagExporter(String tagName,
			DrawingMLCTTextBodyProperties object, String prefix) {
		super(tagName, object, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportAttributes(Writer writer) {

		// rot is unwrapped through getValue(), while the insets and numCol further down use the
		// wrapper's value field.
		if (object.rot != null) {
			exportAttribute(writer, "rot", object.rot.getValue());
		}

		// The fields from here through wrap, and the later flag fields, are passed without a null
		// check.
		exportAttribute(writer, "spcFirstLastPara", object.spcFirstLastPara);

		exportAttribute(writer, "vertOverflow", object.vertOverflow);

		exportAttribute(writer, "horzOverflow", object.horzOverflow);

		exportAttribute(writer, "vert", object.vert);

		exportAttribute(writer, "wrap", object.wrap);

		// Each inset is checked on its own, so a missing left inset still lets the top, right and
		// bottom insets be written.
		if (object.lIns != null) {
			exportAttribute(writer, "lIns", object.lIns.value);
		}

		if (object.tIns != null) {
			exportAttribute(writer, "tIns", object.tIns.value);
		}

		if (object.rIns != null) {
			exportAttribute(writer, "rIns", object.rIns.value);
		}

		if (object.bIns != null) {
			exportAttribute(writer, "bIns", object.bIns.value);
		}

		if (object.numCol != null) {
			exportAttribute(writer, "numCol", object.numCol.value);
		}

		if (object.spcCol != null) {
			// spcCol is unwrapped two levels, through value.value, unlike numCol's single level.
			exportAttribute(writer, "spcCol", object.spcCol.value.value);
		}

		exportAttribute(writer, "rtlCol", object.rtlCol);

		exportAttribute(writer, "fromWordArt", object.fromWordArt);

		if (object.anchor != null) {
			// anchor is written as the text its toString() returns.
			exportAttribute(writer, "anchor", object.anchor.toString());
		}

		exportAttribute(writer, "anchorCtr", object.anchorCtr);

		exportAttribute(writer, "forceAA", object.forceAA);

		exportAttribute(writer, "upright", object.upright);

		exportAttribute(writer, "compatLnSpc", object.compatLnSpc);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportElements(Writer writer) {

		// These children are exported without null checks, in a fixed order. The autofit and 3D
		// text group exporters take no tag name, only the object and namespace.
		new DrawingMLCTPresetTextShapeTagExporter("prstTxWarp",
				object.prstTxWarp, getNamespace()).export(writer);

		new DrawingMLEGTextAutofitTagExporter(
				object._EG_TextAutofit, getNamespace()).export(writer);

		new DrawingMLCTScene3DTagExporter("scene3d", object.scene3d,
				getNamespace()).export(writer);

		new DrawingMLEGText3DTagExporter(
				object._EG_Text3D, getNamespace()).export(writer);

		new DrawingMLCTOfficeArtExtensionListTagExporter("extLst", object.extLst,
				getNamespace()).export(writer);

	}
}
