/*
 * Reads the boolean val attribute of an auto element and writes it into the options of the axis in
 * slot 0 of the current chart group. The value goes into isAutoDate only when the parent element
 * is dateAx, and into isAutoBase for every parent.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagAutoAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAutoAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {

        boolean bAuto = XlsxReadUtil.isTrue(atts.getValue("val"));

        // Axis slot 0 is written without a null check, so it must already exist in the current
        // group.
        if ((this.drawingMLChartImporter.getParent().equals("dateAx")))
        {
            AxisDoc axisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                    this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);

            axisDoc.axisOption.isAutoDate = bAuto;
        }

        AxisDoc axisDoc2 = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
        axisDoc2.axisOption.isAutoBase = bAuto;
    }

}
