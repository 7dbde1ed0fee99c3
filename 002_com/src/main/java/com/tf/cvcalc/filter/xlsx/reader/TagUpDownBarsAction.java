/*
 * Does nothing when the element starts; when the up/down bars element ends, it copies a non-zero
 * gap width from axis information onto the up and down bars of the chart format selected by
 * chartOrder.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Updates gap width for existing up and down bars.
 */
final class TagUpDownBarsAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagUpDownBarsAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /**
     * All the work waits for end, by which point the child elements have been processed.
     */
    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // upDownBars
    }

    /**
     * A gap of 0 changes nothing, so each bar keeps the gap it was given when it was created.
     */
    @Override
    public final void end(String uri) throws SAXException {
        // upDownBars
        if (this.drawingMLChartImporter.axisInformation.upDownBarGap != 0) {
            // set up and down bars' gap width
            if (this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder).upBar != null) {
                // Each bar is updated only if it exists; for example, a chart with up bars but no
                // down bars changes only upBar.
                this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder).upBar.m_dropBarOption.m_sGap = this.drawingMLChartImporter.axisInformation.upDownBarGap;
            }

            if (this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder).downBar != null) {
                this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder).downBar.m_dropBarOption.m_sGap = this.drawingMLChartImporter.axisInformation.upDownBarGap;
            }
        }
    }
}
