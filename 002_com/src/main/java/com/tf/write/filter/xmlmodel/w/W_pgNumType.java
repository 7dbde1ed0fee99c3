/*
 * Holds a section's page-numbering settings and writes them as one w:pgNumType element. Each
 * setter boxes its int into a shared Hashtable under a fixed key. Each getter returns null while
 * its key is unset, so exportXML writes only the attributes that were assigned, in the order fmt,
 * start, chap-style, chap-sep. Setters check ranges only through debug assertions and store the
 * value either way. clone copies only the keys that are set, so unset values stay unset in the
 * copy.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.constant.ISectionValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

public final class W_pgNumType implements IXMLExporter, Cloneable {
	
	/**
	 * Maps the keys "fmt", "start", "chap_style" and "chap_sep" to Integer values; a missing key
	 * means the matching attribute is left out of the output.
	 */
	private Hashtable __properties;

	public W_pgNumType() {
		this.__properties = new Hashtable();
	}

	public final void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer) throws InvalidFormatException, IOException {
		simpleXmlSerializer.writeStartElement("w:pgNumType");
		if(this.get_fmt() != null) {
			String fmt_value = null;
			// Only codes 0 to 60 are looked up, using the code itself as the index into
			// FMT_VALUES: fmt 3 writes FMT_VALUES[3], while fmt 70 or -1 leaves fmt_value null, so
			// no w:fmt attribute is written.
			switch(this.get_fmt().intValue()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
				case 58:
				case 59:
				case 60: {
					final int idx = this.get_fmt().intValue();
					fmt_value = INumberFormatValue.FMT_VALUES[idx];
					break;
				}
			}
			if(fmt_value != null) {
				simpleXmlSerializer.writeAttribute("w:fmt", fmt_value);
			}
		}
		if(this.get_start() != null) {
			// The number is written as plain decimal text, so set_start(5) gives w:start="5".
			simpleXmlSerializer.writeAttribute("w:start", String.valueOf(this.get_start().intValue()));
		}
		if(this.get_chap_style() != null) {
			// The chapter style code is written as a number, not mapped to a name, so
			// set_chap_style(2) gives w:chap-style="2".
			simpleXmlSerializer.writeAttribute("w:chap-style", String.valueOf(this.get_chap_style().intValue()));
		}
		if(this.get_chap_sep() != null) {
			String chap_sep_value = null;
			// Codes 0 to 4 index CHAP_SEP_VALUES by their own value; any other stored code leaves
			// chap_sep_value null and writes no w:chap-sep.
			switch(this.get_chap_sep().intValue()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4: {
					final int idx = this.get_chap_sep().intValue();
					chap_sep_value = ISectionValue.CHAP_SEP_VALUES[idx];
				}
			}
			if(chap_sep_value != null) {
				simpleXmlSerializer.writeAttribute("w:chap-sep", chap_sep_value);
			}
		}
		simpleXmlSerializer.writeEndElement();
	}

	public final Integer get_chap_sep() {
		return (Integer)this.__properties.get("chap_sep");
	}

	public final Integer get_chap_style() {
		return (Integer)this.__properties.get("chap_style");
	}

	public final Integer get_fmt() {
		return (Integer)this.__properties.get("fmt");
	}

	public final Integer get_start() {
		return (Integer)this.__properties.get("start");
	}

	public final void set_chap_sep(final int chap_sep) {
		// The range check runs only in debug builds; in other builds any int is stored unchanged.
		if(Debug.DEBUG) {
			boolean value;
			switch(chap_sep) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5: {
					value = true;
					break;
				}
				default: {
					value = false;
					break;
				}
			}
			Debug.ASSERT(value, "Invalid chapter separator...", true);
		}
		this.__properties.put("chap_sep", new Integer(chap_sep));
	}

	public final void set_chap_style(final int chap_style) {
		if(Debug.DEBUG) {
			boolean value;
			switch(chap_style) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9: {
					value = true;
					break;
				}
				default: {
					value = false;
					break;
				}
			}
			Debug.ASSERT(value, "Invalid chapter style...", true);
		}
		this.__properties.put("chap_style", new Integer(chap_style));
	}

	public final void set_fmt(final int fmt) {
		if(Debug.DEBUG) {
			// Debug-only check as well; a value outside 0 to 55 is still stored when debugging is
			// off.
			Debug.ASSERT(fmt >= 0 && fmt <= 55, "Invalid page number format...", true);
		}
		this.__properties.put("fmt", new Integer(fmt));
	}

	public final void set_start(final int start) {
		if(Debug.DEBUG) {
			// A negative start only triggers the debug assertion; it is stored and later written
			// as given.
			Debug.ASSERT(start >= 0, "Invalid starting page number...", true);
		}
		this.__properties.put("start", new Integer(start));
	}

	public final Object clone() {
		// Copying goes through the setters, not the table, so debug builds re-run the range
		// assertions on every copied value.
		final W_pgNumType pgNumType = new W_pgNumType();
		if(this.get_fmt() != null) {
			pgNumType.set_fmt(this.get_fmt().intValue());
		}
		if(this.get_start() != null) {
			pgNumType.set_start(this.get_start().intValue());
		}
		if(this.get_chap_style() != null) {
			pgNumType.set_chap_style(this.get_chap_style().intValue());
		}
		if(this.get_chap_sep() != null) {
			pgNumType.set_chap_sep(this.get_chap_sep().intValue());
		}
		return pgNumType;
	}
}
