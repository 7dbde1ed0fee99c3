package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * Font attributes for one element. Each attribute is written only when its field is non-null.
 */
public abstract class HFontsElt implements IXMLExporter  
{	
    /**
     * The string that is used to specify the font for characters that are in the ASCII character range (0 - 127). 
     */
    public String	ascii; 	
    
    /**
	 * The string that is used to specify the Default Latin font.
	 */
	public String	h_ansi;

	/**
     * The string that is used to specify the font for characters that are in the East Asian Layout.
     */
    public String	fareast;

	/**
	 * The string that is written as the w:cs attribute.
	 */
	public String	cs;

	/**
	 * The string that is written as the w:hint attribute.
	 */
	public String	hint;

	
	public HFontsElt() { }


    /**
     * @see com.tf.write.filter.xmlmodel.IXMLExporter#exportXML(W_wordDocument, SimpleXmlSerializer)
     */
    public void exportXML(W_wordDocument doc, SimpleXmlSerializer ser) throws IOException
    {
    	// Attribute order is ascii, fareast, h-ansi, cs, hint. The subclass must already have
    	// started the element.
    	this.write_ascii(ser);
        if (this.fareast != null) ser.writeAttribute("w:fareast", this.fareast);
        if (this.h_ansi != null) ser.writeAttribute("w:h-ansi", this.h_ansi);
        this.write_cs(ser);
        this.write_hint(ser);      
    }
    
    
    /**
     * It writes ascii
     * @param ser
     * @exception IOException
     */
    public final void write_ascii(SimpleXmlSerializer ser) throws IOException
    {
    	if (this.ascii != null) {			
			ser.writeAttribute("w:ascii", this.ascii);
		}
    }
    
    
    /**
     * It writes cs
     * @param ser
     * @exception IOException
     */
    public final void write_cs(SimpleXmlSerializer ser) throws IOException
	{
    	if (this.cs != null) ser.writeAttribute("w:cs", this.cs);
	}
    
    
    /**
     * It writes hint
     * @param ser
     * @exception IOException
     */
    public final void write_hint(SimpleXmlSerializer ser) throws IOException
	{
    	if (this.hint != null) ser.writeAttribute("w:hint", this.hint);
	}
    
    
    /**
     * Reports false when every font field is null, so callers can skip writing an empty element.
     */
    public final boolean needToExport()
    {
    	return ((this.ascii != null) || 
				(this.h_ansi != null) ||
				(this.fareast != null) ||
	    		(this.cs != null) || 
				(this.hint != null));
    }
}
