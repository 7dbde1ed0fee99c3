/*
 * Writes a w:characterSpacingControl element whose w:val is the name that the stored index picks
 * from the table.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IDocPrValue;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The character spacing control of the document settings (w:characterSpacingControl): an index in
 * IDocPrValue.CH_SPACING_CONTROL_STR.
 */
public final class W_characterSpacingControl implements IXMLExporter {

    public int _val;

    /**
     * The index is not checked when it is stored; the range check happens only at export.
     */
    public W_characterSpacingControl(int val) {
        _val = val;
    }

    public final int get_val() {
        return _val;
    }

    public final void set_val(int val) {
        _val = val;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        // An index outside the table, for example -1 or the table length, drops the element
        // entirely instead of writing a bad value or throwing.
        if (_val < 0 || _val >= IDocPrValue.CH_SPACING_CONTROL_STR.length) {
            return;
        }
        serializer.writeStartElement("w:characterSpacingControl");
        serializer.writeAttribute("w:val", IDocPrValue.CH_SPACING_CONTROL_STR[_val]);
        serializer.writeEndElement();
    }
}
