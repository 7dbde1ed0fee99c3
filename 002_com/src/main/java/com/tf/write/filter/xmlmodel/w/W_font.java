/*
 * Models one font entry of a word document's font table and writes it as a w:font element with
 * optional children. Callers fill the fields through the setters. exportXML then writes the name
 * attribute and a child for each field that holds a non-default value, handing the signature to
 * its own W_sig object. The static toString helper turns the charset number into the two-digit hex
 * text that the charset child carries.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IFontValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * This class represent a w:font element.
 *
 */

public final class W_font implements IXMLExporter  {


    protected String _name = null;
    protected String _altName = null;
    /**
     * A value of -1 means there is no charset, so exportXML writes no w:charset child. Any other
     * value goes through toString, which keeps only its low byte.
     */
    protected int _charset = -1;
    protected String _familyName = null;
    protected W_panose_1 _panose = null;  //Panose 1 value.
    /**
     * Pitch is an index into IFontValue.PITCH_NAME and only 0, 1 and 2 are exported. Because the
     * default is 2, a pitch child appears even when set_pitch is never called.
     */
    protected int _pitch = 2;
    /**
     * Null leaves w:notTrueType out, TRUE writes val on and FALSE writes val off, so all three
     * states stay distinct.
     */
    protected Boolean _notTrueType = null;
    protected W_sig _sig = null;

    private W_font(String p_name, String p_altName, int p_charset, String p_familyName, W_panose_1 p_panose, int p_pitch, W_sig p_sig) {
	_name = p_name;
	_altName = p_altName;
	_charset = p_charset;
	_familyName = p_familyName;
	_panose = p_panose;
	_pitch = p_pitch;
	_sig = p_sig;
    }

    public W_font() {
	this(null, null, -1, null, null, 2, null);
    }

    /**
     * Two fonts are equal when their names are equal; charset, pitch and every other field are
     * ignored.
     */
    public final boolean equals(Object another) {
	W_font target = (W_font)another;
	return _name.equals(target._name);
    }


    public final void exportXML(W_wordDocument parent, SimpleXmlSerializer s) throws IOException {
	s.writeStartElement("w:font");
	s.writeAttribute("w:name", _name);

	if (_altName != null && _altName.length() > 0) {
	    s.writeStartElement("w:altName");
	    s.writeAttribute("w:val", _altName);
	    s.writeEndElement();
	}

	if (_panose != null) {
	    s.writeStartElement("w:panose-1");
	    s.writeAttribute("w:val", _panose.toString().toUpperCase());
	    s.writeEndElement();
	}

	if (_charset != -1) {
	    s.writeStartElement("w:charset");
	    s.writeAttribute("w:val", toString(_charset).toUpperCase());
	    s.writeEndElement();
	}

	if (_familyName != null && _familyName.length() > 0) {
	    s.writeStartElement("w:family");
	    s.writeAttribute("w:val", _familyName);
	    s.writeEndElement();
	}
	
	if (_notTrueType != null) {
		if (_notTrueType.booleanValue()) {
		    s.writeStartElement("w:notTrueType");
		    s.writeAttribute("w:val", "on");
		    s.writeEndElement();
		} else {
		    s.writeStartElement("w:notTrueType");
		    s.writeAttribute("w:val", "off");
		    s.writeEndElement();
		}
	}

	// A pitch outside 0..2 writes no w:pitch element and is only reported through Debug.ASSERT
	// when Debug.DEBUG is on.
	switch(_pitch) {
	    case 0:
	    case 1:
	    case 2:
		s.writeStartElement("w:pitch");
		s.writeAttribute("w:val", IFontValue.PITCH_NAME[_pitch]);
		s.writeEndElement();
		break;
	    default:
		if (Debug.DEBUG) {
		    Debug.ASSERT(false, "Invalid Pitch Value...", true);
		}
		break;
	}

	// The signature writes itself inside the still-open w:font element, so this call has to come
	// before the closing writeEndElement.
	if (_sig != null) {
	    _sig.exportXML(parent, s);
	}

	s.writeEndElement();
    }
    public final String get_altName() {
	return _altName;
    }
    public final int get_charset() {
	return _charset;
    }
    public final String get_familyName() {
	return _familyName;
    }
    public final String get_name() {
	return _name;
    }
    public final W_panose_1 get_panose() {
	return _panose;
    }
    public final W_sig get_sig() {
	return _sig;
    }

    /*
     * Sets altName on this Font object
     */

    public final void set_altName(String p_altName) {
	_altName = p_altName;
    }
    /*
     * Sets charset on this Font object
     */

    public final void set_charset(int p_charset) {
	_charset = p_charset;
    }

    /*
     * Sets the familyName on this Font object
     */

    public final void set_familyName(String p_familyName) {
	_familyName = p_familyName;
    }

    /*
     * Sets a name for this Font object
     */

    public final void set_name(String p_name) {
	_name = p_name;
    }

    /*
     * Sets panose on this Font object
     */

    public final void set_panose(W_panose_1 p_panose) {
	_panose = p_panose;
    }

    /*
     * Sets a signature on this Font object
     */

    public final void set_sig(W_sig p_sig) {
	_sig = p_sig;
    }

    public final int get_pitch() {
	return _pitch;
    }

    public final void set_pitch(int pitch) {
	_pitch = pitch;
    }

    public final void set_notTrueType(boolean val) {
	_notTrueType = val;
    }
    public final Boolean get_notTrueType() {
	return _notTrueType;
    }
    //utils

    public static String toString(int i) {
	String str = new String();
	// Masking keeps the low byte, so the result is always two lowercase hex digits: 5 gives "05",
	// 134 gives "86", 256 gives "00" and -1 gives "ff".
	i = i & 0xff;
	if (i < 16) 
	    str += "0" + Integer.toHexString(i);
	else
	    str += Integer.toHexString(i);

	return str;
    }
}
