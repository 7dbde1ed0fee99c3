package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
* "w:hdr" and "w:ftr" tags are contained by a "hdrftr" tag in WordProcessingML. 
* Each "w:hdr" and "w:ftr" tag has an index attribute which is referenced by 
* a "w:headerReference" or "w:footerReference" element within a section's document properties. 
* Headers and footers don't require special relation entries because the header or footer tags
* are already children of the "hdrftr" tag (and thus the document).
* 
*/

public class W_hdr implements IXMLExporter, IAddpBdrGroup {

	/**
	 * Type bit flags: 1 odd, 2 even, 4 first.
	 */
	public int _type;
	
	/**
	 * The header and footer order is preserved by the HParagraphVector.
	 */
	private Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();


	/**
	 * True for a header, false for a footer.
	 */
	public boolean _is_header = true;

	/**
	 * Currently opened HPBdrGroup instance.
	 */
	public WX_pBdrGroup _pBdrGroup = null;

	/**
	 * Constructor.
	 * 
	 * @param is_header
	 *                  true for a header, false for a footer.
	 */

	public W_hdr(boolean is_header) {
		// The flag decides whether the element is written as w:hdr or w:ftr.
		_is_header = is_header;
	}

	/**
	 * Add one paragraph to this header or footer.
	 */

	public final void addParaLevelElement(IParaLevelElement p_p) {
		// While a border group is open, new elements go into that group, not into _paras.
		if (Debug.DEBUG) {
			Debug.ASSERT(!(p_p instanceof WX_pBdrGroup), "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);
		}
		if (isBdrGroupBegun()) {
			_pBdrGroup.addParaLevelElement(p_p);
		} else {
			_paras.addElement(p_p);
		}
	}

	/**
	 * Get the vector of the paragraphs that are added to this header or footer.
	 */

	public final Vector<IParaLevelElement> getParaLevelElement() {
		return _paras;
	}

	/**
	 * I will export myself
	 */

	public void exportXML(W_wordDocument parent, SimpleXmlSerializer s) throws InvalidFormatException, IOException {
		// The document area is 1 during this export and is restored afterwards. If an exception is
		// thrown, the old area is not restored.
		int old_area = parent._area;
		parent._area = 1;

		if (Debug.DEBUG) {
			Debug.ASSERT(isBdrGroupBegun() == false, "The last pBdrGroup is not closed...", true);
		}
		if (_is_header) {
			s.writeStartElement("w:hdr");
		} else {
			s.writeStartElement("w:ftr");
		}

		// writing the type attribute
		if ((_type & 1) == 1) {
			s.writeAttribute("w:type", "odd");
		}
		if ((_type & 2) == 2) {
			s.writeAttribute("w:type", "even");
		}
		if ((_type & 4) == 4) {
			s.writeAttribute("w:type", "first");
		}

		// check that the field characters are balanced
		if (Debug.DEBUG) {
			// A field opened with type 0 must be closed with type 2 before the header or footer
			// ends. Types 1 and 2 and instrText are valid only while a field is open.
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
			Debug.ASSERT(!toc);
		}

		// Paragraphs are exported in the order they were added.
		for (int i = 0; i < _paras.size(); i++) {
			IParaLevelElement paraLevelElement = _paras.elementAt(i);
			paraLevelElement.exportXML(parent, s);
		}

		s.writeEndElement();
		parent._area = old_area;
	}

	/**
	 * Set type to the header or the footer.
	 */

	public final void set_type(int type) {
		// Only a single flag, 1, 2 or 4, is expected here. The value is stored even if the
		// assertion fails.
		if (Debug.DEBUG) {
			switch (type) {
			case 1:
			case 2:
			case 4:
				break;
			default:
				if (Debug.DEBUG) {
					Debug.ASSERT(false, true);
				}
				break;
			}
		}
		_type = type;

	}

	/**
	 * Return whether the current HPBdrGroup is opened.
	 */
	public final boolean isBdrGroupBegun() {
		return _pBdrGroup != null;
	}
}
