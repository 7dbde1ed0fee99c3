/*
 * Describes one numbered-list level and writes it as a w:lvl element. Most simple settings sit in
 * a hashtable under their attribute names, and the legacy, paragraph and run properties are held
 * as separate objects. Setters store boxed values, and getters return null for anything never set.
 * exportXML writes an attribute or child element only when its value is present, and the order of
 * its write calls fixes the order of children in the output. ilvl is the only setting export
 * requires.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IJc;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

public final class W_lvl implements IJc, INumberFormatValue, IXMLExporter {
	/**
	 * Maps attribute names to boxed String, Integer or Boolean values, and a missing key means
	 * that item is not exported. Hashtable rejects null values, so passing null to set_lvlText,
	 * set_pStyle or set_suff throws NullPointerException, and a stored setting cannot be cleared
	 * through these setters.
	 */
	private Hashtable __properities = new Hashtable();

	private W_legacy legacy = null;
	private W_pPr _pPr = null;
	private W_rPr _rPr = null;

	public final void set_legacy(W_legacy __legacy) {
		this.legacy = __legacy;
	}
	
	public final W_legacy get_legacy() {
		return legacy;
	}

	public final W_pPr get_pPr() {
		return _pPr;
	}

	public final W_rPr get_rPr() {
		return _rPr;
	}
	
	public final void set_pPr(W_pPr pPr_) {
		this._pPr = pPr_;
	}

	public final void set_rPr(W_rPr rPr_) {
		this._rPr = rPr_;
	}
	
	public final String get_lvlText() {
		return (String) __properities.get("lvlText");
	}

	public final Integer get_start() {
		return (Integer) __properities.get("start");
	}

	public final Integer get_lvlJc() {
		return (Integer) __properities.get("lvlJc");
	}

	public final Integer get_lvlRestart() {
		return (Integer) __properities.get("lvlRestart");
	}

	public final void set_lvlText(String v) {
		__properities.put("lvlText", v);
	}

	public final void set_start(int v) {
		__properities.put("start", new Integer(v));
	}

	/**
	 * Only 0, 1 and 2 are expected, and exportXML maps them to left, center and right. Any other
	 * value trips the assertion in debug builds but is still stored, and export then writes no
	 * w:lvlJc.
	 */
	public final void set_lvlJc(int v) {
		
		switch (v) {
		case 0:
		case 1:
		case 2:
			break;
		default:
			if (Debug.DEBUG) {
				Debug.ASSERT(false);
			}
		}

		__properities.put("lvlJc", new Integer(v));
	}

	/**
	 * list level 값
	 */
	public final Integer get_ilvl() {
		return (Integer) __properities.get("ilvl");
	}

	public final void set_ilvl(int v) {
		__properities.put("ilvl", new Integer(v));
	}

	@Override
	public final void exportXML(W_wordDocument doc,
			SimpleXmlSerializer xmlStream) throws InvalidFormatException,
			IOException {

		// The assertion only reports the problem in debug builds. The check after it throws in
		// every build, because write_ilvl unboxes get_ilvl() and would otherwise fail with
		// NullPointerException.
		if (Debug.DEBUG) {
			Debug.ASSERT(get_ilvl() != null, true);
		}
		if (get_ilvl() == null) {
			throw new InvalidFormatException();
		}

		xmlStream.writeStartElement("w:lvl");

		// The ilvl, tplc and tentative attributes are written while w:lvl is still the open
		// element, before any child element is started.
		write_ilvl(xmlStream);
		write_tplc(xmlStream);
		write_tentative(xmlStream);

		write_start(xmlStream);
		write_lvlRestart(xmlStream);

		if (get_nfc() != null) {
			xmlStream.writeStartElement("w:nfc");
			xmlStream.writeAttribute("w:val", "" + get_nfc().intValue());
			xmlStream.writeEndElement();
		}

		write_pStyle(xmlStream);

		write_isLgl(xmlStream);

		if (get_suff() != null) {
			xmlStream.writeStartElement("w:suff");
			xmlStream.writeAttribute("w:val", "" + get_suff());
			xmlStream.writeEndElement();
		}

		write_lvlText(xmlStream);
		write_lvlPicBulletId(xmlStream);

		// The legacy child is written after the text and picture-bullet items and before lvlJc.
		if (legacy != null) {
			legacy.exportXML(doc, xmlStream);
		}

		if (get_lvlJc() != null) {
			
			// Unboxes the stored Integer. Values outside 0 to 2 fall to the default branch and
			// write nothing outside debug builds.
			switch (get_lvlJc()) {
			case 0:
				xmlStream.writeStartElement("w:lvlJc");
				xmlStream.writeAttribute("w:val", "left");
				xmlStream.writeEndElement();
				break;
				
			case 1:
				xmlStream.writeStartElement("w:lvlJc");
				xmlStream.writeAttribute("w:val", "center");
				xmlStream.writeEndElement();
				break;
				
			case 2:
				xmlStream.writeStartElement("w:lvlJc");
				xmlStream.writeAttribute("w:val", "right");
				xmlStream.writeEndElement();
				break;
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false);
				}
			}
		}

		// Paragraph properties, then run properties, are always the last children before the
		// closing tag.
		if (_pPr != null) {
			_pPr.exportXML(doc, xmlStream);
		}
		if (_rPr != null) {
			_rPr.exportXML(doc, xmlStream);
		}
		xmlStream.writeEndElement();
	}

	/**
	 * Precondition: ilvl must be set, or unboxing throws NullPointerException. exportXML checks
	 * this before calling.
	 */
	public final void write_ilvl(SimpleXmlSerializer xmlStream)
			throws IOException {
		xmlStream.writeAttribute("w:ilvl", "" + get_ilvl().intValue());
	}

	/**
	 * The stored number goes through toTPLC, so it is written as eight uppercase hex digits.
	 */
	public final void write_tplc(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_tplc() != null) {
			xmlStream.writeAttribute("w:tplc", "" + toTPLC(get_tplc().intValue()));
		}
	}

	/**
	 * The attribute is written as "on" only when tentative is true. A false or unset value leaves
	 * it out.
	 */
	public final void write_tentative(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_tentative() != null) {
			if (get_tentative().booleanValue()) {
				xmlStream.writeAttribute("w:tentative", "on");
			}
		}
	}

	public final void write_start(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_start() != null) {
			xmlStream.writeStartElement("w:start");
			xmlStream.writeAttribute("w:val", get_start().toString());
			xmlStream.writeEndElement();
		}
	}

	public final void write_lvlRestart(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_lvlRestart() != null) {
			xmlStream.writeStartElement("w:lvlRestart");
			xmlStream.writeAttribute("w:val",get_lvlRestart().toString());
			xmlStream.writeEndElement();
		}
	}

	public final void write_pStyle(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_pStyle() != null) {
			xmlStream.writeStartElement("w:pStyle");
			xmlStream.writeAttribute("w:val", "" + get_pStyle());
			xmlStream.writeEndElement();
		}
	}

	/**
	 * Writes an empty w:isLgl only when the flag is true, so false and unset give the same output.
	 */
	public final void write_isLgl(SimpleXmlSerializer xmlStream)
			throws IOException {
		if (get_isLgl() != null) {
			if (get_isLgl().booleanValue()) {
				xmlStream.writeEmptyElement("w:isLgl");
			}
		}
	}

	/**
	 * A text made of the single character with code 0 is written as w:null="on" with no w:val. Any
	 * other text goes into w:val as it is.
	 */
	public final void write_lvlText(SimpleXmlSerializer xmlStream) throws IOException {
		if (get_lvlText() != null) {
			if (get_lvlText().equals(Character.toString((char) 0))) {
				xmlStream.writeStartElement("w:lvlText");
				xmlStream.writeAttribute("w:null", "on");
				xmlStream.writeEndElement();

			} else {
				xmlStream.writeStartElement("w:lvlText");
				xmlStream.writeAttribute("w:val", get_lvlText());
				xmlStream.writeEndElement();
			}
		}
	}

	public final void write_lvlPicBulletId(SimpleXmlSerializer xmlStream) throws IOException {
		if (get_lvlPicBulletId() != null) {
			xmlStream.writeStartElement("w:lvlPicBulletId");
			xmlStream.writeAttribute("w:val", "" + get_lvlPicBulletId().intValue());
			xmlStream.writeEndElement();
		}
	}

	

	/**
	 * NumberFormatValue
	 */
	public final Integer get_nfc() {
		return (Integer) __properities.get("nfc");
	}

	public final void set_nfc(int v) {
		__properities.put("nfc", new Integer(v));
	}

	/**
	 * pStyle
	 */
	public final String get_pStyle() {
		return (String) __properities.get("pStyle");
	}

	public final void set_pStyle(String v) {
		__properities.put("pStyle", v);
	}

	/**
	 * suff
	 */
	public final void set_suff(String v) {
		__properities.put("suff", v);
	}

	public final String get_suff() {
		return (String) __properities.get("suff");
	}

	/**
	 * isLgl
	 */
	public final void set_isLgl(boolean v) {
		__properities.put("isLgl", v);
	}

	/**
	 * Private, so outside code can read isLgl only through the exported XML.
	 */
	private Boolean get_isLgl() {
		return (Boolean) __properities.get("isLgl");
	}

	/**
	 * tplc
	 */
	public final void set_tplc(int v) {
		__properities.put("tplc", new Integer(v));
	}

	public final Integer get_tplc() {
		return (Integer) __properities.get("tplc");
	}

	/**
	 * tentative
	 */
	public final void set_tentative(boolean v) {
		__properities.put("tentative", v);
	}

	public final Boolean get_tentative() {
		return (Boolean) __properities.get("tentative");
	}

	/**
	 * lvlPicBulletId
	 */
	public final void set_lvlPicBulletId(int v) {
		// A negative id trips the assertion in debug builds but is stored anyway.
		if (JDebug.DEBUG) {
			JDebug.ASSERT(v>=0, "lvlPicBulletId invaild value: "+v, true);
		}
		__properities.put("lvlPicBulletId", new Integer(v));
	}

	public final Integer get_lvlPicBulletId() {
		return (Integer) __properities.get("lvlPicBulletId");
	}

	/**
	 * Integer.toHexString gives lowercase digits without leading zeros, so the result is padded on
	 * the left to eight characters and then uppercased. For example, 1033 gives "409", then
	 * "00000409". A negative value such as -1 is already eight digits ("ffffffff"), so the loop
	 * does not run and the result is "FFFFFFFF".
	 */
	public static final String toTPLC(int value) {
		StringBuffer buf = new StringBuffer();
		buf.append(Integer.toHexString(value));
		
		int length = 8 - buf.length();
        
		for (int i=0; i < length; ++i)
			buf.insert(0, '0');
        
		return buf.toString().toUpperCase();
	}
    
	/**
	 * Returns false when nfc has never been set.
	 */
	public final boolean isBullet(){
		// nfc 23: bullet
		return get_nfc() != null && get_nfc().intValue() == 23;
	}
    
	/**
	 * Returns null when no run properties are attached, without looking at the font.
	 */
	public final String getAsciiFont(){
		return _rPr==null ? null : _rPr.get_rFonts_ascii();
	}
}
