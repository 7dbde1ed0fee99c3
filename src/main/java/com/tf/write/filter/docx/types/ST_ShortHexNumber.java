package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value type of a two byte hexadecimal number of WordprocessingML (such as "04A0").
 */
public final class ST_ShortHexNumber {

    private ST_ShortHexNumber() {
    }

    public static int toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_ShortHexNumber's null.");
        }
        try {
            // Read as hexadecimal after trimming spaces; "04A0" gives 1184, and a non-hex digit
            // throws.
            return Integer.parseInt(s.trim(), 16);
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_ShortHexNumber value : " + s);
        }
    }
}
