/*
 * Parses the val attribute of a backward element as a double and stores it as the backcast value
 * of the trendline most recently added to the chart document. A value that does not parse is
 * logged, and nothing is changed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagBackwardAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBackwardAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {

        double num;

        try {
            // The result is written to the last entry of the trendline list, so a trendline must
            // already have been added.
            num = Double.parseDouble(atts.getValue("val"));

        } catch (NumberFormatException nfe) {
            TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
            return;
        }

        // Set the last trendline's backward forecast value
        this.drawingMLChartImporter.chartDoc.getTrendLineDoc(this.drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat.numBackcast = num;

    }

}
