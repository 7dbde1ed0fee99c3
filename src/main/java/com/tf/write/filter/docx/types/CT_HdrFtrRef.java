package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A reference to a header or footer part (w:headerReference, w:footerReference).
 */
public final class CT_HdrFtrRef {

    private CT_HdrFtrRef() {
    }

    /** The relationship id of the part. */
    public static String getId(Attributes attrs) {
        // Read from the relationships namespace, not w:; null when r:id is absent.
        return attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
    }

    /** The pages it is for, as the story type of the model (1 odd/default, 2 even, 4 first). */
    public static int getType(Attributes attrs) throws SAXException {
        // The ST_HdrFtr name is converted to the model's story type code.
        return ST_HdrFtr.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).toWriteValue();
    }
}
