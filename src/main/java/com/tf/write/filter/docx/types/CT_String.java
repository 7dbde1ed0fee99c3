package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;

/**
 * An element of WordprocessingML whose value is a string in its w:val attribute.
 */
public final class CT_String {

    private CT_String() {
    }

    /** The w:val attribute, or null. */
    public static String getVal(Attributes attrs) {
        // The lookup is namespace-qualified, so a val attribute without the w: namespace is not
        // found.
        return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    }
}
