/*
 * Marks the importer as inside a pivotFmts element: isPivot is true from start until end, and each
 * start also records the pivot-chart case in the importer's unsupported-data list.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:pivotFmts
 */
final class TagPivotFmtsAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagPivotFmtsAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        drawingMLChartImporter.axisInformation.isPivot = true;
        drawingMLChartImporter.fillUnsupportedList(UnSupportedData.CALC_PIVOT_CHART);
    }

    /** 
     * {@inheritDoc}
     */
    public final void end(String name) throws SAXException {
        // Reset on end so that elements after pivotFmts no longer see isPivot set.
        drawingMLChartImporter.axisInformation.isPivot = false;
    }
}
