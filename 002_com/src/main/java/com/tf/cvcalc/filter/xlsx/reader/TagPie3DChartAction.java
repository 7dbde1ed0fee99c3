/*
 * Builds a 3D chart format when a pie3DChart element starts and finishes it when the element ends.
 * start registers format code 4 with axisInformation, creates a ChartFormatDoc with a PieRec, a 3D
 * record and a data format, adds it to the current chart group and sets that group's axis
 * documents 0 and 1 to null. end advances the shared chartOrder counter and applies the importer's
 * 3D fill defaults to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * c:pie3DChart
 */
final class TagPie3DChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagPie3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {

        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 4, null);

        ChartFormatDoc cfd = new ChartFormatDoc(drawingMLChartImporter.chartDoc);

        // drawOrder takes the counter that end() increments, so the first chart element gets the
        // initial value and each later one gets the next.
        cfd.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        final PieRec chartRec = new PieRec();

        cfd.setChartTypeRec(chartRec);
        // Without a recorded rotY the PieRec keeps its own default start angle.
        if (drawingMLChartImporter.axisInformation.isRotY) {
            ((PieRec) cfd.chartType).startAngle = drawingMLChartImporter.axisInformation.rotY;
        }
        cfd.is3D = true;
        cfd.optionFor3D = drawingMLChartImporter.create3DRec((byte) 4);
        cfd.type = 4;

        DataFormatDoc dfd = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        dfd.dataPieFormat = new PieFormatRec();
        dfd.dataSeriesOption = new SerFmtRec();

        cfd.chartGroupDataFormat = dfd;

        // All three calls go to the group at currentChartGroupIndex, and the format is added
        // before the axis documents are cleared.
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(cfd);
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisDoc(
            (byte) 0, null);
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisDoc(
            (byte) 1, null);

    }

    /** 
     * {@inheritDoc}
     */
    public final void end(String name) throws SAXException {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
    }
}
