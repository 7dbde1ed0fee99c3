/*
 * Turns the w:val of a note numbering restart element into the model's restart code by way of the
 * matching ST_RestartNumber constant.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The numbering restart of notes (w:numRestart).
 */
public final class CT_NumRestart {

    private CT_NumRestart() {
    }

    public static int getVal(Attributes attrs) throws SAXException {
        return ST_RestartNumber.constant(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue();
    }
}
