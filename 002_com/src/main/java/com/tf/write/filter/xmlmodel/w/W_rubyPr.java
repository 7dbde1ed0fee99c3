/*
 * Holds ruby (phonetic guide) settings in a name-keyed table and writes them out as a 'w:rubyPr'
 * element. exportXML reads each value through its getter and emits the child elements in a fixed
 * order: rubyAlign, hps, hpsRaise, hpsBaseText, lid. A child is written only when its value is
 * present, and the debug assertions flag any that are missing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

/**
 * ruby object property description
 */
public final class W_rubyPr implements IXMLExporter {

    /**
     * contains the property
     */
    private Hashtable __properties = new Hashtable();

    /**
     * exports model to 'w:rubyPr'
     * 
     * @param document
     *            w document model
     * @param exporter
     *            simple xml serializer
     * @throws InvalidFormatException
     *             when has invalid imformation
     * @throws IOException
     *             when writing fails
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer exporter)
	    throws InvalidFormatException, IOException {

	String value;

	// --------------------------------
	// write element
	// --------------------------------
	exporter.writeStartElement("w:rubyPr"); 

	// --------------------------------
	// write 'w:rubyAlign' element
	// --------------------------------
	if (JDebug.DEBUG)
	    JDebug.ASSERT(this.get_rubyAlign() != null,
		    "rubyAlign must be assigned...", true);

	// Each child check calls the getter again instead of caching it, so an absent key simply skips
	// that child element.
	if (this.get_rubyAlign() != null) {
	    exporter.writeStartElement("w:rubyAlign"); 
	    value = null;

	    // Maps the stored integer code to the attribute keyword, for example 0 gives center and 3
	    // gives left; only codes 0 to 5 are mapped.
	    switch (this.get_rubyAlign()) {
	    case 0:
		value = "center"; 
		break;
	    case 1:
		value = "distributeLetter"; 
		break;
	    case 2:
		value = "distributeSpace"; 
		break;
	    case 3:
		value = "left";
		break;
	    case 4:
		value = "right"; 
		break;
	    case 5:
		value = "rightVertical"; 
		break;
	    default:
		if (JDebug.DEBUG)
		    JDebug.ASSERT(false, "Invalid rubyAlign...", true);
	    }

	    // The attribute is written after the switch, so it carries whatever value the matching
	    // case assigned.
	    exporter.writeAttribute("w:val", value);
	    exporter.writeEndElement();
	}

	// --------------------------------
	// write 'w:hps' element
	// --------------------------------
	if (JDebug.DEBUG)
	    JDebug.ASSERT(this.get_hps() != null,
		    "hps must be assigned...", true);

	if (this.get_hps() != null) {
	    exporter.writeStartElement("w:hps"); 
	    // The stored size is multiplied by 2 and truncated by the int cast, for example 10.5
	    // becomes 21 and 10.3 becomes 20 (20.6 truncated).
	    exporter.writeAttribute("w:val", 
		    Integer.toString((int) (this.get_hps().floatValue() * 2.0f)));
	    exporter.writeEndElement();
	}

	// --------------------------------
	// write 'w:hpsRaise' element
	// --------------------------------
	if (JDebug.DEBUG)
	    JDebug.ASSERT(this.get_hpsRaise() != null,
		    "hpsRaise must be assigned...", true);

	// Uses the same doubling and truncation as hps, so a raise of 4.25 is written as 8.
	if (this.get_hpsRaise() != null) {
	    exporter.writeStartElement("w:hpsRaise"); 
	    exporter.writeAttribute("w:val", 
		    Integer.toString((int) (this.get_hpsRaise().floatValue() * 2.0f)));
	    exporter.writeEndElement();
	}

	// --------------------------------
	// write 'w:hpsBaseText' element
	// --------------------------------
	if (JDebug.DEBUG)
	    JDebug.ASSERT(this.get_hpsBaseText() != null,
		    "hps must be assigned...", true);

	if (this.get_hpsBaseText() != null) {
	    exporter.writeStartElement("w:hpsBaseText"); 
	    exporter.writeAttribute("w:val", 
		    Integer.toString((int) (this.get_hpsBaseText().floatValue() * 2.0f)));
	    exporter.writeEndElement();
	}

	// --------------------------------
	// write 'w:lid' element
	// --------------------------------
	if (JDebug.DEBUG)
	    JDebug.ASSERT(this.get_lid() != null,
		    "lid must be assigned...", true);

	if (this.get_lid() != null) {
	    exporter.writeStartElement("w:lid"); 
	    // lid is stored as a String and written unchanged, with no mapping or validation here.
	    exporter.writeAttribute("w:val", 
		    this.get_lid());
	    exporter.writeEndElement();
	}

	// --------------------------------
	// write end element
	// --------------------------------
	exporter.writeEndElement();
    }

    /**
     * get_rubyAlign property
     */
    public final Integer get_rubyAlign() {
	// A missing key yields null, which exportXML treats as "omit this element"; a stored value of
	// another type would fail this cast with ClassCastException.
	return (Integer) __properties.get("rubyAlign"); 
    }

    /**
     * get_hps property
     */
    public final Float get_hps() {
	return (Float) __properties.get("hps"); 
    }

    /**
     * get_hpsBaseText property
     */
    public final Float get_hpsBaseText() {
	return (Float) __properties.get("hpsBaseText"); 
    }

    /**
     * get_lid property
     */
    public final String get_lid() {
	return (String) __properties.get("lid"); 
    }

    /**
     * get_hpsRaise
     * 
     * @return hpsRaise
     */
    public final Float get_hpsRaise() {
	return (Float) __properties.get("hpsRaise");
    }
}
