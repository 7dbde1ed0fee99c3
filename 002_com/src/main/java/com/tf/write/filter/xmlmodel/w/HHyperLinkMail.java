/*
 * Hyperlink that builds a mailto target from _mailto and an optional _subject, stores it in the
 * inherited _dest and leaves the writing to W_hlink. A null _mailto writes nothing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class HHyperLinkMail extends W_hlink {
	
	public String	_mailto;
	public String	_subject;
	
	public HHyperLinkMail() {
		super();
		
		this._mailto = null;
		this._subject = null;
	}
	
	/**
	 * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
	 */
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser) 
			throws InvalidFormatException, IOException  
	{ 
		if (Debug.DEBUG) {
			Debug.ASSERT(this._dest==null, true);					
		}	
		
		if (Debug.DEBUG) {
			Debug.ASSERT(this._mailto != null, true);
		}
		
		if (this._mailto != null) {		
			if (Debug.DEBUG) {
				// Debug check only: the first '@' and the first '.' must each appear after index
				// 0.
				Debug.ASSERT(this._mailto.indexOf('@') > 0 && this._mailto.indexOf('.') > 0, "invalid email address");
			}
			
			// Example: _mailto M with _subject S gives "mailto:" + M + "?subject=" + S; without a
			// subject the query part is omitted.
			String dest = "mailto:" + this._mailto;
			
			if (this._subject != null) {
				dest += "?subject=" + this._subject;
			}
			
			this._dest = dest;
			super.exportXML(doc, ser);
		}
	}		
}
