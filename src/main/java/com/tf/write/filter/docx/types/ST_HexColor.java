package com.tf.write.filter.docx.types;

import com.tf.write.model.struct.AutoableColor;

import org.xml.sax.SAXException;

/**
 * A color of WordprocessingML: "auto" or six hexadecimal digits RRGGBB.
 */
public final class ST_HexColor {

    private ST_HexColor() {
    }

    public static AutoableColor toWriteValue(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_HexColor's null.");
        }
        if ("auto".equalsIgnoreCase(s)) {
            return AutoableColor.AUTO;
        }
        try {
            return new AutoableColor(0xFF000000 | Integer.parseInt(s.trim(), 16));
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_HexColor value : " + s);
        }
    }
}
