/*
 * Turns a bar chart's direction element into a bar chart format. start reads the val attribute,
 * passes it with format index 0 to the importer's axis information, and appends a new BarRec-based
 * format to the chart group at currentChartGroupIndex. The format takes the importer's current
 * chartOrder as its draw order and a gap of 150, and gets 3D options when the importer's parent is
 * bar3DChart. After the append, the group's last format is set vertical for col or horizontal for
 * bar, and bar also sets isBarDirectionX on the shared axis information.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ol>
 * <li>ë¹ê´  ì°¨í¸ì ë§ë ë¹ê´ ëë¡ ëì¤ê¸° ë°©í¥ì í´ë¹íë¤.</li>
 * </ol>
 *
 */
final class TagBarDirAction extends TagAction {
    /**
     * Importer whose chartDoc, axisInformation and parent name this action reads and changes.
     */
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBarDirAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        String strBarDirection = att.getValue("val");

        // This value is "col" by default.
        if (strBarDirection == null || strBarDirection.length() == 0)
            strBarDirection = "col";

        // The direction string reaches axisInformation as read, so a value other than col or bar
        // is passed on unchanged.
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 0, strBarDirection);

        // existence of bar element
        ChartFormatDoc chartformatDoc = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        chartformatDoc.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        BarRec barTypeRec = new BarRec();

        chartformatDoc.setChartTypeRec(barTypeRec);

        if (drawingMLChartImporter.getParent().equals("bar3DChart")) {
            chartformatDoc.is3D = true;
            chartformatDoc.optionFor3D = drawingMLChartImporter.create3DRec((byte) 0);
        }

        chartformatDoc.type = 0;

        chartformatDoc.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        chartformatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();

        ((BarRec) chartformatDoc.chartType).gap = 150;

        // A group must already exist at currentChartGroupIndex, since the new format is appended
        // to it and read back right after.
        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .addChartFormat(chartformatDoc);

        ChartGroupDoc chartgroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);

        // A val other than col or bar matches neither branch, so the horizontal flag keeps the
        // value BarRec gave it.
        if (chartgroup.getChartFormatItemAt(chartgroup.chartFormatList.size() - 1).chartType instanceof BarRec) {
            if (strBarDirection.equals("col")) {
                ((BarRec) chartgroup.getChartFormatItemAt(chartgroup.chartFormatList.size() - 1).chartType).setHorizontalBar(false);
            } else if (strBarDirection.equals("bar")) {
                ((BarRec) chartgroup.getChartFormatItemAt(chartgroup.chartFormatList.size() - 1).chartType).setHorizontalBar(true);
                drawingMLChartImporter.axisInformation.isBarDirectionX = true;
            }
        }
    }
}
