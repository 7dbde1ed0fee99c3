package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:valAx/c:crossBetween: whether the value axis crosses the category axis between categories (between) or at them (midCat); kept per chart group.
 */
final class TagCrossBetweenAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagCrossBetweenAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        int group = drawingMLChartImporter.axisInformation.currentChartGroupIndex;
        // With no current group, or an index past the array, the value is dropped rather than
        // failing. midCat, or any val other than between, stores false.
        if (val == null || group < 0 || group >= drawingMLChartImporter.axisInformation.isAxisCrossBetween.length)
            return;
        drawingMLChartImporter.axisInformation.isAxisCrossBetween[group] = val.equals("between");
    }

}
