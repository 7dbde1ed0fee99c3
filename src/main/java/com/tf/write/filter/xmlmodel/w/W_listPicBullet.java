/*
 * Models a list picture bullet and writes it as one w:listPicBullet element, with the id attribute
 * first and the nested picture element after it.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * A picture bullet of the lists (w:listPicBullet): its id and the picture.
 */
public final class W_listPicBullet implements IXMLExporter {

    public int _listPicBulletId;

    /**
     * Starts as an empty picture, so a new bullet exports a picture element unless this field is
     * set to null.
     */
    public W_pict _pict = new W_pict();

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        serializer.writeStartElement("w:listPicBullet");
        serializer.writeAttribute("w:listPicBulletId", Integer.toString(_listPicBulletId));
        if (_pict != null) {
            _pict.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
