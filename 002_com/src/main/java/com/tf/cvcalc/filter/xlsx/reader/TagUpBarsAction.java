/*
 * When an up bars element starts, this action creates a drop bar, gives it the up-bar default
 * style and the gap width stored in axis information, and sets it as upBar on the last chart
 * format of the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DropBarDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Initialises an up-bar.
 */
final class TagUpBarsAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagUpBarsAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // upBars
        final ChartGroupDoc chartGroup = this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        // The bar is attached to the last entry of the group's chart format list, so the current
        // chart group must already hold at least one chart format.
        final DropBarDoc upBar = new DropBarDoc(this.drawingMLChartImporter.chartDoc);

        // initialize
        this.drawingMLChartImporter.applyDefaultStyleToUpDownBars(upBar, true);

        // set up bar's gap width
        upBar.m_dropBarOption.m_sGap = this.drawingMLChartImporter.axisInformation.upDownBarGap;

        // attach to the last chart format of the current chart group
        chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1).upBar = upBar;
    }
}
