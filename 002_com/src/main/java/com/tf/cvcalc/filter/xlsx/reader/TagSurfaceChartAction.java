/*
 * Handles a surface chart element by adding a filled, shaded SurfaceRec format to the current
 * chart group. The format is marked as 3D and given a 3D option record whose height is forced to
 * 100. On end it advances the shared draw order and applies the importer's 3D fill styling to data
 * points. Apart from the height override, it builds the same format as the 3D surface action.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagSurfaceChartAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagSurfaceChartAction(DrawingMLChartImporter drawingMLChartImporter) {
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
		chartFmt.setChartTypeRec(new SurfaceRec());
		((SurfaceRec) chartFmt.chartType).isFilled = true;
		((SurfaceRec) chartFmt.chartType).isShaded = true;
		// create3DRec must run before the height is set, because the height is written into the
		// record it returns.
		chartFmt.optionFor3D = drawingMLChartImporter.create3DRec((byte) 10);
		chartFmt.optionFor3D.height = 100;
		chartFmt.is3D = true;
		chartFmt.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
		chartFmt.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
		drawingMLChartImporter.chartDoc.getChartGroupAt( drawingMLChartImporter.axisInformation.currentChartGroupIndex ).addChartFormat(chartFmt);
	}

	@Override
	public final void end(String uri) throws SAXException {
		// Advanced only after the element closes, so the format added at start keeps the order it
		// was given.
		drawingMLChartImporter.axisInformation.chartOrder++;

		drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
	}
}
