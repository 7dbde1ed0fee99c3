package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:dLbls: the data labels of a series or of a whole chart type. A series that sets its own labels
 * is marked in labelFlagSet, so that the chart type's label settings read later leave it as it is.
 */
final class TagDLblsAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagDLblsAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Each dLbls starts with no legend key shown until its showLegendKey says so.
        drawingMLChartImporter.axisInformation.isDLblsShowLegendKey = false;
        // The series being read is the last one added, so its index is the count minus one. With
        // no series yet, -1 would be added.
        if (drawingMLChartImporter.getParent().equals("ser")) {
            drawingMLChartImporter.axisInformation.labelFlagSet.add(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
        }
    }
}
