/*
 * Returns the raw instruction text of a simple field from w:instr, or null when the attribute is
 * absent.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A simple field (w:fldSimple).
 */
public final class CT_SimpleField {

    private CT_SimpleField() {
    }

    public static String getInstr(Attributes attrs) {
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr");
    }
}
