package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.SAXException;

/**
 * cdr:y: the top (from) or bottom (to) of a shape on a chart, as a part of the chart height.
 */
final class TagChartDrawingYAction extends StringTagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingYAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    @Override
    protected final void handleString(String value) throws SAXException {
        double ratio;
        try {
            // Text that is not a number leaves the corner unchanged. The value is a fraction, so
            // 0.5 puts the edge halfway down the chart.
            ratio = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The parent tag decides which corner of the relative anchor gets the value.
        if (drawingMLChartDrawingImporter.getParent().equals("from")) {
            drawingMLChartDrawingImporter.property.fromY = ratio;
        } else if (drawingMLChartDrawingImporter.getParent().equals("to")) {
            drawingMLChartDrawingImporter.property.toY = ratio;
        }
    }

}
