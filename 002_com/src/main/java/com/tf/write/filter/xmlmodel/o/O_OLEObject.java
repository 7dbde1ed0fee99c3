/*
 * Writes an OLE object reference as an o:OLEObject element. Its attributes come from the non-null
 * fields, and an optional child holds the field codes.
 */
package com.tf.write.filter.xmlmodel.o;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

public final class O_OLEObject implements IObjectElt {
    /**
     * Defaults to Embed, so the Type attribute is written unless this is set to null.
     */
    public String type = "Embed";
    private String progId;
    private String drawAspect;
    private String wordFieldCodes;
    public String shapeId;
    public String objectId;

    public O_OLEObject() {}
    
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer writer)
    throws InvalidFormatException, IOException {
        // Attributes are written in the order Type, ProgId, ShapeID, DrawAspect, ObjectID. All of
        // them come before the WordFieldCodes child is started, since they belong to this start
        // tag.
        writer.writeStartElement("o:OLEObject");

        if (this.type != null) {
            writer.writeAttribute("Type", this.type);
        }

        if (this.progId != null) {
            writer.writeAttribute("ProgId", this.progId);
        }

        if (this.shapeId != null) {
            writer.writeAttribute("ShapeID", this.shapeId);
        }

        if (this.drawAspect != null) {
            writer.writeAttribute("DrawAspect", this.drawAspect);
        }

        if (this.objectId != null) {
            writer.writeAttribute("ObjectID", this.objectId);
        }

        if (this.wordFieldCodes != null) {
            writer.writeStartElement("o:WordFieldCodes");
            writer.writeCharacters(this.wordFieldCodes);
            writer.writeEndElement();
        }

        writer.writeEndElement();
    }

    /**
     * Accessor pair for the public shapeId field, which exportXML writes as the ShapeID attribute.
     */
    public final String get_shapeid() {
        return shapeId;
    }

    public final void set_shapeid(String value) {
        this.shapeId = value;
    }
}
