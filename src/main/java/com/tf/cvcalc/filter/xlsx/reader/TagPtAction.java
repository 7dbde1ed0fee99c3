package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:pt: a point of a number or string cache; its idx is the index the value (c:v) is kept under.
 */
final class TagPtAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagPtAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String idx = attrs.getValue("idx");
        if (idx == null)
            return;
        try {
            // An idx past the short range, such as 40000, is treated as malformed, and pointIndex
            // keeps the previous point's index.
            drawingMLChartImporter.pointIndex = Short.parseShort(idx);
        } catch (NumberFormatException e) {
            return;
        }
        // This tracks the highest idx over every series. Points 0 to 9 in one series and 0 to 4 in
        // another leave 9.
        if (drawingMLChartImporter.pointIndex > drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs) {
            drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs = drawingMLChartImporter.pointIndex;
        }
    }

}
