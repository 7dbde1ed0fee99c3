package com.tf.cvcalc.filter.xlsx.reader;

/**
 * c:fmtId: the format id of a pivot chart's source (under pivotSource). Pivot charts take their
 * formats from the pivot table, so the id is recognised and not kept.
 */
final class TagFmtIdAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * There is no start, end or characters override here, so nothing of the element is stored.
     */
    TagFmtIdAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
}
