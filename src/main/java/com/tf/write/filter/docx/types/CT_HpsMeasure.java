/*
 * Reads the w:val attribute of a half-point measure element as an int, with the text converted by
 * ST_UnsignedDecimalNumber.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A measure in half points in w:val.
 */
public final class CT_HpsMeasure {

    private CT_HpsMeasure() {
    }

    public static int getVal(Attributes attrs) throws SAXException {
        return ST_UnsignedDecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }
}
