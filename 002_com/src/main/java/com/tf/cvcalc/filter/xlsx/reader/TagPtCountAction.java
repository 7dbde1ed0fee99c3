/*
 * Reads the point count of a ptCount element into the last data series, choosing the field by the
 * entry four places from the end of the importer's trace: bubbleSize sets bubbleCount, while val
 * or yVal set both valueCount and categoryCount.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:ptCount
 */
final class TagPtCountAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagPtCountAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        short ptCount = 0;

        try {
            // A missing val or one outside the short range throws NumberFormatException, which is
            // logged and ends the method with no series changed.
            ptCount = Short.parseShort(att.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return;
        }

        // The size check keeps the index size() - 4 from going negative; with fewer entries
        // nothing is written.
        if (drawingMLChartImporter.trace.size() >= 4) {
            if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("bubbleSize")) {
                drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.bubbleCount = ptCount;
            } else if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("val")
                    || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("yVal")) {
                drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.valueCount = ptCount;
                drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.categoryCount = ptCount;
            }
        }
        
    }
}
