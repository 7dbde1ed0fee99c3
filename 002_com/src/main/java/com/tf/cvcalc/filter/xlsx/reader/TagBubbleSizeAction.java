/*
 * When a bubble size element ends, gives the last series a default bubble size reference if it has
 * none with a formula. A missing AIRec, or one whose formula is null, is replaced by a new AIRec
 * built with byte 3 and refType 0x1. The series' bubbleCount is copied from its valueCount, and
 * its format gets a fresh SerFmtRec with m_grbit 0. When a formula is present, nothing changes.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.SerFmtRec;

import org.xml.sax.SAXException;

final class TagBubbleSizeAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBubbleSizeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).bubbleSizeAIRec == null ||
                drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).bubbleSizeAIRec.formula == null) {
            AIRec bubbleSizeAIRec = new AIRec((byte) 3);
            bubbleSizeAIRec.refType = 0x1;
            // For example, a series with valueCount 5 gets bubbleCount 5.
            drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.bubbleCount =
            		drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.valueCount;
            drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).bubbleSizeAIRec = bubbleSizeAIRec;
            // seriesFormat must be non-null here, and any SerFmtRec it held before is replaced.
            drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.dataSeriesOption = new SerFmtRec();
            drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.dataSeriesOption.m_grbit = 0;
        }
    }
}
