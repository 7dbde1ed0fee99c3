package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.INoteValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
	 * Footnotes and endnotes can be added to a document with "w:footnote" and "w:endnote" tags. 
	 * Each has a "w:footnote", "w:endnote" or an equivalent tag that is a child of a "w:footnotes" 
	 * or "w:endnotes" tag. Like footers, each "w:footnote"  or "w:endnote" 
	 * tag has an index which is then referenced by a "w:footnoteReference" or "w:endnoteReference" child 
	 * element of one or more paragraphs in the document.
	 * 
	 */
public final class W_footnote implements INote {

	
	/**
	 * Paragraph level elements of this note.
	 */
	protected Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

	/**
	 * type attribute for "w:footnote". Optional.
	 */
	protected Integer _type = null;

	/**
	 * suppressRef attribute. Optional.
	 */
	public Boolean _suppressRef = null;
	

	/**
	 * Currently opened HPBdrGroup instance.
	 */
	public WX_pBdrGroup _pBdrGroup = null;

	public W_footnote() {}

	/**
	* Method of IXMLExporter Interface.
	* Writes this footnote to the serializer.
	* @param parent The word document.
	* @param s The serializer.
	* @throws InvalidFormatException
	* @throws IOException
	* @see INoteValue
	*/

	public final void exportXML(W_wordDocument parent, SimpleXmlSerializer s) throws InvalidFormatException, IOException {
		if (Debug.DEBUG) {
			// Any border group must be closed before export. While a group is open,
			// addParaLevelElement sends paragraphs to the group instead of _paras.
			Debug.ASSERT(isBdrGroupBegun() == false, "The last pBdrGroup is not closed...", true);
		}

		s.writeStartElement("w:footnote");

		//type attribute
		if (_type != null) {
			int v = _type.intValue();
			// Only types 0 to 3 index STR_TYPE. Any other value writes no w:type attribute.
			switch(v) {
				case 0 :
				case 1 :
				case 2 :
				case 3 :
				s.writeAttribute("w:type", INoteValue.STR_TYPE[v]);
				break;
				default :
				Debug.ASSERT(false, true);
				break;
			}
		}

		// Null omits the attribute. True and false write "on" and "off".
		if (_suppressRef != null) {
			if (_suppressRef.booleanValue())
			s.writeAttribute("w:suppressRef", "on");
			else
			s.writeAttribute("w:suppressRef", "off");
		}

		// check that the field characters are balanced
		if (Debug.DEBUG) {
			// toc is true while a field is open, and it carries across paragraphs. Type 0 must
			// find no field open and then opens one. Type 1 needs an open field. Type 2 needs an
			// open field and closes it. instrText is allowed only inside an open field.
			boolean toc = false;
			for (int ii = 0; ii < _paras.size(); ii++) {
				IParaLevelElement paraLevelElement = _paras.elementAt(ii);
				if (paraLevelElement instanceof W_p) {
					for(Enumeration e = ((W_p) paraLevelElement).runElements(); e.hasMoreElements();) {
						Object elem = e.nextElement();
						if (elem instanceof W_r) {
							Object rle = ((W_r) elem).getContent();
							if(rle instanceof W_fldChar){
								if (((W_fldChar)rle).get_fldCharType().intValue() == 0) {
									if (Debug.DEBUG)
									Debug.ASSERT(!toc);
									toc = true;
								}
								else if (((W_fldChar)rle).get_fldCharType().intValue() == 2) {
									if (Debug.DEBUG)
									Debug.ASSERT(toc);
									toc = false;
								}
								else if (((W_fldChar)rle).get_fldCharType().intValue() == 1) {
									if (Debug.DEBUG)
									Debug.ASSERT(toc);
								}
							}
						}
						else if (elem instanceof W_instrText) {
							if (Debug.DEBUG) {
								Debug.ASSERT(toc);
							}
						}
					}
				}
			}
			// Every field opened in this note must be closed by the end of the note.
			Debug.ASSERT(!toc);
		}
		
		// Paragraph-level elements are written in the order they were added.
		if (_paras.size() > 0) {
			for(int i = 0 ; i< _paras.size(); i++) {
				IParaLevelElement paraLevelElement = _paras.elementAt(i);
				paraLevelElement.exportXML(parent, s);
			}
		}    

		s.writeEndElement();
	}

	/**
	 * Add one paragraph to this note.
	 */
	public final void addParaLevelElement(IParaLevelElement p_p) {
	    // While a border group is open, new elements go into that group, not into this note's own
	    // vector.
	    if (Debug.DEBUG) {
		Debug.ASSERT(!(p_p instanceof WX_pBdrGroup), "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);
	    }
	    if (isBdrGroupBegun()) {
		_pBdrGroup.addParaLevelElement(p_p);
	    }
	    else {
		_paras.addElement(p_p);
	    }
	}

	/**
	 * Get the vector of the paragraphs that are added to this note.
	 */

	public final Vector<IParaLevelElement> getParaLevelElement() {
		// The live vector is returned, so changes made by callers affect what is exported.
		return _paras;
	}
	public final Integer get_type() {
	    return _type;
	}
	public final void set_type(int type) {
		// Only 0 to 3 can be exported. Other values are stored anyway, but they write no w:type.
		if (Debug.DEBUG) {
			switch(type) {
				case 0 :
				case 1 :
				case 2 :
				case 3 :
				break;
				default :
				Debug.ASSERT(false, true);
				break;
			}
		}
		_type = new Integer(type);
	}

	/**
	 * Return whether the current HPBdrGroup is opened.
	 */
	public final boolean isBdrGroupBegun() {
		return _pBdrGroup != null;
	}
	
	public final void set_suppressRef(boolean val) {
		_suppressRef = new Boolean(val);
	}
}
