package com.tf.cvcalc.filter.xlsx.reader;

/**
 * c:showDLblsOverMax: whether data labels over the axis maximum are shown. The chart model (as the
 * binary chart records it) keeps no such setting, so the tag is recognised and its value left
 * unread, as the other recognised tags without a model counterpart are.
 */
final class TagShowDLblsOverMaxAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * Only the constructor is given here, so the tag gets the inherited handling and its val is
     * never read.
     */
    TagShowDLblsOverMaxAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
}
