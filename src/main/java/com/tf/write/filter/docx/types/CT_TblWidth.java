package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A width of a table, row or cell (w:w and w:type).
 */
public final class CT_TblWidth {

    private CT_TblWidth() {
    }

    public static int getW(Attributes attrs) throws SAXException {
        // Signed twips; callers check isWDefined first and store 0 when w:w is absent.
        return ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w"));
    }

    public static boolean isWDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w") != null;
    }

    /** The type of the width, an index in ITableValue.W_TYPE_NAME ("nil", "pct", "dxa", "auto"); dxa when not given. */
    public static int getType(Attributes attrs) throws SAXException {
        String type = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        if (type == null) {
            // 2 is the index of "dxa" in W_TYPE_NAME, so an untyped width is taken as twips.
            return 2;
        }
        String[] names = com.tf.write.constant.ITableValue.W_TYPE_NAME;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(type)) {
                return i;
            }
        }
        // An unrecognized type stops parsing with a SAXException instead of falling back to a
        // default.
        throw new SAXException("invalid ST_TblWidth value : " + type);
    }
}
