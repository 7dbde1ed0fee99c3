/*
 * Writes a symbol run as a w:sym element with a font name and a hex character code, and refuses to
 * export when either is missing.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;

public final   class W_sym implements IRunContent
{

    public      String          _font         =   null;
    public      Character          _char ;
    
    
    public W_sym()
    {
        _font         =   null;
        _char         = null;
    }

    
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer ss) throws InvalidFormatException, IOException 
	{
		if( Debug.DEBUG )
		{
			Debug.ASSERT( _font != null  , "need fontname"  , true  );
		}

		// Both fields are required: without them, exportXML throws InvalidFormatException instead
		// of writing a partial element.
		if ( _font == null )
		{
			throw( new InvalidFormatException( ) ); 
		}

		if( Debug.DEBUG )
		{
			Debug.ASSERT( _char != null  , "need char code"  , true  );
		}

		if ( _char == null )
		{
			throw( new InvalidFormatException( ) ); 
		}

        ss.writeStartElement("w:sym");
        
        ss.writeAttribute( "w:font"  , _font);
        ss.writeAttribute( "w:char"  , Integer.toHexString( _char.charValue()).toUpperCase( ) );        
        
        ss.writeEndElement();
    }
    
    
    /**
     * Example: 'A' (0x41) becomes 0xF041 and is exported as "F041"; bits already set in the input
     * stay set.
     */
    public final void set_char(char sym)
    {
    	// Map the code into the symbol font's private range.
    	_char = new Character((char) (0xf000|sym));
    }
    

}
