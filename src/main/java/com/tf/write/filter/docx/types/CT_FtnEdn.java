/*
 * Reads the attributes of a footnote or endnote element: the numeric w:id, whether w:type is
 * present, and the note kind as a position in a fixed list of names. Every reader looks its
 * attribute up in the main namespace.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A footnote or an endnote (w:footnote, w:endnote).
 */
public final class CT_FtnEdn {

    private CT_FtnEdn() {
    }

    public static int getId(Attributes attrs) throws SAXException {
        // A missing or non-numeric id makes ST_DecimalNumber throw a SAXException.
        return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
    }

    public static boolean isTypeDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type") != null;
    }

    /** The kind of note, an index in INoteValue.STR_TYPE. */
    public static int getType(Attributes attrs) throws SAXException {
        String type = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        // The array order gives the result: normal 0, separator 1, continuationSeparator 2,
        // continuationNotice 3.
        String[] names = { "normal", "separator", "continuationSeparator", "continuationNotice" };
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(type)) {
                return i;
            }
        }
        // An absent type is null and matches no name, so it also ends here; isTypeDefined tests
        // for that beforehand.
        throw new SAXException("invalid ST_FtnEdn value : " + type);
    }
}
