package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:dLbl: the label of one data point of the last series read; its idx child names the point.
 */
final class TagDLblAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagDLblAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /**
     * Only the point flag is reset here. isDLblsShowLegendKey, which belongs to the enclosing
     * dLbls, keeps the value that dLbls set.
     */
    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // Each point label starts with no legend key shown until its showLegendKey says so.
        drawingMLChartImporter.axisInformation.isDLblShowLegendKey = false;
    }
}
