/*
 * Hyperlink to a bookmark. At export, the bookmark name in _id is copied into the inherited
 * _bookmark field and W_hlink does the writing; a null _id writes nothing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class HHyperLinkBookmark extends W_hlink {
   
	public String	_id;
	
	public HHyperLinkBookmark() {
		super();
		
		this._id = null;
	}
	

	/**
	 * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
	 */
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser)
			throws InvalidFormatException, IOException 
	{ 
		if (Debug.DEBUG) {
			// In debug builds _bookmark must still be empty, so exporting the same instance twice
			// fails here because the first export filled it.
			Debug.ASSERT(this._bookmark==null, true); 
		}

		if (Debug.DEBUG) {
			Debug.ASSERT(this._id != null, true);
		}
		
		if (this._id != null) {
			this._bookmark = this._id;
			super.exportXML(doc, ser);
		}
	}
}
