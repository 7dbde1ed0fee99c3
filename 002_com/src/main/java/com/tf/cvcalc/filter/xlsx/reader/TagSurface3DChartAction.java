/*
 * Handles a 3D surface chart element. On start it adds a filled, shaded SurfaceRec format to the
 * current chart group, marked as 3D and given a 3D option record from the importer. On end it
 * advances the shared draw order and applies the importer's 3D fill styling to data points. Unlike
 * the plain surface action, it keeps whatever height create3DRec supplies.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSurface3DChartAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagSurface3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 10, null);

		// chart format of surface chart
		ChartFormatDoc chartFmt = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
		// chart group add
		// chartFmt : defines chart type
		chartFmt.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;
		// The type record must be set before the two casts below, which read it back through
		// chartType.
		chartFmt.setChartTypeRec(new SurfaceRec());
		((SurfaceRec) chartFmt.chartType).isFilled = true;
		((SurfaceRec) chartFmt.chartType).isShaded = true;
		chartFmt.is3D = true;
		// The same type code 10 passed to setChartGroupFormatIndex is used to build the 3D record.
		chartFmt.optionFor3D = drawingMLChartImporter.create3DRec((byte) 10);
		chartFmt.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
		chartFmt.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
		drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.addChartFormat(chartFmt);
	}

	@Override
	public final void end(String uri) throws SAXException {
		// Advanced only after the element closes, so the format added at start keeps the order it
		// was given.
		drawingMLChartImporter.axisInformation.chartOrder++;

		drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
	}
}
