package com.tf.write.filter.docx.types;

import com.tf.write.model.struct.AutoableColor;

import org.xml.sax.SAXException;

/**
 * A color of WordprocessingML: "auto" or six hexadecimal digits RRGGBB; none given is auto.
 */
public final class ST_HexColor {

    private ST_HexColor() {
    }

    public static AutoableColor toWriteValue(String s) throws SAXException {
        // an absent colour (a w:border without w:color) is auto
        if (s == null || "auto".equalsIgnoreCase(s)) {
            return AutoableColor.AUTO;
        }
        try {
            // Forces the alpha byte to FF, so "FF0000" gives 0xFFFF0000. "AUTO" in any case is
            // taken as auto, and more than eight digits overflow int and throw.
            return new AutoableColor(0xFF000000 | Integer.parseInt(s.trim(), 16));
        } catch (NumberFormatException e) {
            throw new SAXException("invalid ST_HexColor value : " + s);
        }
    }
}
