/*
 * Tells whether a bookmark element's attributes carry an id in the WordprocessingML main
 * namespace.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A bookmark start (w:bookmarkStart).
 */
public final class CT_Bookmark {

    private CT_Bookmark() {
    }

    public static boolean isIdDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id") != null;
    }
}
