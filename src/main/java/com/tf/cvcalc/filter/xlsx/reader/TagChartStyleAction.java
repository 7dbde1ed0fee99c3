package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:style: the built-in chart style (1 to 48) the default formats of the chart come from. The Office 2010 form (c14:style) numbers the same styles from 101.
 */
final class TagChartStyleAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagChartStyleAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        // A missing or empty val keeps styleValue as it was.
        if (val == null || val.length() == 0)
            return;
        try {
            int style = Integer.parseInt(val);
            // Values above 100 are shifted down by 100, so c14 style 102 and c style 2 give the
            // same styleValue.
            drawingMLChartImporter.styleValue = style > 100 ? style - 100 : style;
        } catch (NumberFormatException e) {
            // A malformed style keeps the default style.
        }
    }

}
