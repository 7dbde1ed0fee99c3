package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An on/off element; an omitted w:val means on.
 */
public final class CT_OnOff {

    private CT_OnOff() {
    }

    public static boolean getVal(Attributes attrs) throws SAXException {
        // An absent w:val reaches ST_OnOff.constant as null, which the class treats as on.
        return ST_OnOff.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue();
    }
}
