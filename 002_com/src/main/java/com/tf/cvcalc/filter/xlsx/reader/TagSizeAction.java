package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:size action
 */
final class TagSizeAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagSizeAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * Occur when start tag
	 * 
	 * @param name the qualified name (with prefix), or the empty string if qualified names are not available
	 * @param attributes the attributes attached to the element. If there are no attributes,
	 *        it shall be an empty Attributes object 
	 * @throws SAXException any SAX exception, possibly wrapping another exception
	 */
	@Override
	public final void start(String name, Attributes attributes) throws SAXException {

		//ex)
		//		<c:marker>
		//			<c:symbol val="triangle"/>
		//			<c:size val="16"/>
		//			<c:spPr>
		//				<a:solidFill>
		//					<a:srgbClr val="FF2E00"/>
		//				</a:solidFill>
		//			</c:spPr>
		//		</c:marker>

		String strVal = attributes.getValue("val");
		
		// if strVal is null, value will be intialized to 100. 
		short value = (short)100;
		
		try {
			// The short multiply overflows for val above 1638; e.g. 2000 * 20 = 40000 wraps to a
			// negative number.
			value = (short) (Short.parseShort(strVal) * 20);
		} catch (NumberFormatException e) {
		}
		
		SeriesDoc dataSeriesDoc = 
			drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1);

		DataFormatDoc dataFormatDoc = null;
		// A marker under ser sizes the whole series and one under dPt sizes only the current
		// point; any other ancestor is ignored.
		if (drawingMLChartImporter.getAncestor().equals("ser")) {
			dataFormatDoc = dataSeriesDoc.seriesFormat;
			if (dataFormatDoc == null) {
				dataFormatDoc = new DataFormatDoc(drawingMLChartImporter.chartDoc);
				dataSeriesDoc.seriesFormat = dataFormatDoc;
			}
		} else if (drawingMLChartImporter.getAncestor().equals("dPt")) {
			dataFormatDoc = 
				dataSeriesDoc.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
			if (dataFormatDoc == null) {
				dataFormatDoc = drawingMLChartImporter.makeDataPointFormat(dataSeriesDoc);
			}
		} else {
			return;
		}
			
		if (dataFormatDoc.dataMarkerFormat == null) {
			// A missing marker format is filled from the importer's default so that only the size
			// changes.
			dataFormatDoc.dataMarkerFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
		}

		dataFormatDoc.dataMarkerFormat.markerSize = value;
	}
}
