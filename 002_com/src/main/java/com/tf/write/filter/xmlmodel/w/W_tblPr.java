/*
 * Holds the properties of one table in a Hashtable keyed by the PROP_KEY constants and writes them
 * out as a w:tblPr XML element. Setters store boxed values, such as pooled Integers, Booleans, a
 * Double, a Long or child exporter objects. When Debug.DEBUG is on, the setters also assert value
 * ranges and that prerequisite properties (text wrapping, alignment, a width type) were set first.
 * exportXML writes nothing for an empty table; otherwise writeProperties calls the element writers
 * in a fixed sequence, and each writer skips its element when its property is absent. After
 * setTblStyle links a table style, setAllPropertiesAgain removes every property that the style
 * chain or the key's default already supplies.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IAnchor;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The name arrays indexed below (JC_NAME, W_TYPE_NAME, TBLLAYOUT_NAME, X_ALIGN_NAME, Y_ALIGN_NAME)
 * are not declared in this class, so they come from the implemented interfaces.
 */
public class W_tblPr implements ITableValue, IXMLExporter {
	
	/**
	 * Starts with an empty property table, so exportXML writes nothing until some setter has
	 * stored a value.
	 */
	public W_tblPr() {
	}
	
	/**
	 * The w:tblPr wrapper is written only when at least one property is stored, so an empty table
	 * produces no element at all rather than an empty one.
	 */
	public void exportXML(W_wordDocument doc, SimpleXmlSerializer writer) throws IOException, InvalidFormatException {
		if (!this.__properties.isEmpty()) {
			writer.writeStartElement("w:tblPr");
			writeProperties(doc, writer);
			writer.writeEndElement();
		}
	}
	
	/**
	 * Writes the child elements without the enclosing w:tblPr tag. The order of these calls fixes
	 * the order of children in the output, so a new writer must be placed at the position its
	 * element takes in that sequence.
	 */
	public final void writeProperties(W_wordDocument doc, SimpleXmlSerializer writer) throws IOException, InvalidFormatException {
		write_tblStyle(writer);
		write_tblpPr(writer);
		write_tblOverlap(writer);
		
		/* for bidi */
		write_bidiVisual(writer);
		write_tblStyleRowBandSize(writer);
		write_tblStyleColBandSize(writer);
		
		write_tblW(writer);
		// An alignment of 0 is never written; any other value selects its name by index, e.g. a
		// stored 2 writes JC_NAME[2] as w:val.
		if (this.get_jc() != null) {
			if (Debug.DEBUG) {
				Debug.ASSERT(get_jc() != null, "테이블의 정렬값이 설정되지 않았습니다.", true);
			}
			if (this.get_jc().intValue() != 0) {
				writer.writeStartElement("w:jc");
				writer.writeAttribute("w:val", JC_NAME[this.get_jc().intValue()]);
				writer.writeEndElement();
			}
		}
		write_tblCellSpacing(writer);
		write_tblInd(writer);
		// Borders and shading export themselves through their own exportXML, passing the document
		// along, and are skipped when not stored.
		if (this.get_tblBorders() != null) {
			this.get_tblBorders().exportXML(doc, writer);
		}
		if (this.get_shd() != null) {
			this.get_shd().exportXML(doc, writer);
		}
		// Layout 0 equals the default held by PROP_KEY_tblLayout, so only a non-zero layout is
		// written.
		if (this.get_tblLayout() != null && this.get_tblLayout().intValue() != 0) {
			writer.writeStartElement("w:tblLayout");
			writer.writeAttribute("w:type", TBLLAYOUT_NAME[this.get_tblLayout().intValue()]);
			writer.writeEndElement();
		}
		write_tblCellMar(doc, writer);
		
		write_tblLook(writer);
		
		// The annotation, when present, is always the last child written.
		if (this.get_annotation() != null) {
			this.get_annotation().exportXML(doc, writer);
		}
	}
	
	/**
	 * Writes the stored style name unchanged as the w:val attribute.
	 */
	public final void write_tblStyle(SimpleXmlSerializer writer) throws IOException {
		if (this.get_tblStyle() != null) {
			writer.writeStartElement("w:tblStyle");
			writer.writeAttribute("w:val", this.get_tblStyle().toString());
			writer.writeEndElement();
		}
	}
	
	/**
	 * The width is skipped for style properties (isInStyle) and when no width type is stored. Type
	 * 3 always writes width "0". Types 1 and 2 write the stored Double truncated by longValue,
	 * e.g. 2880.7 becomes "2880". The same type number then selects the w:type name from
	 * W_TYPE_NAME.
	 */
	public final void write_tblW(SimpleXmlSerializer writer) throws IOException {
		String boxName = "w:tblW";
		int type;
		if (!isInStyle && this.get_tblW_type() != null) {
			type = get_tblW_type().intValue();
			writer.writeStartElement(boxName);
			String w;
			switch (type) {
			case 3:
				w = "0";
				break;
			case 1:
			case 2:
				if (Debug.DEBUG) {
					Debug.ASSERT(get_tblW_w() != null, "테이블 너비값이 설정되지 않았습니다.", true);
				}
				// longValue drops the fraction toward zero; with debug off and no width stored,
				// this line throws NullPointerException.
				w = String.valueOf(this.get_tblW_w().longValue());
				break;
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "타입이 잘못 되었습니다." + type, true);
				}
				w = null;
			}
			writer.writeAttribute("w:w", w);
			writer.writeAttribute("w:type", W_TYPE_NAME[type]);
			writer.writeEndElement();
		}
	}
	

	/**
	 * Written whenever a spacing type is stored. Types 0 and 3 write width "0". Type 2 writes half
	 * the stored value using integer division, e.g. a stored 115 is written as "57".
	 */
	public void write_tblCellSpacing(SimpleXmlSerializer writer) throws IOException {
		int type;
		String box = "w:tblCellSpacing";
		String w;
		if (this.get_tblCellSpacing_type() != null) {
			type = this.get_tblCellSpacing_type().intValue();
			writer.writeStartElement(box);
			
			switch (type) {
			case 0:
			case 3:
				w = "0";
				break;
			case 2:
				if (Debug.DEBUG) {
					Debug.ASSERT(get_tblCellSpacing_w() != null, "값이 설정되지 않았습니다.", true);
				}
				w = String.valueOf(this.get_tblCellSpacing_w().intValue() / 2);
				break;
			default:
				w = null;
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "타입이 잘못 되었습니다.", true);
				}
			}
			writer.writeAttribute("w:w", w);
			writer.writeAttribute("w:type", W_TYPE_NAME[type]);
			writer.writeEndElement();
		}
	}
	
	/**
	 * Written whenever an indent type is stored. Types 1 and 2 write the stored indent unchanged,
	 * including negative values, and type 3 writes "0". The type number also selects the w:type
	 * name.
	 */
	public final void write_tblInd(SimpleXmlSerializer writer) throws IOException {
		int type;
		String boxName = "w:tblInd";
		String w = null;
		if (this.get_tblInd_type() != null) {
			type = 3;
			if (this.get_tblInd_type() != null) {
				type = this.get_tblInd_type().intValue();
			}
			
			writer.writeStartElement(boxName);
			switch (type) {
			case 0:
				w = "0";
				// falls through: type 0 is still reported as invalid
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "타입이 잘못 되었습니다.", true);
				}
				break;
			case 1:
				if (Debug.DEBUG) {
					Debug.ASSERT(get_tblInd_w() != null, "tblInd_w값이 설정되지 않았습니다.", true);
				}
				w = String.valueOf(this.get_tblInd_w().intValue());
				break;
			case 2:
				if (Debug.DEBUG) {
					Debug.ASSERT(get_tblInd_w() != null, "tblInd_w 값이 설정되지 않았습니다.", true);
				}
				w = String.valueOf(this.get_tblInd_w().intValue());
				break;
			case 3:
				w = "0";
				break;
			}
			writer.writeAttribute("w:w", w);
			writer.writeAttribute("w:type", W_TYPE_NAME[type]);
			writer.writeEndElement();
		}
	}
	
	/**
	 * The element needs a stored overlap value, text wrapping either unset or true, and a non-zero
	 * value. With the setter's range of 0 or 1, a stored 1 writes w:val "Never" and a stored 0
	 * writes nothing.
	 */
	public final void write_tblOverlap(SimpleXmlSerializer writer) throws IOException {
		if (get_tblOverlap() != null) {
			if (Debug.DEBUG) {
				Debug.ASSERT(get_tblTextwrapping() != null, "text wrapping 설정 안됨", true);
				
			}
			if ((get_tblTextwrapping() == null || get_tblTextwrapping().booleanValue()) && get_tblOverlap().intValue() != 0) {
				writer.writeStartElement("w:tblOverlap");
				switch (this.get_tblOverlap().intValue()) {
				case 0:
					writer.writeAttribute("w:val", "Allow");
					break;
				case 1:
					writer.writeAttribute("w:val", "Never");
					break;
				default:
				}
				writer.writeEndElement();
			}
		}
	}
	
	/**
	 * True writes a bare empty element; false writes the element with w:val "off", so a stored
	 * false is still written rather than skipped.
	 */
	public final void write_bidiVisual(SimpleXmlSerializer writer) throws IOException {
		if (get_bidiVisual() != null) {
			if (this.get_bidiVisual().booleanValue()) {
				writer.writeEmptyElement("w:bidiVisual");
			
			} else {
				writer.writeStartElement("w:bidiVisual");
				writer.writeAttribute("w:val", "off");
				writer.writeEndElement();
			}
		}
	}
	
	/**
	 * Both band-size writers emit the stored integer as a plain decimal string, with no range
	 * check here or in their setters.
	 */
	public final void write_tblStyleRowBandSize(SimpleXmlSerializer writer) throws IOException {
		if (get_tblStyleRowBandSize() != null) {
			writer.writeStartElement("w:tblStyleRowBandSize");
			writer.writeAttribute("w:val", Integer.toString(get_tblStyleRowBandSize().intValue()));
			writer.writeEndElement();
		}
	}
	
	public final void write_tblStyleColBandSize(SimpleXmlSerializer writer) throws IOException {
		if (get_tblStyleColBandSize() != null) {
			writer.writeStartElement("w:tblStyleColBandSize");
			writer.writeAttribute("w:val", Integer.toString(get_tblStyleColBandSize().intValue()));
			writer.writeEndElement();
		}
	}
	
	/**
	 * Written as a hexadecimal string, left-padded with zeros to four digits and uppercased, e.g.
	 * a stored 1184 becomes "04A0".
	 */
	public final void write_tblLook(SimpleXmlSerializer emitter) throws IOException {
		String value;
		if (this.get_tblLook() != null) {
			emitter.writeStartElement("w:tblLook");
			value = __make_tblLook_string(this.get_tblLook().longValue());
			emitter.writeAttribute("w:val", "" + value.toUpperCase());
			emitter.writeEndElement();
		}
	}
	
	/**
	 * The floating-position element is written only when text wrapping is unset or true and at
	 * least one of the ten positioning properties is stored. Distances of zero are omitted. A
	 * vertical anchor of 0 and a horizontal anchor of 1 are also left out; any other anchor value
	 * takes its name from IAnchor.ANCHOR_NAME by index.
	 */
	public final void write_tblpPr(SimpleXmlSerializer writer) throws IOException {
		int value;
		if (this.get_tblTextwrapping() == null || this.get_tblTextwrapping().booleanValue()) {
			// If the only stored positioning values are zero distances, the element is still
			// opened and closed, with no attributes.
			if (this.get_tblpPr_leftFromText() != null || this.get_tblpPr_rightFromText() != null || this.get_tblpPr_topFromText() != null || this.get_tblpPr_bottomFromText() != null || this.get_tblpPr_vertAnchor() != null || this.get_tblpPr_horzAnchor() != null || this.get_tblpPr_tblpX() != null || this.get_tblpPr_tblpXSpec() != null || this.get_tblpPr_tblpY() != null || this.get_tblpPr_tblpYSpec() != null) {
				writer.writeStartElement("w:tblpPr");
				
				if (this.get_tblpPr_leftFromText() != null && this.get_tblpPr_leftFromText() != 0) {
					writer.writeAttribute("w:leftFromText", "" + String.valueOf(this.get_tblpPr_leftFromText()));
				}
				if (this.get_tblpPr_rightFromText() != null && this.get_tblpPr_rightFromText() != 0) {
					writer.writeAttribute("w:rightFromText", "" + String.valueOf(this.get_tblpPr_rightFromText()));
				}
				if (this.get_tblpPr_topFromText() != null && this.get_tblpPr_topFromText() != 0) {
					writer.writeAttribute("w:topFromText", "" + String.valueOf(this.get_tblpPr_topFromText()));
				}
				if (this.get_tblpPr_bottomFromText() != null && this.get_tblpPr_bottomFromText() != 0) {
					writer.writeAttribute("w:bottomFromText", "" + String.valueOf(this.get_tblpPr_bottomFromText()));
				}
				if (this.get_tblpPr_vertAnchor() != null) {
					value = this.get_tblpPr_vertAnchor().intValue();
					if (value != 0) {
						writer.writeAttribute("w:vertAnchor", IAnchor.ANCHOR_NAME[value]);
					}
				}
				if (this.get_tblpPr_horzAnchor() != null) {
					value = this.get_tblpPr_horzAnchor().intValue();
					if (value != 1) {
						writer.writeAttribute("w:horzAnchor", IAnchor.ANCHOR_NAME[value]);
					}
				}
				// An absolute X wins over the X alignment keyword when both are stored, and the
				// same precedence holds for Y below, so at most one of each pair is written.
				if (this.get_tblpPr_tblpX() != null) {
					writer.writeAttribute("w:tblpX", "" + String.valueOf(this.get_tblpPr_tblpX()));
				} else if (this.get_tblpPr_tblpXSpec() != null) {
					value = this.get_tblpPr_tblpXSpec().intValue();
					writer.writeAttribute("w:tblpXSpec", X_ALIGN_NAME[value]);
				}
				if (this.get_tblpPr_tblpY() != null) {
					writer.writeAttribute("w:tblpY", "" + String.valueOf(this.get_tblpPr_tblpY()));
				} else if (this.get_tblpPr_tblpYSpec() != null) {
					value = this.get_tblpPr_tblpYSpec().intValue();
					writer.writeAttribute("w:tblpYSpec", Y_ALIGN_NAME[value]);
				}
				
				writer.writeEndElement();
			}
		}
	}
	
	/**
	 * Cell margins are written by their own exportXML, which receives the document.
	 */
	public final void write_tblCellMar(W_wordDocument doc, SimpleXmlSerializer writer) throws IOException {
		if (this.get_tblCellMar() != null) {
			this.get_tblCellMar().exportXML(doc, writer);
		}
	}
	
	/**
	 * Pads the hex string with leading zeros up to four digits. Longer strings are returned
	 * unchanged, e.g. 0x12345 stays "12345", because the loop's start index is then negative.
	 */
	private static String __make_tblLook_string(long val) {
		int the_number = 4;
		StringBuffer retStr = new StringBuffer(Long.toHexString(val));
		for (int idx = the_number - retStr.length(); idx > 0; idx--) {
			retStr.insert(0, '0');
		}
		return retStr.toString();
	}
	
	/**
	 * Null means text wrapping was never set. The export writers treat null like true, while the
	 * debug checks in the setters treat it as a missing prerequisite.
	 */
	private Boolean get_tblTextwrapping() {
		return ((Boolean) __properties.get(PROP_KEY_tblTextWrapping));
	}
	
	/**
	 * Each getter returns the raw stored object cast to its type, or null when the key is absent;
	 * a value stored under the wrong type would throw ClassCastException here.
	 */
	public final Integer get_jc() {
		return ((Integer) __properties.get(PROP_KEY_jc));
	}
	
	public final Integer get_tblCellSpacing_type() {
		return ((Integer) __properties.get(PROP_KEY_tblCellSpacing_type));
	}
	
	public final Integer get_tblCellSpacing_w() {
		return ((Integer) __properties.get(PROP_KEY_tblCellSpacing_w));
	}
	
	public final Integer get_tblInd_type() {
		return ((Integer) __properties.get(PROP_KEY_tblInd_type));
	}
	
	public final Integer get_tblInd_w() {
		return ((Integer) __properties.get(PROP_KEY_tblInd_w));
	}
	
	public final Integer get_tblOverlap() {
		return ((Integer) __properties.get(PROP_KEY_tblOverlap));
	}
	
	public final Integer get_tblpPr_bottomFromText() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_bottomFromText));
	}
	
	public final Integer get_tblpPr_horzAnchor() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_horzAnchor));
	}
	
	public final Integer get_tblpPr_leftFromText() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_leftFromText));
	}
	
	public final Integer get_tblpPr_rightFromText() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_rightFromText));
	}
	
	public final Integer get_tblpPr_tblpX() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_tblpX));
	}
	
	public final Integer get_tblpPr_tblpXSpec() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_tblpXSpec));
	}
	
	public final Integer get_tblpPr_tblpY() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_tblpY));
	}
	
	public final Integer get_tblpPr_tblpYSpec() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_tblpYSpec));
	}
	
	public final Integer get_tblpPr_topFromText() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_topFromText));
	}
	
	public final Integer get_tblpPr_vertAnchor() {
		return ((Integer) __properties.get(PROP_KEY_tblpPr_vertAnchor));
	}
	
	public final String get_tblStyle() {
		return ((String) __properties.get(PROP_KEY_tblStyle));
	}
	
	public final Integer get_tblW_type() {
		return ((Integer) __properties.get(PROP_KEY_tblW_type));
	}
	
	/**
	 * Unlike the other numeric properties, the table width is kept as a Double; write_tblW
	 * truncates it only at export.
	 */
	public final Double get_tblW_w() {
		return ((Double) __properties.get(PROP_KEY_tblW_w));
	}
	
	public final Integer get_tblLayout() {
		return ((Integer) __properties.get(PROP_KEY_tblLayout));
	}
	
	public final W_tblBorders get_tblBorders() {
		return ((W_tblBorders) __properties.get(PROP_KEY_tblBorders));
	}
	
	public final Long get_tblLook() {
		return ((Long) __properties.get(PROP_KEY_tblLook));
	}
	
	public final W_shd get_shd() {
		return ((W_shd) __properties.get(PROP_KEY_shd));
	}
	
	public final W_tblCellMar get_tblCellMar() {
		return ((W_tblCellMar) __properties.get(PROP_KEY_tblCellMar));
	}
	
	public final Boolean get_bidiVisual() {
		return ((Boolean) __properties.get(PROP_KEY_bidiVisual));
	}
	
	public final Integer get_tblStyleRowBandSize() {
		return ((Integer) __properties.get(PROP_KEY_tblStyleRowBandSize));
	}
	
	public final Integer get_tblStyleColBandSize() {
		return ((Integer) __properties.get(PROP_KEY_tblStyleColBandSize));
	}
	
	public final AML_annotation get_annotation() {
		return ((AML_annotation) __properties.get(PROP_KEY_annotation));
	}
	
	/**
	 * Stores the shared Boolean constants. The positioning setters and set_tblOverlap assert that
	 * this was set to true beforehand, and the indent setters assert that it was set to false.
	 */
	public final void set_tblTextwrapping(boolean newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(true, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblTextWrapping, newValue ? Boolean.TRUE : Boolean.FALSE);
	}
	
	/**
	 * The setters below check their arguments only when Debug.DEBUG is on. With it off, any value
	 * is stored as is, and the writers later use stored numbers directly as name-array indexes.
	 */
	public final void set_jc(int _jc) {
		if (Debug.DEBUG) {
			Debug.ASSERT(_jc >= 0 && _jc <= 3, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_jc, IntegerPool.getInteger(_jc));
	}
	
	/**
	 * In debug, only spacing types 0 and 2 are accepted.
	 */
	public final void set_tblCellSpacing_type(int newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(newValue == 0 || newValue == 2, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblCellSpacing_type, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, requires a spacing type that is already set and is not 3, and a value from 0 to
	 * 1213; export writes half of it.
	 */
	public final void set_tblCellSpacing_w(int newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(this.get_tblCellSpacing_type() != null, "type이 설정되지 않았습니다.", true);
			if (this.get_tblCellSpacing_type() != null) {
				Debug.ASSERT(this.get_tblCellSpacing_type().intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);
			}
			Debug.ASSERT(newValue >= 0 && newValue <= 1213, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblCellSpacing_w, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, requires text wrapping set to false and jc set to 0 first, and accepts only type 2
	 * or 3. The expected call order is therefore set_tblTextwrapping, set_jc, this setter, then
	 * set_tblInd_w.
	 */
	public final void set_tblInd_type(int newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(get_tblTextwrapping() != null, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(!get_tblTextwrapping().booleanValue(), "Text Wrapping이 around일 때는 설정 불가", true);
			}
			Debug.ASSERT(get_jc() != null, "JC(정렬)값이 먼저 설정되어야 합니다.", true);
			if (get_jc() != null) {
				Debug.ASSERT(get_jc().intValue() == 0, "왼쪽 정렬일 때만 설정 가능.", true);
			}
			Debug.ASSERT((newValue == 3) || (newValue == 2), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblInd_type, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * Has the same wrapping and alignment prerequisites as the indent type, plus an indent type
	 * that is already set and is not 3. The accepted range is -21597 to 21597.
	 */
	public final void set_tblInd_w(int newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(get_tblTextwrapping() != null, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			Debug.ASSERT(get_jc() != null, "JC(정렬)값이 먼저 설정되어야 합니다.", true);
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(!get_tblTextwrapping().booleanValue(), "Text Wrapping이 around일 때는 설정 불가", true);
			}
			if (get_jc() != null) {
				Debug.ASSERT(get_jc().intValue() == 0, "왼쪽 정렬일 때만 설정 가능.", true);
			}
			Debug.ASSERT(get_tblInd_type() != null, "type이 설정되지 않았습니다.", true);
			if (get_tblInd_type() != null) {
				Debug.ASSERT(get_tblInd_type().intValue() != 3, "type이 auto일 때는 이 값을 설정할 수 없습니다.", true);
			}
			Debug.ASSERT((newValue >= -21597) && (newValue <= 21597), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblInd_w, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, accepts 0 or 1 and expects text wrapping to be set, and to be true.
	 */
	public final void set_tblOverlap(int tblOvelap) {
		if (Debug.DEBUG) {
			Debug.ASSERT(tblOvelap == 0 || tblOvelap == 1, "Invalid Value", true);
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "text wrapping이 around일 때만 설정 가능");
			}
			Debug.ASSERT(get_tblTextwrapping() != null, "tblTextwrapping이 설정 안됨.", true);
		}
		__properties.put(PROP_KEY_tblOverlap, IntegerPool.getInteger(tblOvelap));
	}
	
	/**
	 * Each of the four distance-from-text setters requires text wrapping set to true beforehand
	 * and a value from 0 to 31678; a stored 0 is later omitted from the output.
	 */
	public final void set_tblpPr_bottomFromText(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT((newValue >= 0) && (newValue <= 31678), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_bottomFromText, IntegerPool.getInteger(newValue));
	}
	
	public final void set_tblpPr_leftFromText(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT((newValue >= 0) && (newValue <= 31678), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_leftFromText, IntegerPool.getInteger(newValue));
	}
	
	public final void set_tblpPr_rightFromText(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT((newValue >= 0) && (newValue <= 31678), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_rightFromText, IntegerPool.getInteger(newValue));
	}
	
	public final void set_tblpPr_topFromText(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT((newValue >= 0) && (newValue <= 31678), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_topFromText, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, the range is -31678 to 31678. When both tblpX and the X spec end up stored,
	 * write_tblpPr writes only tblpX.
	 */
	public final void set_tblpPr_tblpX(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(newValue >= -31678 && newValue <= 31678, "Invalid Value", true);
			Debug.ASSERT(!__properties.containsKey("tblpPr_tblpXSpec"), "tblpPr_tblpXSpec이 설정되어 있음. 동시 설정 불가");
		}
		__properties.put(PROP_KEY_tblpPr_tblpX, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * Mirrors set_tblpPr_tblpX for the vertical position; a stored tblpY takes precedence over the
	 * Y spec at export.
	 */
	public final void set_tblpPr_tblpY(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(newValue >= -31678 && newValue <= 31678, "Invalid Value", true);
			Debug.ASSERT(!__properties.containsKey("tblpPr_tblpYSpec"), "tblpPr_tblpYSpec이 설정되어 있음. 동시 설정 불가", true);
		}
		__properties.put(PROP_KEY_tblpPr_tblpY, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, the alignment index must be 0 to 4; export looks it up in X_ALIGN_NAME.
	 */
	public final void set_tblpPr_tblpXSpec(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(newValue >= 0 && newValue <= 4, "Invalid Value", true);
			Debug.ASSERT(!__properties.containsKey("tblpPr_tblpX"), "tblpPr_tblpX가 설정되어 있음, 동시 설정 불가", true);
		}
		__properties.put(PROP_KEY_tblpPr_tblpXSpec, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, requires a vertical anchor to be set first and an index from 0 to 5, which is
	 * looked up in Y_ALIGN_NAME.
	 */
	public final void set_tblpPr_tblpYSpec(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(this.get_tblpPr_vertAnchor() != null, "Vertical Anchor가 먼저 설정되어야 함.", true);
			Debug.ASSERT((newValue >= 0) && (newValue <= 5), "Invalid Value", true);
			Debug.ASSERT(!__properties.containsKey("tblpPr_tblpY"), "tblpPr_tblpY가 설정되어 있음, 동시 설정 불가", true);
		}
		__properties.put(PROP_KEY_tblpPr_tblpYSpec, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, accepts 1 to 3; the default value 1 is not written at export.
	 */
	public final void set_tblpPr_horzAnchor(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(newValue > 0 && newValue <= 3, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_horzAnchor, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * In debug, accepts 1 to 3. Export leaves out only the value 0, so every value accepted here
	 * is written.
	 */
	public final void set_tblpPr_vertAnchor(int newValue) {
		if (Debug.DEBUG) {
			if (get_tblTextwrapping() != null) {
				Debug.ASSERT(get_tblTextwrapping().booleanValue(), "Text Wrapping이 none일 때는 설정 불가", true);
			} else {
				Debug.ASSERT(false, "Text Wrapping이 먼저 설정되어야 합니다.", true);
			}
			Debug.ASSERT(newValue > 0 && newValue <= 3, "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblpPr_vertAnchor, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * Stores a fresh String copy. A null argument throws NullPointerException from the String
	 * constructor rather than clearing the style.
	 */
	public final void set_tblStyle(String str) {
		__properties.put(PROP_KEY_tblStyle, new String(str));
	}
	
	/**
	 * In debug, only width types 1, 2 and 3 are accepted; type 3 makes write_tblW ignore any
	 * stored width.
	 */
	public final void set_tblW_type(int newValue) {
		if (Debug.DEBUG) {
			switch (newValue) {
			case 1:
			case 2:
			case 3:
				break;
			default:
				Debug.ASSERT(false, "Invalid Value", true);
			}
		}
		__properties.put(PROP_KEY_tblW_type, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * The debug range depends on the width type already stored: 0 to 31678 for type 2, 0 to 5000
	 * for type 1, and no range check for type 3.
	 */
	public final void set_tblW_w(double newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT(this.get_tblW_type() != null, "type이 설정되지 않았습니다.", true);
			if (this.get_tblW_type() != null && this.get_tblW_type().intValue() == 2) {
				Debug.ASSERT((newValue >= 0 && newValue <= 31678.0), "Invalid Value", true);
			} else if (this.get_tblW_type() != null && this.get_tblW_type().intValue() == 1) {
				Debug.ASSERT((newValue >= 0 && newValue <= 5000.0), "Invalid Value", true);
			}
		}
		__properties.put(PROP_KEY_tblW_w, new Double(newValue));
	}
	
	/**
	 * In debug, accepts 0 or 1. Export skips 0, which is also the key's default.
	 */
	public final void set_tblLayout(int newValue) {
		if (Debug.DEBUG) {
			Debug.ASSERT((newValue == 0) || (newValue == 1), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblLayout, IntegerPool.getInteger(newValue));
	}
	
	/**
	 * A null argument is ignored rather than clearing the entry; remove_tblBorders clears it.
	 * set_shd and set_tblCellMar below behave the same way.
	 */
	public final void set_tblBorders(W_tblBorders tblBorders) {
		if (tblBorders != null) {
			__properties.put(PROP_KEY_tblBorders, tblBorders);
		}
	}
	
	/**
	 * In debug, the value must fit in 32 unsigned bits; it is kept as a Long and written in
	 * hexadecimal.
	 */
	public final void set_tblLook(long look) {
		if (Debug.DEBUG) {
			Debug.ASSERT((look >= 0 && look <= 0xFFFFFFFFL), "Invalid Value", true);
		}
		__properties.put(PROP_KEY_tblLook, new Long(look));
	}
	
	public final void set_shd(W_shd shd) {
		if (shd != null) {
			__properties.put(PROP_KEY_shd, shd);
		}
	}
	
	public final void set_tblCellMar(W_tblCellMar tblCellMar) {
		if (tblCellMar != null) {
			__properties.put(PROP_KEY_tblCellMar, tblCellMar);
		}
	}
	
	/**
	 * The primitive is autoboxed; both true and false are written at export.
	 */
	public final void set_bidiVisual(boolean value) {
		__properties.put(PROP_KEY_bidiVisual, value);
	}
	
	public final void set_tblStyleRowBandSize(int size) {
		__properties.put(PROP_KEY_tblStyleRowBandSize, IntegerPool.getInteger(size));
	}
	
	public final void set_tblStyleColBandSize(int size) {
		__properties.put(PROP_KEY_tblStyleColBandSize, IntegerPool.getInteger(size));
	}
	
	/**
	 * Hashtable rejects null values, so passing null throws NullPointerException instead of
	 * removing the annotation.
	 */
	public final void set_annotation(AML_annotation annotation) {
		__properties.put(PROP_KEY_annotation, annotation);
	}
	
	// Marks these properties as belonging to a table style; the table width is then not written.
	public final void setInStyle(boolean value) {
		this.isInStyle = true;
	}
	
	/**
	 * Read only by write_tblW, which omits the table width while this is true.
	 */
	private boolean isInStyle = false;
	
	/**
	 * Decides whether a stored value is redundant. With a linked style whose own properties exist,
	 * an equal value there means inherited (true) and a different value means overridden (false).
	 * A missing key recurses into that style's own link. If the style has no properties, the
	 * based-on StyleTable's properties are searched instead. If none of this decides, the value is
	 * compared with the key default. Without a style, the result is true only for a non-null
	 * default equal to the value.
	 */
	private boolean inheritProperty(PropertyKey key, Object value) {
		boolean ret;
		if (this.tblStyle != null) {
			W_tblPr temp = this.tblStyle._tblPr;
			if (temp == null) {
				W_style basedon = this.tblStyle.basedon;
				if (basedon != null && basedon instanceof StyleTable) {
					if (((StyleTable) basedon)._tblPr != null) {
						if (((StyleTable) basedon)._tblPr.inheritProperty(key, value))
							return true;
					}
				}
			} else {
				int propertyState;
				if (temp.__properties.containsKey(key)) {
					if (temp.__properties.get(key).equals(value)) {
						propertyState = 1;
					} else {
						propertyState = 2;
					}
				} else {
					propertyState = 0;
				}
				if (propertyState == 1) {
					return true;
				} else if (propertyState == 2) {
					return false;
				} else {
					if (temp.inheritProperty(key, value))
						return true;
				}
			}
			// The value is never null here. With a null default, equals returns false, so the
			// value is kept.
			ret = value.equals(key.getDefaultValue());
		} else {
			ret = false;
			// E.g. with no style linked, a stored tblLayout of Integer 0 equals the key's default
			// 0, so the method returns true and the property is pruned.
			if (key.getDefaultValue() != null && key.getDefaultValue().equals(value)) {
				ret = true;
			}
		}
		return ret;
	}
	
	public final void removeProperty(PropertyKey key) {
		this.__properties.remove(key);
	}
	
	private Object getProperty(PropertyKey key) {
		return this.__properties.get(key);
	}
	
	/**
	 * Prunes the properties the style chain already provides. Each stored value for which
	 * inheritProperty returns true is removed, and every other value is put back unchanged. The
	 * indent type and width are saved first and stored again as a pair when either one differs
	 * from what the style gives.
	 */
	public final void setAllPropertiesAgain() {
		Object tblInd_type = getProperty(PROP_KEY_tblInd_type);
		Object tblInd_w = getProperty(PROP_KEY_tblInd_w);
		
		for (Enumeration allKeys = this.__properties.keys(); allKeys.hasMoreElements();) {
			PropertyKey key = (PropertyKey) allKeys.nextElement();
			Object foundStyleValue = this.__properties.get(key);
			if (foundStyleValue == null) {
				continue;
			} else if (inheritProperty(key, foundStyleValue)) {
				removeProperty(key);
			} else {
				this.__properties.put(key, foundStyleValue);
			}
		}
		// Keeps the indent pair together: if only one half matched the style and was removed, both
		// halves are restored, so export never sees a width without its type.
		if (tblInd_type != null && tblInd_w != null) {
			if (!inheritProperty(PROP_KEY_tblInd_type, tblInd_type) || !inheritProperty(PROP_KEY_tblInd_w, tblInd_w)) {
				this.__properties.put(PROP_KEY_tblInd_type, tblInd_type);
				this.__properties.put(PROP_KEY_tblInd_w, tblInd_w);
			}
		}
	}
	
	/**
	 * Links the style that inheritProperty consults. Call this before setAllPropertiesAgain;
	 * otherwise only the key defaults are compared.
	 */
	public final void setTblStyle(StyleTable tableStyle) {
		this.tblStyle = tableStyle;
	}
	
	/**
	 * Accepts any object; only PropertyKey instances can match the stored keys.
	 */
	public final boolean containsKey(Object h) {
		return this.__properties.containsKey(h);
	}
	
	public final boolean isEmptyProp() {
		return this.__properties.isEmpty();
	}
	
	public final void remove_tblBorders() {
		this.__properties.remove(PROP_KEY_tblBorders);
	}
	
	public final void remove_tblCellMar() {
		this.__properties.remove(PROP_KEY_tblCellMar);
	}
	
	private StyleTable tblStyle;
	/**
	 * Single store for every property, keyed by the PROP_KEY constants. Whether it is empty
	 * decides whether exportXML writes anything.
	 */
	protected Hashtable __properties = new Hashtable();
	
	/**
	 * The second argument is the default that inheritProperty compares against. A key with a null
	 * default is pruned only when a linked style holds an equal value.
	 */
	public static final PropertyKey PROP_KEY_tblStyle = new PropertyKey("tblStyle", null);
	public static final PropertyKey PROP_KEY_tblpPr = new PropertyKey("tblpPr", null);
	public static final PropertyKey PROP_KEY_tblpPr_leftFromText = new PropertyKey("tblpPr-leftFromText", null);
	public static final PropertyKey PROP_KEY_tblpPr_rightFromText = new PropertyKey("tblpPr-rightFromText", null);
	public static final PropertyKey PROP_KEY_tblpPr_topFromText = new PropertyKey("tblpPr-topFromText", null);
	public static final PropertyKey PROP_KEY_tblpPr_bottomFromText = new PropertyKey("tblpPr-bottomFromText", null);
	public static final PropertyKey PROP_KEY_tblpPr_vertAnchor = new PropertyKey("tblpPr-vertAnchor", null);
	public static final PropertyKey PROP_KEY_tblpPr_horzAnchor = new PropertyKey("tblpPr-horzAnchor", null);
	public static final PropertyKey PROP_KEY_tblpPr_tblpXSpec = new PropertyKey("tblpPr-tblpXSpec", null);
	public static final PropertyKey PROP_KEY_tblpPr_tblpX = new PropertyKey("tblpPr-tblpX", null);
	public static final PropertyKey PROP_KEY_tblpPr_tblpYSpec = new PropertyKey("tblpPr-tblpYSpec", null);
	public static final PropertyKey PROP_KEY_tblpPr_tblpY = new PropertyKey("tblpPr-tblpY", null);
	public static final PropertyKey PROP_KEY_tblOverlap = new PropertyKey("tblOverlap", null);
	public static final PropertyKey PROP_KEY_tblRtl = new PropertyKey("tblRtl", null);
	public static final PropertyKey PROP_KEY_bidiVisual = new PropertyKey("bidiVisual", null);
	public static final PropertyKey PROP_KEY_tblStyleRowBandSize = new PropertyKey("tblStyleRowBandSize", null);
	public static final PropertyKey PROP_KEY_tblStyleColBandSize = new PropertyKey("tblStyleColBandSize", null);
	
	public static final PropertyKey PROP_KEY_tblW = new PropertyKey("tblW", null);
	public static final PropertyKey PROP_KEY_tblW_type = new PropertyKey("tblW-type", null);
	public static final PropertyKey PROP_KEY_tblW_w = new PropertyKey("tblW-w", null);
	public static final PropertyKey PROP_KEY_jc = new PropertyKey("jc", null);
	public static final PropertyKey PROP_KEY_tblCellSpacing = new PropertyKey("tblCellSpacing", null);
	public static final PropertyKey PROP_KEY_tblCellSpacing_type = new PropertyKey("tblCellSpacing-type", null);
	public static final PropertyKey PROP_KEY_tblCellSpacing_w = new PropertyKey("tblCellSpacing-w", null);
	public static final PropertyKey PROP_KEY_tblInd = new PropertyKey("tblInd", null);
	public static final PropertyKey PROP_KEY_tblInd_type = new PropertyKey("tblInd-type", null);
	public static final PropertyKey PROP_KEY_tblInd_w = new PropertyKey("tblInd-w", null);
	
	/**
	 * Borders, shading and layout have non-null defaults, so setAllPropertiesAgain also removes
	 * stored values that their equals reports as matching these defaults.
	 */
	public static final PropertyKey PROP_KEY_tblBorders = new PropertyKey("tblBorders", W_tblBorders.DefaultTblBorders);
	public static final PropertyKey PROP_KEY_shd = new PropertyKey("shd", new W_shd());
	public static final PropertyKey PROP_KEY_tblLayout = new PropertyKey("tblLayout", IntegerPool.getInteger(0));
	public static final PropertyKey PROP_KEY_tblCellMar = new PropertyKey("tblCellMar", null);
	public static final PropertyKey PROP_KEY_tblLook = new PropertyKey("tblLook", null);
	public static final PropertyKey PROP_KEY_tblTextWrapping = new PropertyKey("tblTextWrapping", null);
	public static final PropertyKey PROP_KEY_annotation = new PropertyKey("annotation", null);
}
