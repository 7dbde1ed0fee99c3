package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:rAngAx
 */
final class TagRAngAxAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagRAngAxAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        // Sets if the perspective data value axis values are rendered at right angles
        final boolean val = XlsxReadUtil.isTrue(att.getValue("val"));
        // isRAngAx records that the element was present, separately from its value.
        drawingMLChartImporter.axisInformation.rAngAx = val;
        drawingMLChartImporter.axisInformation.isRAngAx = true;
    }
}
