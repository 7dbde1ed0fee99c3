package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value type of a decimal number (an int of WordprocessingML).
 */
public final class ST_DecimalNumber {

    private ST_DecimalNumber() {
    }

    /** The value of the attribute text <code>s</code>. */
    public static int toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_DecimalNumber's null.");
        }
        try {
            // trim lets padded text through. Values beyond the int range raise
            // NumberFormatException and also end as a SAXException.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_DecimalNumber value : " + s);
        }
    }
}
