/*
 * Adjusts the chart format most recently added to the current chart group according to the val of
 * a radarStyle element, using standard when val is absent. filled swaps the type record for a
 * RadarAreaRec and clears chartLineVisible, which the radarChart handler's end reads to pick fill
 * defaults. marker makes sure the data format has a MarkerFormatRec. standard configures a marker
 * record and clears chartMarkerVisible. It relies on the radarChart start having already added a
 * format to that group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:radarStyle
 */
final class TagRadarStyleAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * First ctor.
     * @param drawingMLChartImporter
     */
    TagRadarStyleAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /** 
     * {@inheritDoc}
     */
    public final void start(String name, Attributes att) throws SAXException {
        // Sets the radar style
        String val = att.getValue("val");

        if (val == null) {
            val = "standard";
        }

        // The index chartFormatList.size() - 1 selects the format added most recently, and every
        // branch below works on that same format.
        ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);

        // Values other than filled, marker and standard change nothing.
        if (val.equals("filled")) {
            final RadarAreaRec radarAreaRec = new RadarAreaRec();
            radarAreaRec.setAxisLabelExist(true);
            chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1).setChartTypeRec(radarAreaRec);
            drawingMLChartImporter.axisInformation.chartLineVisible = false;
        } else if (val.equals("marker")) {
            // Only a missing marker record is created; an existing one keeps its settings.
            if (drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataMarkerFormat == null) {
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(
                    drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataMarkerFormat = new MarkerFormatRec();
            }
        } else if (val.equals("standard")) {
            MarkerFormatRec markerFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataMarkerFormat;

            // The record is created if absent so the fields below can be set without a null check.
            if (markerFormat == null) {
                markerFormat = new MarkerFormatRec();

                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(
                    drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataMarkerFormat = markerFormat;
            }

            // Automatic marker choice is turned off, both colours are hidden and markerType is set
            // to 0, while chartMarkerVisible is cleared alongside.
            markerFormat.isAuto = false;
            markerFormat.notShowBackColor = true;
            markerFormat.notShowForeColor = true;
            markerFormat.markerType = 0;
            drawingMLChartImporter.axisInformation.chartMarkerVisible = false;
            drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getChartFormatItemAt(
                drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).chartFormatList.size() - 1).chartGroupDataFormat.dataMarkerFormat = null;
        }
    }
}
