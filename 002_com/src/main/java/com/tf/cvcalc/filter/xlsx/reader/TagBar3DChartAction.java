/*
 * Finishes a 3D bar chart element; start does nothing. In end, it takes the chart format at the
 * current draw order, makes sure its group data format has an ExtraRec, and copies that record's
 * circular flag and type into each series in the last series' chart group. If the bar is not
 * clustered, stacked or 100 percent and the group has no slot-2 axis, it creates a series axis
 * with 3D tick, line and area defaults and floor and wall styling. Finally it advances the draw
 * order and applies the default 3D fills to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagBar3DChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBar3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {
    }

    public final void end(String name) throws SAXException {

        // The format is looked up by chartOrder before the increment at the end of this method.
        ChartFormatDoc lastChartFormatDoc = this.drawingMLChartImporter.chartDoc.getChartFormatDoc(this.drawingMLChartImporter.axisInformation.chartOrder);

        ExtraRec extraRec = lastChartFormatDoc.chartGroupDataFormat.extraFormat;
        // A missing ExtraRec is created and attached, so the series loop below always has a
        // source.
        if (extraRec == null) {
            extraRec = new ExtraRec();
            lastChartFormatDoc.chartGroupDataFormat.extraFormat = extraRec;
        }

        for (int si = 0; si < this.drawingMLChartImporter.chartDoc.getDataSeriesCount(); si++) {
            // Only series whose group index equals the last series' group are updated. For
            // example, with series in groups 0, 0 and 1, only the third is changed.
            if (this.drawingMLChartImporter.chartDoc.getDataSeriesAt(si).chartGroupIndex.m_sChartGroupIndex ==
                this.drawingMLChartImporter.chartDoc.getDataSeriesAt(this.drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).
                chartGroupIndex.m_sChartGroupIndex) {

                this.drawingMLChartImporter.chartDoc.getDataSeriesAt(si).seriesFormat.extraFormat.m_isCircular = extraRec.m_isCircular;
                this.drawingMLChartImporter.chartDoc.getDataSeriesAt(si).seriesFormat.extraFormat.m_bType = extraRec.m_bType;
            }
        }

        // A series axis is added only for a bar chart that is not clustered, not stacked and not
        // 100 percent. The casts require the chart type to be a BarRec.
        if (!lastChartFormatDoc.optionFor3D.isCluster()) {
            if (!((BarRec) lastChartFormatDoc.chartType).is100Percent() &&
                !((BarRec) lastChartFormatDoc.chartType).isStacked()) {
                AxisDoc axisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                        this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);

                // An existing slot-2 axis, such as one built from a serAx element, is left
                // unchanged.
                if (axisDoc == null) {
                    axisDoc = new AxisDoc(this.drawingMLChartImporter.chartDoc, (short) 2, new CatSerRangeRec(), null);
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 2, axisDoc);

                    axisDoc.tickRec.backMode = 1;
                    axisDoc.tickRec.labelPosition = 3;
                    axisDoc.tickRec.majorType = 2;
                    axisDoc.tickRec.minorType = 0;

                    axisDoc._3Dline = new AxisLineDoc((short) 3);

                    axisDoc._3Darea = new AreaFormatRec();

                    this.drawingMLChartImporter.applyDefaultStyleToFloorAndWalls(axisDoc);
                }
            }
        }

        // Incrementing here keeps the draw order in step with the area-chart handler, which
        // increments at the end in the same way.
        this.drawingMLChartImporter.axisInformation.chartOrder++;
        this.drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
    }

}
