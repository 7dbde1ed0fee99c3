package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:plotVisOnly
 */
final class TagPlotVisOnlyAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagPlotVisOnlyAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        // Sets if only the visible cells from the spreadsheet should be plotted.
        final boolean plotVisOnly = XlsxReadUtil.isTrue(att.getValue("val"));
        // The flag is stored on the chart's sheet properties. A missing val is passed to
        // XlsxReadUtil.isTrue as it stands.
        drawingMLChartImporter.chartDoc.shtPropsRec.setVisibleCellOnly(plotVisOnly);
    }
}
