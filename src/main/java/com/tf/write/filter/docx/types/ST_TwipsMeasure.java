package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value type of a measure in twips, not negative.
 */
public final class ST_TwipsMeasure {

    private ST_TwipsMeasure() {
    }

    /** The value of the attribute text <code>s</code>. */
    public static int toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_TwipsMeasure's null.");
        }
        try {
            // Decimal after trimming, so "1440" gives 1440; a fraction, a unit or a value past int
            // range throws.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_TwipsMeasure value : " + s);
        }
    }
}
