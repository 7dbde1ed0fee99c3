/*
 * Collects fonts keyed by name and writes them as one w:fonts element. The default-fonts entry, if
 * set, is written ahead of the fonts.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class W_fonts implements IXMLExporter {

    public Hashtable __tbl = new Hashtable();
    public W_defaultFonts _defaultFonts = null;

    public W_fonts() {
    }

    /**
     * The first font added under a name wins and later fonts with that name are dropped. A null
     * name fails, because Hashtable refuses null keys.
     */
    public final void addFont(W_font p_f) {
	Object o = __tbl.get(p_f._name);
	if (o==null) {
	    __tbl.put(p_f._name, p_f);
	}
    }

    public final void exportXML(W_wordDocument parent, SimpleXmlSerializer s) throws IOException {
	s.writeStartElement("w:fonts");

	if (_defaultFonts != null) {
	    _defaultFonts.exportXML(parent, s);
	}

	for (Enumeration e = __tbl.elements(); e.hasMoreElements();) {
	    W_font f = (W_font)e.nextElement();
	    f.exportXML(parent, s);
	}

	s.writeEndElement();
    }
}
