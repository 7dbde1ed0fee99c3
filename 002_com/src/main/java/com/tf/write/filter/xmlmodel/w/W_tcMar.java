/*
 * Holds the four margins of a table cell and writes them as a w:tcMar element. A side whose type
 * is -1 counts as unset and is left out; output order is top, left, bottom, right.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public final class W_tcMar extends HMargin implements IXMLExporter, Cloneable {
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException {
        out.writeStartElement("w:tcMar");
        if(this.top.__type != -1)this.top.exportXML(wDoc,out);
        if(this.left.__type != -1)this.left.exportXML(wDoc,out);
        if(this.bottom.__type != -1)this.bottom.exportXML(wDoc,out);
        if(this.right.__type != -1)this.right.exportXML(wDoc,out);
        out.writeEndElement();
    }
    /**
     * Type and width are copied independently, each only when not -1, so a side with a width but
     * no type keeps its width in the copy but is still not exported.
     */
    public final Object clone() {
        W_tcMar tcMar = new W_tcMar();
        if(this.top.__type != -1)tcMar.top.set_type(this.top.__type);
        if(this.top.__w != -1)tcMar.top.set_w(this.top.__w);
        if(this.bottom.__type != -1)tcMar.bottom.set_type(this.bottom.__type);
        if(this.bottom.__w != -1)tcMar.bottom.set_w(this.bottom.__w);
        if(this.left.__type != -1)tcMar.left.set_type(this.left.__type);
        if(this.left.__w != -1)tcMar.left.set_w(this.left.__w);
        if(this.right.__type != -1)tcMar.right.set_type(this.right.__type);
        if(this.right.__w != -1)tcMar.right.set_w(this.right.__w);
        return tcMar;
    }
}
