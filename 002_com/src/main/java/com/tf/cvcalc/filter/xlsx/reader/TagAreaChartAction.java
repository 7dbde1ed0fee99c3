/*
 * Handles an area-chart element during chart import. On start it builds a chart format with an
 * AreaRec type record, a fresh group data format with its own SerFmtRec, and the importer's
 * current draw order, then appends it to the chart group selected by the importer's current group
 * index. On end it advances the shared draw-order counter and applies the default 2D fill styles
 * to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagAreaChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAreaChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {

        // Runs before the format is built, so the importer's axis state already holds this group's
        // format index when the format is added below.
        this.drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 6, null);
        ChartFormatDoc chartFormatDoc = new ChartFormatDoc(this.drawingMLChartImporter.chartDoc);

        // The draw order comes from chartOrder, which end() increments, so each chart-type element
        // handled this way gets the next order value.
        chartFormatDoc.chartFormatOption.drawOrder = this.drawingMLChartImporter.axisInformation.chartOrder;

        chartFormatDoc.setChartTypeRec(new AreaRec());

        chartFormatDoc.chartGroupDataFormat = new DataFormatDoc(this.drawingMLChartImporter.chartDoc);
        chartFormatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();

        chartFormatDoc.type = 6;
        this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormatDoc);
    }

    public final void end(String name) throws SAXException {
        this.drawingMLChartImporter.axisInformation.chartOrder++;
        this.drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
    }

}
