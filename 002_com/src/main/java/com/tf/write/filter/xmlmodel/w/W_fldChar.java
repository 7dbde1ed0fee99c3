/*
 * Writes one field character, w:fldChar, for a run: its begin/separate/end type, lock flag and
 * optional field data. All properties live in the __properties table under string keys and are
 * read back through typed getters that cast. When there is form-field data, the XMLFilterUtil mode
 * picks between a base64 binary w:fldData block (mode 1) and a structured w:ffData element (mode
 * 2). A plain fldData string takes precedence in any mode other than 2.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.common.util.algo.BASE64Encoder;
import com.tf.io.LittleEndian;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.model.formfield.FFData;
import com.tf.write.model.formfield.FFDataBits;
import com.tf.write.model.formfield.STTB;
import com.tf.write.model.properties.FormFieldData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class W_fldChar implements IRunContent {

	/**
	 * Keyed by "fldCharType", "fldData", "fldLock" and "ffData"; an absent key means the property
	 * is unset, and its getter returns null.
	 */
	public Hashtable __properties = new Hashtable();

	public W_fldChar() {
		
	}
	
	/**
	 * Goes through the same checked setter, so 0 to 2 are the accepted values.
	 */
	public W_fldChar(int fldCharType) {
		set_fldCharType(fldCharType);
	}
	
	public final void exportXML(W_wordDocument doc,
			final SimpleXmlSerializer serializer) throws IOException {
		serializer.writeStartElement("w:fldChar");

		String value = null;
		if (get_fldCharType() != null) {
			// Maps 0, 1 and 2 to begin, separate and end; the depth checks in W_endnote and
			// W_fldSimple test the same codes.
			switch (get_fldCharType()) {
			case 0: {
				value = ("begin");
				break;
			}
			case 1: {
				value = ("separate");
				break;
			}
			case 2: {
				value = ("end");
				break;
			}
			default: {
				if (JDebug.DEBUG) {
					JDebug.ASSERT(
							false,
							"Invalid fldCharType...",
							true);
				}
				break;
			}
			}
			serializer.writeAttribute("w:fldCharType", value);
		}

		if (get_fldLock() != null) {
			value = (get_fldLock().booleanValue() ? "on" : "off");
			serializer.writeAttribute("w:fldLock", value);
		}

		// In mode 2 a stored string is never written and ffData is used instead; in a mode other
		// than 1 or 2, ffData on its own produces no child element.
		if (get_fldData() != null
				&& XMLFilterUtil.getMode() != 2) {
			serializer.writeStartElement("w:fldData");

			serializer.writeCharacters(get_fldData());

			serializer.writeEndElement();
		}
		else if (get_ffData() != null
				&& XMLFilterUtil.getMode() == 1) {
			serializer.writeStartElement("w:fldData");
			
			// get binary data
			FFData bbData = FormFieldData.formFieldData2BinaryFFData(get_ffData());
			ByteArrayOutputStream ffdata = new ByteArrayOutputStream(1024);
			
			// get ffdata
			byte[] bytes = new byte[4];
			// Four 0xFF bytes open the record, ahead of the packed flag bytes.
			LittleEndian.putByte(bytes, 0, 0xFF);
			LittleEndian.putByte(bytes, 1, 0xFF);
			LittleEndian.putByte(bytes, 2, 0xFF);
			LittleEndian.putByte(bytes, 3, 0xFF);
			ffdata.write(bytes);
			
			FFDataBits bits = bbData.bits;
			bytes = new byte[2];
			// Packs the first flag byte from the high bit down: fOwnHelp in bit 7, iRes in bits 2
			// to 6 and iType in bits 0 to 1, provided iRes fits in 5 bits and iType in 2. Example:
			// fOwnHelp true, iRes 0 and iType 1 give 1, then 32, then 128, then 129 (0x81).
			bytes[0] = (bits.fOwnHelp) ? (byte)1 : (byte)0;
			bytes[0] <<= 5 ;
			bytes[0] |= (byte)bits.iRes;
			bytes[0] <<= 2;
			bytes[0] |= (byte)bits.iType;
			
			// Second flag byte, from the high bit down: fHasListBox in bit 7, fRecalc in bit 6,
			// iTypeTxt in bits 3 to 5, iSize in bit 2, fProt in bit 1 and fOwnStat in bit 0.
			// Example: only fProt and fOwnStat set gives 0x03.
			bytes[1] = (bits.fHasListBox) ? (byte)1 : (byte)0;
			bytes[1] <<= 1;
			bytes[1] |= (bits.fRecalc) ? 1 : 0;
			bytes[1] <<= 3;
			bytes[1] |= (byte)bits.iTypeTxt;
			bytes[1] <<= 1;
			bytes[1] |= (bits.iSize) ? 1 : 0;
			bytes[1] <<= 1;
			bytes[1] |= (bits.fProt) ? 1 : 0; 
			bytes[1] <<= 1;
			bytes[1] |= (bits.fOwnStat) ? 1 : 0;
			
			ffdata.write(bytes);
			
			bytes = new byte[2];
			// cch and then hps follow as two-byte little-endian unsigned values.
			LittleEndian.putUShort(bytes, 0, bbData.cch);
			ffdata.write(bytes);
			
			bytes = new byte[2];
			LittleEndian.putUShort(bytes, 0, bbData.hps);
			ffdata.write(bytes);
			
			ffdata.write(bbData.xstzName.toBytes());
			
			// The type-dependent default follows the name: a text string when iType is 0, a
			// two-byte value when iType is 1 or 2, and nothing for other types.
			if (bbData.bits.iType == 0) {
				ffdata.write(bbData.xstzTextDef.toBytes());
			}
			
			if (bbData.bits.iType == 1 ||
					bbData.bits.iType == 2) {
				bytes = new byte[2];
				LittleEndian.putUShort(bytes, 0, bbData.wDef);
				ffdata.write(bytes);
			}
			
			ffdata.write(bbData.xstzTextFormat.toBytes());
			ffdata.write(bbData.xstzHelpText.toBytes());
			ffdata.write(bbData.xstzStatText.toBytes());
			ffdata.write(bbData.xstzEntryMcr.toBytes());
			ffdata.write(bbData.xstzExitMcr.toBytes());
			
			// When iType is 2, the drop-down list table goes last, serialized through its own
			// writeBytes into a temporary buffer.
			if (bbData.bits.iType == 2) {
				STTB dropList = bbData.hsttbDropList;
				ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
				dropList.writeBytes(stream);
				ffdata.write(stream.toByteArray());
			}
			
			// encode
			bytes = ffdata.toByteArray();
			ffdata.close();
			// The whole record goes out as a single base64 text node inside w:fldData.
			serializer.writeCharacters((new BASE64Encoder()).encode(bytes));
			
			serializer.writeEndElement();
		}
		else if (get_ffData() != null && XMLFilterUtil.getMode() == 2) {
			serializer.writeStartElement("w:ffData");
			
			FormFieldData ffData = get_ffData();
			if (ffData.name != null) {
				serializer.writeStartElement("w:name");
				serializer.writeAttribute("w:val", ffData.name);
				serializer.writeEndElement();
			}
			// enabled is written only when true; an absent or false value leaves no element.
			if (ffData.enabled != null && ffData.enabled) {
				serializer.writeEmptyElement("w:enabled");
			}
			if (ffData.calcOnExit != null) {
				// A true calcOnExit becomes an empty element; false is written explicitly with
				// w:val "0".
				if (ffData.calcOnExit) {
					serializer.writeEmptyElement("w:calcOnExit");
				}
				else {
					serializer.writeStartElement("w:calcOnExit");
					serializer.writeAttribute("w:val", "0");
					serializer.writeEndElement();
				}
			}
			if (ffData.entryMacro != null) {
				serializer.writeStartElement("w:entryMacro");
				serializer.writeAttribute("w:val", ffData.entryMacro);
				serializer.writeEndElement();
			}
			if (ffData.exitMacro != null) {
				serializer.writeStartElement("w:exitMacro");
				serializer.writeAttribute("w:val", ffData.exitMacro);				
				serializer.writeEndElement();
			}
			if (ffData.helpText != null) {
				serializer.writeStartElement("w:helpText");
				// Type 0 writes "autoText" and type 1 writes "text"; any other value omits w:type
				// but still writes the element and any value.
				switch (ffData.helpText.type) {
				case 0:
					serializer.writeAttribute("w:type", "autoText");
					break;
				case 1:
					serializer.writeAttribute("w:type", "text");
					break;
				default:
					break;
				}
				if (ffData.helpText.helpTextValue != null) {
					serializer.writeAttribute("w:val", ffData.helpText.helpTextValue);
				}
				serializer.writeEndElement();
			}
			if (ffData.statusText != null) {
				serializer.writeStartElement("w:statusText");
				switch (ffData.statusText.type) {
				case 0:
					serializer.writeAttribute("w:type", "autoText");
					break;
				case 1:
					serializer.writeAttribute("w:type", "text");
					break;
				default:
					break;
				}
				if (ffData.statusText.statusTextValue != null) {
					serializer.writeAttribute("w:val", ffData.statusText.statusTextValue);
				}
				serializer.writeEndElement();
			}
			
			if (ffData.fieldTypeObject != null) {
				// checkbox
				if (ffData.fieldTypeObject instanceof FormFieldData.CheckBox) {
					serializer.writeStartElement("w:checkBox");
					
					FormFieldData.CheckBox box = (FormFieldData.CheckBox)ffData.fieldTypeObject;
					// A null sizeAuto counts as false, in which case w:size carrying box.size is
					// written instead.
					boolean autoSize = (box.sizeAuto != null) ? box.sizeAuto : false;
					if (autoSize == true) {
						serializer.writeStartElement("w:sizeAuto");
						serializer.writeAttribute("w:val", "true");
						serializer.writeEndElement();						
					}
					else {
						serializer.writeStartElement("w:size");
						serializer.writeAttribute("w:val", String.valueOf(box.size));
						serializer.writeEndElement();
					}
					if (box.defaultCheckState != null) {
						serializer.writeStartElement("w:default");
						serializer.writeAttribute("w:val", box.defaultCheckState.toString());
						serializer.writeEndElement();						
					}
					if (box.checked != null) {
						serializer.writeStartElement("w:checked");
						serializer.writeAttribute("w:val", box.checked.toString());
						serializer.writeEndElement();	
					}
					serializer.writeEndElement();
				}
				else if (ffData.fieldTypeObject instanceof FormFieldData.DDList) {
					serializer.writeStartElement("w:ddList");
					FormFieldData.DDList ddList = (FormFieldData.DDList)ffData.fieldTypeObject;
					if (ddList.result != null) {
						serializer.writeStartElement("w:result");
						serializer.writeAttribute("w:val", String.valueOf(ddList.result));
						serializer.writeEndElement();
					}
					if (ddList.defaultItem != null) {
						serializer.writeStartElement("w:default");
						serializer.writeAttribute("w:val", String.valueOf(ddList.defaultItem));
						serializer.writeEndElement();		
					}
					if (ddList.listEntry != null) {
						// Writes one w:listEntry per entry, in list order.
						for (String entry : ddList.listEntry) {
							serializer.writeStartElement("w:listEntry");
							serializer.writeAttribute("w:val", entry);
							serializer.writeEndElement();							
						}
					}
					serializer.writeEndElement();					
				}
				else if (ffData.fieldTypeObject instanceof FormFieldData.TextInput) {
					serializer.writeStartElement("w:textInput");
					FormFieldData.TextInput input = (FormFieldData.TextInput)ffData.fieldTypeObject;
					String type = null;
					if (input.type != null) {
						// Only codes 0 to 5 index FORM_FIELD_TEXT_TYPE_STR; other codes leave type
						// null, and no w:type element is written.
						switch (input.type) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							type = FormFieldData.TextInput.FORM_FIELD_TEXT_TYPE_STR[input.type];
							break;
						default:
					}
					}
					if (type != null) {
						serializer.writeStartElement("w:type");
						serializer.writeAttribute("w:val", type);
						serializer.writeEndElement();
					}
					if (input.defaultValue != null) {
						serializer.writeStartElement("w:default");
						serializer.writeAttribute("w:val", input.defaultValue);
						serializer.writeEndElement();		
					}
					if (input.maxLength != null) {
						serializer.writeStartElement("w:maxLength");
						serializer.writeAttribute("w:val", String.valueOf(input.maxLength));
						serializer.writeEndElement();						
					}
					if (input.format != null) {
						serializer.writeStartElement("w:format");
						serializer.writeAttribute("w:val", input.format);
						serializer.writeEndElement();						
					}
					serializer.writeEndElement();					
				}
			}
			// Closes w:ffData; the final call below closes w:fldChar, whichever branch ran.
			serializer.writeEndElement();
		}
		
		serializer.writeEndElement();
	}

	public final Integer get_fldCharType() {
		// Cast back from the table; null when the property was never set.
		return (Integer) __properties.get("fldCharType");
	}

	public final String get_fldData() {
		return (String) __properties.get("fldData");
	}

	public final Boolean get_fldLock() {
		return (Boolean) __properties.get("fldLock");
	}

	public final void set_fldCharType(int fldCharType) {
		if (JDebug.DEBUG) {
			boolean valid = false;
			switch (fldCharType) {
			case 0:
			case 1:
			case 2:
				valid = true;
			// Codes 0 to 2 fall through after setting valid; any other code only fails the debug
			// assertion and is still stored.
			default:
				break;
			}
			JDebug.ASSERT(valid, "Invalid fldCharType...",
                    true);
		}
		__properties.put("fldCharType", new Integer(fldCharType));
	}

	public final void set_fldData(String fldData) {
		__properties.put("fldData", fldData);
	}
	
	public final void set_ffData(FormFieldData ffData) {
		__properties.put("ffData", ffData);
	}
	
	public final FormFieldData get_ffData() {
		return (FormFieldData)__properties.get("ffData");
	}

	public final void set_fldLock(boolean fldLock) {
		// Stores the shared Boolean constants rather than new instances.
		__properties.put("fldLock", fldLock ? Boolean.TRUE : Boolean.FALSE);
	}
	
}
