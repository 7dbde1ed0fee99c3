/*
 * Parses a non-negative decimal attribute into an int. It throws SAXException on null, non-numeric
 * or negative text.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value type of an unsigned decimal number of WordprocessingML.
 */
public final class ST_UnsignedDecimalNumber {

    private ST_UnsignedDecimalNumber() {
    }

    public static int toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_UnsignedDecimalNumber's null.");
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. A text such as "12a" throws
            // NumberFormatException, which the catch below reports as a SAXException.
            long value = Long.parseLong(s.trim());
            if (value < 0) {
                // This is thrown inside the try but is not caught there, since the catch takes
                // only NumberFormatException. For example, "-5" leaves with this message.
                throw new SAXException("invalid ST_UnsignedDecimalNumber value : " + s);
            }
            return (int) value;
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_UnsignedDecimalNumber value : " + s);
        }
    }
}
