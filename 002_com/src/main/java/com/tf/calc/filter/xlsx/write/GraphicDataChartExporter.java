package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;

import java.io.PrintWriter;

/**
 * Chart exporter that points at external data through a relationship id and writes no image
 * element.
 */
public final class GraphicDataChartExporter //
	extends AbstractChartExporter
{
	private String externalDataRId;

	public GraphicDataChartExporter(int index, String name, IShape shape, ASheet sheet, IFormulaProvider provider, String eRId) {
		super(index, name, shape, sheet, provider);

		this.externalDataRId = eRId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void writeExternalData(PrintWriter writer) {
		// With no id, no externalData element is written.
		if (externalDataRId != null) {
			writer.print("<c:externalData r:id=\"" + externalDataRId + "\">"); //$NON-NLS-1$
			writer.print("<c:autoUpdate val=\"0\" />"); //$NON-NLS-1$
			writer.print("</c:externalData>"); //$NON-NLS-1$
		}
	}

	/**
	 * This export has nothing to do for the image element.
	 * 
	 * @param picture
	 */
	@Override
	public final void writeImageElement(TFPicture picture) {
		// Nothing to do for the image element.
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public final byte[] getByteContents(){
		return contents;
	}
}
