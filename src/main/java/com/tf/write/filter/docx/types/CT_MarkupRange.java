/*
 * Reads the w:id of a range mark such as a bookmark or comment range, or tests whether it is
 * present.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A range mark (bookmark, comment range): its id.
 */
public final class CT_MarkupRange {

    private CT_MarkupRange() {
    }

    public static int getId(Attributes attrs) throws SAXException {
        // A missing or non-numeric id throws a SAXException, for example "abc".
        return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
    }

    public static boolean isIdDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id") != null;
    }
}
