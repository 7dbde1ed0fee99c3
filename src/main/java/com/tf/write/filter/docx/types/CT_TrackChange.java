/*
 * Reads the attributes of a tracked change: the numeric w:id, the author, the date, and presence
 * tests for author and date. All lookups use the main WordprocessingML namespace. Only id is
 * converted and checked here; author and date are passed through as text.
 */
package com.tf.write.filter.docx.types;

import com.tf.write.model.struct.HDate;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A tracked change (w:ins, w:del, w:rPrChange...): its id, author and date.
 */
public final class CT_TrackChange {

    private CT_TrackChange() {
    }

    public static int getId(Attributes attrs) throws SAXException {
        // The id must be present and numeric, else ST_DecimalNumber throws a SAXException.
        return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
    }

    public static String getAuthor(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
    }

    /**
     * Author and date are optional, so these tests let a caller skip them when they are absent.
     */
    public static boolean isAuthorDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author") != null;
    }

    public static boolean isDateDefined(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date") != null;
    }

    /** The date of the change (an xsd:dateTime such as 2012-11-22T15:27:00Z). */
    public static HDate getDate(Attributes attrs) {
        // HDate receives the raw text, which is null when the date is absent, so isDateDefined is
        // the check to use first.
        return new HDate(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date"));
    }
}
