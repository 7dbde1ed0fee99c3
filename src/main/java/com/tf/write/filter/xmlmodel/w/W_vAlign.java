/*
 * Writes a vertical alignment index as w:vAlign, taking its name from
 * IVerticalJc.VERTICAL_JC_NAME; the default 0 gives the first name.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IVerticalJc;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The vertical alignment of a cell or section (w:vAlign), an index in IVerticalJc.VERTICAL_JC_NAME.
 */
public final class W_vAlign implements IXMLExporter, Cloneable {

    private int _val = 0;

    public final int get_val() {
        return _val;
    }

    public final void set_val(int val) {
        _val = val;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        // An index outside the name table writes nothing and throws nothing, so the alignment is
        // simply left out.
        if (_val < 0 || _val >= IVerticalJc.VERTICAL_JC_NAME.length) {
            return;
        }
        serializer.writeStartElement("w:vAlign");
        serializer.writeAttribute("w:val", IVerticalJc.VERTICAL_JC_NAME[_val]);
        serializer.writeEndElement();
    }

    /**
     * The clone takes the same index, so it exports the same element.
     */
    public final Object clone() {
        W_vAlign v = new W_vAlign();
        v._val = _val;
        return v;
    }
}
