/*
 * Sets the 3D bubble flag, read from val through XlsxReadUtil.isTrue, on a format chosen by the
 * importer's parent element. Under bubbleChart it goes to the series option of the last chart
 * format in the current group. Under ser it goes to the last series' own format, and under dPt to
 * that series' format at currentDataIdx. For ser and dPt, a missing format is made through
 * makeDataPointFormat and a missing SerFmtRec is created; any other parent changes nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ul>
 * <li>'3 ì°¨ììì Bubble Chart'ì ëí ì¤ì </li>
 * </ul>
 *
 */
final class TagBubble3DAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBubble3DAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        boolean bubble3D = XlsxReadUtil.isTrue(att.getValue("val"));

        // 3ì°¨ììì Bubble ë¥ì¸ì§ ì¬ë¶
        if (drawingMLChartImporter.getParent().equals("bubbleChart")) {
        	// No null check is made here: the bubble chart element's start gives the last format
        	// its SerFmtRec, so that element has to be processed first.
        	drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                    .getChartFormatItemAt(drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataSeriesOption
                    .setSeries3DBubble(bubble3D);
        } 
        // 'ser' íê·¸ ìëì 'bubble3D' íê·¸
        else if (drawingMLChartImporter.getParent().equals("ser")) {
        	SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1);
        	DataFormatDoc dataFormatDoc = seriesDoc.seriesFormat;
        	if(dataFormatDoc == null){
        		dataFormatDoc = drawingMLChartImporter.makeDataPointFormat(seriesDoc);
        	}
               
        	if (dataFormatDoc.dataSeriesOption == null) {
        		dataFormatDoc.dataSeriesOption = new SerFmtRec();
            }
        	dataFormatDoc.dataSeriesOption.setSeries3DBubble(bubble3D);
		}
        // 'dPt' íê·¸ ìëì 'bubble3D' íê·¸
        else if (drawingMLChartImporter.getParent().equals("dPt")) {
			SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1);
			// makeDataPointFormat receives only the series, not currentDataIdx; the format it
			// returns is the one that takes the flag.
			DataFormatDoc dataFormatDoc = seriesDoc.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
			if( dataFormatDoc == null) {
				dataFormatDoc = drawingMLChartImporter.makeDataPointFormat(seriesDoc);
			}

			if (dataFormatDoc.dataSeriesOption == null) {
				dataFormatDoc.dataSeriesOption = new SerFmtRec();
			}
			dataFormatDoc.dataSeriesOption.setSeries3DBubble(bubble3D);
		}
    }
}
