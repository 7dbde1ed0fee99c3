package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The default cell margins of a table (w:tblCellMar). A side whose type is -1 is unset and not
 * written.
 */
public final class W_tblCellMar extends HMargin implements IXMLExporter, Cloneable {

    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException {
        out.writeStartElement("w:tblCellMar");
        // Only sides whose type is set are written, in the order top, left, bottom, right. If all
        // four are unset, an empty w:tblCellMar is still written.
        if (this.top.__type != -1) this.top.exportXML(wDoc, out);
        if (this.left.__type != -1) this.left.exportXML(wDoc, out);
        if (this.bottom.__type != -1) this.bottom.exportXML(wDoc, out);
        if (this.right.__type != -1) this.right.exportXML(wDoc, out);
        out.writeEndElement();
    }

    /** Copies the four sides. */
    public final Object clone() {
        // Every side is dereferenced here and in export, so all four must be non-null. Each side
        // is cloned so the copy can change without touching this one.
        W_tblCellMar mar = new W_tblCellMar();
        mar.top = (HMarginSide) top.clone();
        mar.left = (HMarginSide) left.clone();
        mar.bottom = (HMarginSide) bottom.clone();
        mar.right = (HMarginSide) right.clone();
        return mar;
    }
}
