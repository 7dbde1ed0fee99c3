/*
 * Hyperlink to a web address. _address is copied unchanged into the inherited _dest and W_hlink
 * writes the element; a null _address writes nothing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class HHyperLinkWeb extends W_hlink {
  
	public String	_address;
	
	public HHyperLinkWeb() {
		super();
		
		this._address = null;		
	}
	

	/**			
	 * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
	 */
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser) 
			throws InvalidFormatException, IOException { 
		
		if (Debug.DEBUG) {
			// _dest keeps the value from an earlier export, so a second export of one instance
			// fails this check in debug builds.
			Debug.ASSERT(this._dest==null, true);
		}	

		if (Debug.DEBUG) {
			Debug.ASSERT(this._address != null, true);
		}
		
		if (this._address != null) {
			String webAddress = this._address.toLowerCase();
			
			if (Debug.DEBUG) {
				Debug.ASSERT(webAddress.startsWith("http://"), "Invalid Address Type...", true);
			}
			
			this._dest = this._address;
			super.exportXML(doc, ser);	
		}
	}		
}
