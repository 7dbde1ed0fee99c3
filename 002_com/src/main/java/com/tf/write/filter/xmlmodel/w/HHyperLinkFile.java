/*
 * Hyperlink to a file. Export copies _filename into the inherited _dest and lets W_hlink write the
 * element; a null _filename writes nothing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final class HHyperLinkFile extends W_hlink {

	public String	_filename;
	
	public HHyperLinkFile() {
		super();

		this._filename = null;
	}

	
	/**
	 * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
	 */
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser)
			throws InvalidFormatException, IOException {
		
		if (Debug.DEBUG) {
			// _dest keeps the value from an earlier export, so in debug builds a second export of
			// one instance fails this check.
			Debug.ASSERT(this._dest==null, true);
		}	
		
		if (Debug.DEBUG) {
			Debug.ASSERT(this._filename != null, true);
		}
		
		if (this._filename != null) {
			this._dest = this._filename;
			super.exportXML(doc, ser);
		}
		
	}

}
