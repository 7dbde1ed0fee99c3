/*
 * Models a text run and writes it as one or more w:r elements. Run properties, break settings,
 * reference marks and notes are kept in a shared Hashtable keyed by name. Content elements are
 * kept in an array that setContent appends to. exportXML writes an optional StartFragment
 * instruction, then one w:r per content element (or a single w:r when there is none), then an
 * optional EndFragment instruction. It then drops all its state, so a run can be exported only
 * once.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;
import java.util.Hashtable;

public final class W_r implements IRunLevelElement {
    
    /**
     * Holds rPr, br_type, br_clear, the note objects, the Boolean marks and the fragment flags;
     * every getter returns null for a key that was never put.
     */
    public Hashtable<String, Object> __properties = new Hashtable<String, Object>();

    public W_r() { }

    /**
     * Stays null until the first setContent; each append grows the array by exactly one slot.
     */
    public IRunContent[] contents = null;
    /**
     * Appends a content element to this run.
     */
    public final void setContent(IRunContent content) {
    	if(Debug.DEBUG) Debug.ASSERT(content != null);
    	if(Debug.DEBUG) Debug.ASSERT(!(content instanceof INote), "Use set_footnote/endnote when assigning foot/endnote elements.", true);
    	
    	// Copying into an array one longer keeps append order: with two contents already present,
    	// the array grows to length 3 and the new item lands at index 2.
    	if(contents == null) {
    		contents = new IRunContent[1];
	        
    	} else {
            IRunContent[] tmp = contents;
            contents = new IRunContent[tmp.length+1];
        	System.arraycopy(tmp, 0, contents, 0, tmp.length);
    	}
    	
    	contents[contents.length-1] = content;
    }
    
    /**
     * Returns the last content element, or null if there is none.
     */
    public final IRunContent getContent() {
    	// Returns the most recently appended element, not the first one.
    	return (contents != null && contents.length > 0) ? contents[contents.length-1] : null;
    }
    
    // //////////////////////////////////////////////////////////////
    // xml
    // //////////////////////////////////////////////////////////////

    public final void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer) throws InvalidFormatException, IOException {
    	
    	// pbag
		final boolean startFragment = __properties.containsKey("startFragment") ? ((Boolean)__properties.get("startFragment")).booleanValue() : false;
		if(startFragment) {
			simpleXmlSerializer.writeProcessingInstruction("StartFragment");
		}

		// With no contents, one w:r is still written so the run properties and marks such as a
		// break or a note are not lost.
		if(contents==null || contents.length==0) {
			exportXML(wordDocument, simpleXmlSerializer, null, true);
		
		} else {
			// For contents [A, B, C], three w:r elements are written, each repeating the rPr; only
			// the one holding C also gets the break, marks, notes and cr, because startRPr is true
			// only at the last index.
			for(int i=0; i<contents.length; i++) {
				exportXML(wordDocument, simpleXmlSerializer, contents[i], i==(contents.length-1));
			}
		}

    	// pbag
		final boolean endFragment = __properties.containsKey("endFragment") ? ((Boolean)__properties.get("endFragment")).booleanValue() : false;
		if(endFragment) {
			simpleXmlSerializer.writeProcessingInstruction("EndFragment");
		}
		
		// release
		__properties.clear();
		// With the table now null, any getter or a second exportXML call would throw
		// NullPointerException, so callers must not use the run after exporting it.
		__properties = null;
		contents = null;
    }
	
    /**
     * Writes one w:r element holding the given content element.
     * @param wordDocument  document
     * @param simpleXmlSerializer
     * @param content the content element to write, or null
     * @param startRPr true for the last content: also writes break, reference and other run-level marks
     * @throws InvalidFormatException
     * @throws IOException
     */
    private void exportXML(final W_wordDocument wordDocument, final SimpleXmlSerializer simpleXmlSerializer, IRunContent content, boolean startRPr) throws InvalidFormatException, IOException {
    	
		// Inside w:r the order is fixed: rPr first; then, for the last content only, br, the
		// reference marks, notes, pgNum, softHyphen, noBreakHyphen and cr; then the content
		// itself.
		simpleXmlSerializer.writeStartElement("w:r");

		if(get_rPr() != null) {
			get_rPr().exportXML(wordDocument, simpleXmlSerializer);
		}

		if(startRPr) {
			if(this.get_br_type()!=null) {
				simpleXmlSerializer.writeStartElement("w:br");
				
				// Break types 0, 1 and 2 map to column, text-wrapping and page; any other value
				// writes a w:br with no type attribute and raises the assertion.
				switch(this.get_br_type().intValue()) {
					case 0: {
						simpleXmlSerializer.writeAttribute("w:type", "column");
						break;
					}
					case 1: {
						simpleXmlSerializer.writeAttribute("w:type", "text-wrapping");
						break;
					}
					case 2: {
							simpleXmlSerializer.writeAttribute("w:type", "page");
							break;
					}
					
					default: {
						Debug.ASSERT(false, true);
						break;
					}
				}

				// w:clear is written only inside w:br, so br_clear has no effect unless br_type is
				// set too.
				if(this.get_br_clear() != null) {
					switch(this.get_br_clear().intValue()) {
						case 0: {
							simpleXmlSerializer.writeAttribute("w:clear", "none");
							break;
						}
						case 1: {
							simpleXmlSerializer.writeAttribute("w:clear", "left");
							break;
						}
						case 2: {
							simpleXmlSerializer.writeAttribute("w:clear", "right");
							break;
						}
						case 3: {
							simpleXmlSerializer.writeAttribute("w:clear", "all");
							break;
						}
						default: {
							Debug.ASSERT(false, true);
							break;
						}
					}
				}
				
				simpleXmlSerializer.writeEndElement();
			}
	
			// These five marks appear only when their value is true; a stored false writes
			// nothing.
			if(this.get_annotationRef()!=null && this.get_annotationRef().booleanValue()==true) {
				simpleXmlSerializer.writeEmptyElement("w:annotationRef");
			}
			if(this.get_endnoteRef()!=null && this.get_endnoteRef().booleanValue()==true) {
				simpleXmlSerializer.writeEmptyElement("w:endnoteRef");
			}
			if(this.get_footnoteRef()!=null && this.get_footnoteRef().booleanValue()==true) {
				simpleXmlSerializer.writeEmptyElement("w:footnoteRef");
			}
			if(this.get_continuationSeparator()!=null && this.get_continuationSeparator().booleanValue()==true) {
				simpleXmlSerializer.writeEmptyElement("w:continuationSeparator");
			}
			if(this.get_separator()!=null && this.get_separator().booleanValue()==true) {
				simpleXmlSerializer.writeEmptyElement("w:separator");
			}
	
			if(this.get_footnote()!=null) {
				get_footnote().exportXML(wordDocument, simpleXmlSerializer);
			}
			if(this.get_endnote()!=null) {
				get_endnote().exportXML(wordDocument, simpleXmlSerializer);
			}
	
			// Unlike the marks above, pgNum, softHyphen and noBreakHyphen are written whenever
			// their key exists, whatever its Boolean value is.
			if(this.get_pgNum()!=null) {
				simpleXmlSerializer.writeEmptyElement("w:pgNum");
			}
			if(this.get_softHyphen()!=null) {
				simpleXmlSerializer.writeEmptyElement("w:softHyphen");
			}
			if(this.get_noBreakHyphen()!=null) {
				simpleXmlSerializer.writeEmptyElement("w:noBreakHyphen");
			}
	
			if(is_cr()) {
				simpleXmlSerializer.writeEmptyElement("w:cr");
			}
		}
		
		if(content != null) {
			content.exportXML(wordDocument, simpleXmlSerializer);
		}
		
		simpleXmlSerializer.writeEndElement();
    }    

    //
    // Setter & Getter
    //
    
	public final W_rPr get_rPr() {
		return (W_rPr)this.__properties.get("rPr");
	}
    public final void set_rPr(W_rPr rPr) {
    	__properties.put("rPr", rPr);
    }

	public final Integer get_br_type() {
		return (Integer)this.__properties.get("br_type");
	}
    public final void set_br_type(int br_type) {
    	// The check runs only in debug builds; in other builds any int is stored and later reaches
    	// the default branch of the export switch.
    	if(Debug.DEBUG) {
			switch(br_type) {
				case 0 : {	break; }
				case 1 : { break; }
				case 2 : { break; }
					
				default: {
					Debug.ASSERT(false, true);
					break;
				}
			}
    	}
    	__properties.put("br_type", new Integer(br_type));
    }

	public final Integer get_br_clear() {
		return (Integer)this.__properties.get("br_clear");
	}
    public final void set_br_clear(int br_clear) {
    	if(Debug.DEBUG) {
			switch(br_clear) {
				case 0 : { break; }
				case 1 : { break; }
				case 2 : { break; }
				case 3 : { break; }
					
				default: {
					Debug.ASSERT(false, true);
					break;
				}
			}
    	}
    	__properties.put("br_clear", new Integer(br_clear));
    }

	public final W_endnote get_endnote() {
		return (W_endnote)this.__properties.get("endnote");
	}
	public final W_footnote get_footnote() {
		return (W_footnote)this.__properties.get("footnote");
	}
    public final void set_endnote(W_endnote endnote) {
    	__properties.put("endnote", endnote);
    }
    public final void set_footnote(W_footnote footnote) {
    	__properties.put("footnote", footnote);
    }
    
	private Boolean get_annotationRef() {
		return (Boolean)this.__properties.get("annotationRef");
	}
	public final Boolean get_endnoteRef() {
		return (Boolean)this.__properties.get("endnoteRef");
	}
	public final Boolean get_footnoteRef() {
		return (Boolean)this.__properties.get("footnoteRef");
	}
    public final void set_annotationRef(boolean isannotationRef) {
    	__properties.put("annotationRef", new Boolean(isannotationRef));
    }
    public final void set_endnoteRef(boolean isendtnoteRef) {
    	__properties.put("endnoteRef", new Boolean(true));
    }
    public final void set_footnoteRef(boolean isfootnoteRef) {
    	__properties.put("footnoteRef", new Boolean(true));
    }
    
	private Boolean get_continuationSeparator() {
		return (Boolean)this.__properties.get("continuationSeparator");
	}
	public final Boolean get_separator() {
		return (Boolean)this.__properties.get("separator");
	}
    
	public final Boolean get_softHyphen() {
		return (Boolean)this.__properties.get("softHyphen");
	}
	public final Boolean get_noBreakHyphen() {
		return (Boolean)this.__properties.get("noBreakHyphen");
	}
    
	public final Boolean get_pgNum() {
		return (Boolean)this.__properties.get("pgNum");
	}
	
	public final boolean is_cr() {
		// A missing cr key counts as false, so no w:cr is written by default.
		return __properties.containsKey("cr") ? ((Boolean)__properties.get("cr")).booleanValue() : false;
	}
	
	// //////////////////////////////////////////////////////////////
	// mimic bag
	// //////////////////////////////////////////////////////////////
	public final void setStartFragment(boolean startFragment) {
		__properties.put("startFragment", true);
	}
	public final void setEndFragment(boolean endFragment) {
		__properties.put("endFragment", true);
	}
}
