/*
 * Reads the left indentation of a w:ind element in two units: a signed twips measure from left, or
 * a decimal count from leftChars.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The indentation of a paragraph (w:ind).
 */
public final class CT_Ind {

    private CT_Ind() {
    }

    public static int getLeft(Attributes attrs) throws SAXException {
        return ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left"));
    }

    /**
     * Only tests presence, so a caller can avoid calling getLeft when left is absent.
     */
    public static boolean isLeftDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left") != null;
    }

    /**
     * leftChars goes through ST_DecimalNumber, so it must be present and a whole number or a
     * SAXException is thrown.
     */
    public static int getLeftChars(Attributes attrs) throws SAXException {
        return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftChars"));
    }
}
