package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.AxcExtRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ol>
 * <li>onCv ë¸ëê³¼ ê´ë ¨ ì°¨í¸ í¨íê° ì ì©ë ê²½ì°ì ì¸ë¡ì¶ì ê¸°ì¤ì ì§ìíë¤. ì¶ì ë ì§ì ìì íë¯¸ììì ë¨, ì ë¨ìë¥¼ ê°ê° ì§ì
 * )</li>
 * </ol>
 *
 */
final class TagBaseTimeUnitAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBaseTimeUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    /**
     * Reads baseTimeUnit and stores it on axis 0 of the current chart group.
     */
    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        String val = att.getValue("val");

        // Mapping: days=0, months=1, years=2; a missing or unknown value falls back to 0 (days).
        short baseUnit = 0; // (enum){days, months, years}

        if (val != null) {
            if (val.equals("days")) {
                baseUnit = 0;
            } else if (val.equals("months")) {
                baseUnit = 1;
            } else if (val.equals("years")) {
                baseUnit = 2;
            }
        }
        AxisDoc axis = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc(
                (byte) 0);

        // If axis 0 does not exist yet, the value is dropped rather than kept.
        if (axis != null) {
            // Creates the extended axis record on demand so only baseUnit is set and other
            // defaults stay.
            if (axis.axisOption == null) {
                axis.axisOption = new AxcExtRec();
            }
            axis.axisOption.baseUnit = baseUnit;
        }
    }
}
