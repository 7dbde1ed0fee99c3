/*
 * Starting a category element gives the last series a new category reference, an AIRec built with
 * byte 2, which replaces any reference it held.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.AIRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagCatAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagCatAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        // A series must already exist, because the index used is getDataSeriesCount() - 1.
        drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesCategoryAIRec = new AIRec((byte) 2);
    }
}
