/*
 * Variant of BorderSide that writes its side as an element in the wx namespace. For example, new
 * BorderGrpSide("top") becomes a wx:top element carrying the attributes emitted by the inherited
 * writeProperties.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

public final class BorderGrpSide extends BorderSide {

    /**
     * @see BorderSide#BorderSide(String)
     */
    public BorderGrpSide(String s) {
        super(s);
    }

    /**
     * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
     */
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser)
            throws IOException {
        ser.writeStartElement("wx:" + this.__side);
      
        this.writeProperties(ser);
       
        ser.writeEndElement();
    }

}
