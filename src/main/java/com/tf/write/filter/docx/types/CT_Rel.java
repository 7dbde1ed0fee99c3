/*
 * Returns the r:id of a relationship reference, looked up in the relationships namespace, or null
 * when it is absent.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A relationship reference: its r:id.
 */
public final class CT_Rel {

    private CT_Rel() {
    }

    public static String getId(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
    }
}
