package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element whose value is a decimal number in w:val.
 */
public final class CT_DecimalNumber {

    private CT_DecimalNumber() {
    }

    public static int getVal(Attributes attrs) throws SAXException {
        // How an absent or malformed w:val is converted is left to ST_DecimalNumber.
        return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }
}
