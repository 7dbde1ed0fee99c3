/*
 * Builds an endnote from a list of paragraph-level elements and writes it as a w:endnote element.
 * Callers add content through addParaLevelElement, which sends it into the open border group when
 * _pBdrGroup is set and into the top-level list otherwise. exportXML writes the type and
 * suppressRef attributes, checks in debug builds that field begin, separate and end markers pair
 * up, then exports each top-level element in insertion order.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.INoteValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class W_endnote implements INote {

	/**
	 * Top-level content in insertion order; getParaLevelElement hands out this same vector, not a
	 * copy.
	 */
	protected Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

	/**
	 * Null means no w:type attribute is written; set_type stores codes 0 to 3, which are mapped
	 * through INoteValue.STR_TYPE.
	 */
	protected Integer _type = null;

	public Boolean _suppressRef = null;

	/**
	 * While non-null, addParaLevelElement routes new content into this group instead of _paras.
	 */
	public WX_pBdrGroup _pBdrGroup = null;

	public W_endnote() {
		
	}
	
	public final void exportXML(W_wordDocument doc,
			final SimpleXmlSerializer serializer) throws InvalidFormatException, IOException {
		// Export expects any border group to have been closed before it runs.
		if (Debug.DEBUG) {
			Debug
					.ASSERT(
							!isBdrGroupBegun(),
							"The last pBdrGroup is not closed...",
                            true);
		}
		serializer.writeStartElement("w:endnote");
		
		if (_type != null) {
			int type = _type.intValue();
			switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				serializer.writeAttribute("w:type", INoteValue.STR_TYPE[type]);
				break;
			// A type outside 0 to 3 triggers the assertion and writes no w:type attribute.
			default: {
                Debug.ASSERT(false, true);
				break;
			}
			}
		}

		if (_suppressRef != null) {
			if (_suppressRef.booleanValue()) {
				serializer.writeAttribute("w:suppressRef", "on");
			} else {
				serializer.writeAttribute("w:suppressRef", "off");
			}
		}
		
		// field begin/separate/end markers must be balanced
		if (Debug.DEBUG) {
			// Depth is only ever 0 or 1: begin (0) must arrive at depth 0, separate (1) and
			// instrText at depth 1, and end (2) returns to 0. So begin, instrText, separate, end
			// passes, while begin followed by another begin fails, as does a field left open when
			// the scan ends.
			int field_depth = 0;
			for (int i = 0; i < _paras.size(); i++) {
				IParaLevelElement ple = _paras
						.elementAt(i);
				if (ple instanceof W_p) {
					W_p para = (W_p) ple;
					Enumeration enumer = para.runElements();
					while (enumer.hasMoreElements()) {
						IRunLevelElement run = (IRunLevelElement) enumer
								.nextElement();
						if (run instanceof W_r) {
							W_r element = (W_r) run;
							if (element.getContent() instanceof W_fldChar) {
								W_fldChar f = (W_fldChar) element.getContent();
								if (f.get_fldCharType().intValue() == 0) {
									if (Debug.DEBUG) {
										Debug.ASSERT(field_depth == 0);
									}
									field_depth = 1;
									continue;
								}
								if (f.get_fldCharType().intValue() == 2) {
									if (Debug.DEBUG) {
										Debug.ASSERT(field_depth == 1);
									}
									field_depth = 0;
									continue;
								}
								if (f.get_fldCharType().intValue() == 1) {
									if (Debug.DEBUG) {
										Debug.ASSERT(field_depth == 1);
									}
								}
							}
							// Every W_r, field marker or not, skips the instrText check below.
							continue;
						}
						if (run instanceof W_instrText) {
							if (Debug.DEBUG) {
								Debug.ASSERT(field_depth == 1);
							}
						}
					}
				}
			}
			if (Debug.DEBUG) {
				Debug.ASSERT(field_depth == 0);
			}
		}

		if (_paras.size() > 0) {
			for (int i = 0; i < _paras.size(); ++i) {
				_paras.elementAt(i).exportXML(doc,serializer);
			}
		}

		serializer.writeEndElement();
	}

	public final void addParaLevelElement(IParaLevelElement para) {
		if (Debug.DEBUG) {
			Debug
					.ASSERT(
							!(para instanceof WX_pBdrGroup),
							"HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...",
                            true);
		}
		// Redirects into the open border group rather than the top-level list.
		if (isBdrGroupBegun()) {
			_pBdrGroup.addParaLevelElement(para);
		} else {
			_paras.addElement(para);
		}
	}

	public final Vector<IParaLevelElement> getParaLevelElement() {
		return _paras;
	}

	public final Integer get_type() {
		return _type;
	}

	public final void set_type(int type) {
		if (Debug.DEBUG) {
			switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			default: {
                Debug.ASSERT(false, true);
				break;
			}
			}
		}
		// The value is stored even when out of range; the debug check above only reports it.
		_type = new Integer(type);
	}

	public final boolean isBdrGroupBegun() {
		return _pBdrGroup != null;
	}

	public final void set_suppressRef(boolean suppressRef) {
		_suppressRef = new Boolean(suppressRef);
	}

}
