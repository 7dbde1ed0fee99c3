/*
 * Handles a 3D area chart element in a chart part. When the element starts, a ChartFormatDoc is
 * built using chart type 6, an AreaRec, 3D options from create3DRec and a fresh series format
 * record. That document is added to the chart group at currentChartGroupIndex. When the element
 * ends, chartOrder is advanced and the default 3D fills are applied to the data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.AreaRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * TagArea3DChartAction
 */
final class TagArea3DChartAction extends TagAction {

    /** The manager. */
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * Constructor
     */
    TagArea3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.cvcalc.filter.xlsx.reader.TagAction#start(java.lang.String,
     *      org.xml.sax.Attributes)
     */
    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // 6 is the 3D area chart type
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 6, null);

        ChartFormatDoc oCharFmtDoc = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        // Reads chartOrder before end() increments it; if it is 0 here, this format draws at 0 and
        // the next chart format at 1.
        oCharFmtDoc.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;
        oCharFmtDoc.setChartTypeRec(new AreaRec());
        oCharFmtDoc.is3D = true;
        oCharFmtDoc.optionFor3D = drawingMLChartImporter.create3DRec((byte) 6);
        oCharFmtDoc.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        oCharFmtDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
        oCharFmtDoc.type = 6;

        // Added to the group selected by currentChartGroupIndex, which must already exist.
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(
                oCharFmtDoc);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.cvcalc.filter.xlsx.reader.TagAction#end(java.lang.String)
     */
    @Override
    public final void end(String localName) throws SAXException {
        // Advanced only at element end, so nested elements still see this format's draw order.
        drawingMLChartImporter.axisInformation.chartOrder++;

        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
    }

}
