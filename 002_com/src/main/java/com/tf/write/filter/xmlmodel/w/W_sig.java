/*
 * Holds six 4-byte fields and writes them as one w:sig element whose attributes are eight-digit
 * uppercase hex strings.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public final   class W_sig implements IXMLExporter
{
    /**
     * The constructor replaces all six arrays with the caller's arrays, so these initial
     * allocations are not kept.
     */
    public byte[]   _usb_0        =  new byte[4];                
    public byte[]   _usb_1        =  new byte[4];                
    public byte[]   _usb_2        =  new byte[4];                
    public byte[]   _usb_3        =  new byte[4];                
    public byte[]   _csb_0        =  new byte[4];                
    public byte[]   _csb_1        =  new byte[4];                

    public W_sig (byte[] usb_0,byte[] usb_1,byte[] usb_2,byte[] usb_3,byte[] csb_0,byte[] csb_1  )
    {
        _usb_0 = usb_0;
        _usb_1 = usb_1;
        _usb_2 = usb_2;
        _usb_3 = usb_3;
        _csb_0 = csb_0;
        _csb_1 = csb_1;
    }

    public final void exportXML(W_wordDocument wdoc, SimpleXmlSerializer ss) throws IOException 
    {
        ss.writeStartElement("w:sig");

        ss.writeAttribute( "w:usb-0"  ,   toString(_usb_0).toUpperCase()  );  
        ss.writeAttribute( "w:usb-1"  ,   toString(_usb_1).toUpperCase()  );  
        ss.writeAttribute( "w:usb-2"  ,   toString(_usb_2).toUpperCase()  );  
        ss.writeAttribute( "w:usb-3"  ,   toString(_usb_3).toUpperCase()  );  
        ss.writeAttribute( "w:csb-0"  ,   toString(_csb_0).toUpperCase()  );  
        ss.writeAttribute( "w:csb-1"  ,   toString(_csb_1).toUpperCase()  );  

        ss.writeEndElement();
    }

    
    /**
     * Reads exactly the first four bytes, so the array must hold at least four. Each byte is
     * masked to 0-255 and written as two hex digits, with a leading zero below 16. Example: {0x0A,
     * (byte)0xFF, 0, 1} gives "0aff0001", which exportXML uppercases to "0AFF0001".
     */
    public static String toString(byte[] text)
    {
        String result = new String();
        for (int i = 0; i < 4; i++)
        {
            int c = text[i]&0xff;
            if (c<16)
                result += "0"+Integer.toHexString(c);
            else
                result += Integer.toHexString(c);
        }
        return result;
    }
    
}
