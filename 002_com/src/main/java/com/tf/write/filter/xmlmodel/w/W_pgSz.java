/*
 * Holds paper size settings and writes them as a w:pgSz element: width, height, orientation and a
 * code. Values live as Integers in a Hashtable keyed by name, and each attribute is written only
 * when its key was set. clone copies the table so the copy can be changed on its own.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IPaperValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

public final class W_pgSz implements IPaperValue, IXMLExporter, Cloneable {

    private Hashtable __properties;

    public W_pgSz() {
    	// An initial capacity of 4 matches the four keys used: code, w, h and orient.
    	this.__properties = new Hashtable(4);
    }

    public final void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer) throws InvalidFormatException, IOException {

		simpleXmlSerializer.writeStartElement("w:pgSz");

		final Integer ws = this.get_w();
		if(ws!=null) {
			// Width and height are written as the decimal text of the stored ints, with no unit
			// conversion.
			simpleXmlSerializer.writeAttribute("w:w", Integer.toString(ws.intValue()));
		}

		Integer hh = this.get_h();
		if(hh!=null) {
			simpleXmlSerializer.writeAttribute("w:h", Integer.toString(hh.intValue()));
		}

		Integer o = this.get_orient();
		if(o!=null) {
			// Only 0 maps to portrait and 1 to landscape; any other stored value writes no
			// w:orient, and set_orient flags it only in debug builds.
			if(o.intValue()==0) {
				simpleXmlSerializer.writeAttribute("w:orient", "portrait");

			} else if(o.intValue()==1) {
				simpleXmlSerializer.writeAttribute("w:orient", "landscape");
			}
		}
		
		Integer c = this.get_code();
		if(c!=null) {
			simpleXmlSerializer.writeAttribute("w:code", Integer.toString(c.intValue()));
		}


		simpleXmlSerializer.writeEndElement();
    }

    //
	// Setters & Getters
	//
    public final void set_code(final int code) {
    	this.__properties.put("code", new Integer(code));
    }
    public final void set_w(final int w) {
    	this.__properties.put("w", new Integer(w));
    }
    public final void set_h(final int h) {
    	this.__properties.put("h", new Integer(h));
    }
    public final void set_orient(final int orient) {
    	if(Debug.DEBUG) Debug.ASSERT(orient==0 || orient==1, "invalid orient value("+orient+")", true);
    	this.__properties.put("orient", new Integer(orient));
    }

    public final Integer get_code() {
		return (Integer)this.__properties.get("code");
	}
    public final Integer get_w() {
		return (Integer)this.__properties.get("w");
	}
    public final Integer get_h() {
		return (Integer)this.__properties.get("h");
	}
    public final Integer get_orient() {
		return (Integer)this.__properties.get("orient");
	}

	public final Object clone() {
		
		final W_pgSz clone = new W_pgSz();
		// Hashtable.clone copies the table but shares its Integer values; these cannot change, so
		// a later setter on either object leaves the other one as it was.
		clone.__properties = (Hashtable)this.__properties.clone();
		
		return clone;
	}
}
