package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value type of a four byte hexadecimal number of WordprocessingML (such as "0409").
 */
public final class ST_LongHexNumber {

    private ST_LongHexNumber() {
    }

    public static long toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_LongHexNumber's null.");
        }
        try {
            // Parsed as a long, so eight digits such as "FFFFFFFF" give 4294967295 instead of
            // overflowing int; more than sixteen digits still throw.
            return Long.parseLong(s.trim(), 16);
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_LongHexNumber value : " + s);
        }
    }
}
