package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;

import java.io.Writer;

/**
 * Writes bodyPr. Attributes are emitted in the order of the calls below.
 */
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

		// rot, the insets, numCol, spcCol and anchor are guarded against null. The remaining flags
		// and enums go straight to exportAttribute, which decides whether to skip them.
		if (((DrawingMLCTTextBodyProperties)object).rot != null) {
			exportAttribute(writer, "rot", ((DrawingMLCTTextBodyProperties)object).rot.getValue());
		}

		exportAttribute(writer, "spcFirstLastPara", ((DrawingMLCTTextBodyProperties)object).spcFirstLastPara);

		exportAttribute(writer, "vertOverflow", ((DrawingMLCTTextBodyProperties)object).vertOverflow);

		exportAttribute(writer, "horzOverflow", ((DrawingMLCTTextBodyProperties)object).horzOverflow);

		exportAttribute(writer, "vert", ((DrawingMLCTTextBodyProperties)object).vert);

		exportAttribute(writer, "wrap", ((DrawingMLCTTextBodyProperties)object).wrap);

		if (((DrawingMLCTTextBodyProperties)object).lIns != null) {
			exportAttribute(writer, "lIns", ((DrawingMLCTTextBodyProperties)object).lIns.value);
		}

		if (((DrawingMLCTTextBodyProperties)object).tIns != null) {
			exportAttribute(writer, "tIns", ((DrawingMLCTTextBodyProperties)object).tIns.value);
		}

		if (((DrawingMLCTTextBodyProperties)object).rIns != null) {
			exportAttribute(writer, "rIns", ((DrawingMLCTTextBodyProperties)object).rIns.value);
		}

		if (((DrawingMLCTTextBodyProperties)object).bIns != null) {
			exportAttribute(writer, "bIns", ((DrawingMLCTTextBodyProperties)object).bIns.value);
		}

		if (((DrawingMLCTTextBodyProperties)object).numCol != null) {
			exportAttribute(writer, "numCol", ((DrawingMLCTTextBodyProperties)object).numCol.value);
		}

		if (((DrawingMLCTTextBodyProperties)object).spcCol != null) {
			// spcCol is nested two levels deep, so the raw value is read through value.value.
			exportAttribute(writer, "spcCol", ((DrawingMLCTTextBodyProperties)object).spcCol.value.value);
		}

		exportAttribute(writer, "rtlCol", ((DrawingMLCTTextBodyProperties)object).rtlCol);

		exportAttribute(writer, "fromWordArt", ((DrawingMLCTTextBodyProperties)object).fromWordArt);

		if (((DrawingMLCTTextBodyProperties)object).anchor != null) {
			// anchor is written using its toString() form, so that text must match the schema
			// token.
			exportAttribute(writer, "anchor", ((DrawingMLCTTextBodyProperties)object).anchor.toString());
		}

		exportAttribute(writer, "anchorCtr", ((DrawingMLCTTextBodyProperties)object).anchorCtr);

		exportAttribute(writer, "forceAA", ((DrawingMLCTTextBodyProperties)object).forceAA);

		exportAttribute(writer, "upright", ((DrawingMLCTTextBodyProperties)object).upright);

		exportAttribute(writer, "compatLnSpc", ((DrawingMLCTTextBodyProperties)object).compatLnSpc);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void exportElements(Writer writer) {

		// Children follow the schema sequence: prstTxWarp, autofit, scene3d, 3D text, extLst. Each
		// child exporter is created even when its field is null.
		new DrawingMLCTPresetTextShapeTagExporter("prstTxWarp",
				((DrawingMLCTTextBodyProperties)object).prstTxWarp, getNamespace()).export(writer);

		new DrawingMLEGTextAutofitTagExporter(
				((DrawingMLCTTextBodyProperties)object)._EG_TextAutofit, getNamespace()).export(writer);

		new DrawingMLCTScene3DTagExporter("scene3d", ((DrawingMLCTTextBodyProperties)object).scene3d,
				getNamespace()).export(writer);

		new DrawingMLEGText3DTagExporter(
				((DrawingMLCTTextBodyProperties)object)._EG_Text3D, getNamespace()).export(writer);

		new DrawingMLCTOfficeArtExtensionListTagExporter("extLst", ((DrawingMLCTTextBodyProperties)object).extLst,
				getNamespace()).export(writer);

	}
}
