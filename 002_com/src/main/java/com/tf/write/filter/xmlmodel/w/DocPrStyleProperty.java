package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * <li> w:val: attribute to store the value of a DocProperty </li>
 * <li> w:sti: attribute to store the value of a DocPropertySti </li>
 */
public abstract class DocPrStyleProperty implements IXMLExporter {	
	/**
	 * The value of the read only list of styles that is defined for an attribute of a tag.
	 */
	public String	_sti;
	public String	_val;
	
	/**
	 * The value p is asserted non-null in debug builds only; the sti argument may be null.
	 */
	public DocPrStyleProperty(String p, String s) {
		super();

		if (Debug.DEBUG) {
			Debug.ASSERT(p!=null, "the parameter is null", true);
		}
		
		this._sti = null;		
		this._val = p;
		this._sti = s;
	}
	
	public DocPrStyleProperty(String p) {
		this(p, null);
	}
	
	/**
	 * Writes an empty w:qname element, leaving out any attribute whose value is null.
	 */
	protected final void exportXML(SimpleXmlSerializer ser, String qname)
        throws IOException, InvalidFormatException 
    {	
	    ser.writeStartElement("w:"+qname);		
		
	    if (this._val != null) ser.writeAttribute("w:val", this._val);
		if (this._sti != null) ser.writeAttribute("w:sti", this._sti);
		
        ser.writeEndElement();
	}
}
