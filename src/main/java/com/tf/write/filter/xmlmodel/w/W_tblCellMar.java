package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The default cell margins of a table (w:tblCellMar).
 */
public final class W_tblCellMar extends HMargin implements IXMLExporter, Cloneable {

    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException {
        out.writeStartElement("w:tblCellMar");
        super.exportXML(wDoc, out);
        out.writeEndElement();
    }

    /** Copies the four sides. */
    public final Object clone() {
        W_tblCellMar mar = new W_tblCellMar();
        mar.top = (HMarginSide) top.clone();
        mar.left = (HMarginSide) left.clone();
        mar.bottom = (HMarginSide) bottom.clone();
        mar.right = (HMarginSide) right.clone();
        return mar;
    }
}
