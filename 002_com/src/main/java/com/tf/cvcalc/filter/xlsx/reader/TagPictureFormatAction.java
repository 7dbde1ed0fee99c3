/*
 * Handles a pictureFormat element by finding the PICFRec of the chart part that encloses it and
 * setting its picture type from the val attribute. The importer's getAncestor() result picks the
 * target: the last data series, one element format of that series, or the 3D picture record of an
 * axis document in chart group 0. The record is created and attached on first use, so a later
 * element for the same target updates that same record.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.PICFRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:pictureFormat
 */
final class TagPictureFormatAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagPictureFormatAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        final String val = att.getValue("val");
        PICFRec picfRec;

        // The series branch reads the last series in chartDoc, so the enclosing series must
        // already have been added before this element starts.
        if (drawingMLChartImporter.getAncestor().equals("ser")) {
            picfRec = drawingMLChartImporter.chartDoc.getDataSeriesAt(
                drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.picfRec;

            if (picfRec == null) {
                picfRec = new PICFRec();
                drawingMLChartImporter.chartDoc.getDataSeriesAt(
                    drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesFormat.picfRec = picfRec;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("dPt")) {
            // axisInformation.currentIdx selects which element format of the last series receives
            // the record.
            picfRec = drawingMLChartImporter.chartDoc.getDataSeriesAt(
                drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).getElementFormatItemAt(
                drawingMLChartImporter.axisInformation.currentIdx).picfRec;

            if (picfRec == null) {
                picfRec = new PICFRec();
                drawingMLChartImporter.chartDoc.getDataSeriesAt(
                    drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).getElementFormatItemAt(
                    drawingMLChartImporter.axisInformation.currentIdx).picfRec = picfRec;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("floor")) {
            AxisDoc axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1);
            picfRec = axisDoc._3Dpic;

            if (picfRec == null) {
                picfRec = new PICFRec();
                axisDoc._3Dpic = picfRec;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("backWall") || drawingMLChartImporter.getAncestor().equals("sideWall")) {
            AxisDoc axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0);
            picfRec = axisDoc._3Dpic;

            if (picfRec == null) {
                picfRec = new PICFRec();
                axisDoc._3Dpic = picfRec;
            }
        } else {
            // Any other ancestor leaves every record untouched and val goes unused.
            return;
        }

        // A missing or unrecognized val keeps whatever pictureType the record already holds; for
        // example "stack" gives 2.
        if (val != null) {
            if (val.equals("stretch")) {
                picfRec.pictureType = 1;
            } else if (val.equals("stack")) {
                picfRec.pictureType = 2;
            } else if (val.equals("stackScale")) {
                picfRec.pictureType = 3;
            }
        }
    }
}
