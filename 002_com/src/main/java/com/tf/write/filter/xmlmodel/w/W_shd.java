/*
 * Models a shading element: a pattern value plus foreground, fill and background colors, written
 * as a w:shd element with attributes. set_val snaps any value from 0 to 100 onto the nearest entry
 * of a fixed percentage table, and lets values above 100 through as named pattern codes. exportXML
 * turns the stored code back into "clear", "pct-N" or a named value. Colors are always stored as
 * the instances returned by XColorTable.getXColorInstance, which lets equals compare them by
 * identity.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IShadeValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.XColorTable;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;

public final class W_shd implements IShadeValue, IXMLExporter, Cloneable
{
    /**
     * Allowed percentage steps in ascending order. set_val picks the entry closest to its input,
     * so this table defines every percentage that can be stored for inputs 0 to 100.
     */
    private final static int[] __PCT_VAL   =  
	{
        0, 5, 10, 12, 15,
        20, 25, 30, 35, 37,
        40, 45, 50, 55, 60,
        62, 65, 70, 75, 80,
        85, 87, 90, 95, 100
    };
    
    /**
     * Shared instance with all colors auto and value 0 (clear).
     */
    public static final W_shd DefaultShd = new W_shd();

	private AutoableColor _bgcolor = XColorTable.getXColorInstance( AutoableColor.AUTO );
    /**
     * Pattern code: 0 is clear, table percentages 5 to 95 become pct-N, and 100 to 112 index
     * VAL_NAMES. A negative value suppresses the w:val attribute.
     */
    private int      _val         = 0;
    private AutoableColor _color = XColorTable.getXColorInstance( AutoableColor.AUTO );
    private AutoableColor _fill = XColorTable.getXColorInstance( AutoableColor.AUTO );

    
    /**
     * Shallow copy: the color references are shared with this object, which matches how equals
     * compares them.
     */
    public final Object clone()
    {
        W_shd _clone = new W_shd();
        
        _clone._bgcolor = _bgcolor;
        _clone._color = _color;
        _clone._fill = _fill;
        _clone._val = _val;
        
        return _clone;
    }

    /**
     * Colors are compared by reference, not by value. This works only because the setters and
     * field initializers store the instances from XColorTable.
     */
    public final boolean equals(Object _other)
    {
        if (_other instanceof W_shd) 
        {
            W_shd shd = (W_shd)_other;
            
            if(_bgcolor != shd._bgcolor)
            {
                return false;
            }
            
            if(_color != shd._color)
            {
                return false;
            }
            
            if(_fill != shd._fill)
            {
                return false;
            }
            
            if(_val != shd._val)
            {
                return false;
            }
            
            return true;
        }
        return false;
    }

    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer ss) throws IOException
    {
        String       val = null;
        ss.writeStartElement("w:shd");
        
        // Worked example: _val 25 writes "pct-25", _val 100 writes VAL_NAMES[0], and _val 0 writes
        // "clear".
        if (_val >= 0)
        {
            if (_val == 0) 
	        {
                val = "clear";
	        }
            else if (_val >= 5 && _val <= 95)
            {
                val = "pct-" + String.valueOf(_val);
            }
            else if (_val >= 100 && _val <= 112)
            {
                val = VAL_NAMES[_val-100];
            }
            ss.writeAttribute("w:val",  val );
        }

        // Attribute order is fixed: w:val, w:color, w:fill, then wx:bgcolor.
        write_color(ss);
        write_fill(ss);
        if (_bgcolor != null) 
        {
            // The auto color is written through toString and any other color as its RGB string;
            // write_fill and write_color follow the same rule.
            if(_bgcolor == AutoableColor.AUTO)
            {
                ss.writeAttribute("wx:bgcolor", _bgcolor.toString());

            }
            else
            {
                ss.writeAttribute("wx:bgcolor", _bgcolor.toRGBString());

            }
        }
        
        ss.writeEndElement();
    }
    
    
    public final void write_fill(SimpleXmlSerializer ss) throws IOException
    {
        if (_fill != null) 
        {
			
			if(_fill == AutoableColor.AUTO)
			{
				ss.writeAttribute( "w:fill"  ,  _fill.toString()  );  
			}
			else
			{
				ss.writeAttribute( "w:fill"  ,  _fill.toRGBString()  );  
			}
            
        }
    }
    
    
    public final void write_color(SimpleXmlSerializer ss) throws IOException
    {
        if (_color != null) 
        {
			if(_color == AutoableColor.AUTO)
			{
				ss.writeAttribute( "w:color"  ,   _color.toString()  );
			}
			else
			{
				ss.writeAttribute( "w:color"  ,   _color.toRGBString()  );
			}
        }
    }
    
    public final AutoableColor get_bgcolor()
    {
		// Return the XColor instance.
        return _bgcolor;
    }

    
    public final AutoableColor get_color()
    {
		// Return the XColor instance.
        return _color;
    }

    
    public final AutoableColor get_fill()
    {
		// Return the XColor instance.
        return _fill;
    }

    
    public final int get_val()
    {
        return _val;
    }

    
    public final void set_bgcolor(AutoableColor color)
    {
        // Use the XColor instance in the XColorTable.
        _bgcolor = XColorTable.getXColorInstance(color);
    }

    
    public final void set_color(AutoableColor color)
    {
        // Use the XColor instance in the XColorTable.
        _color = XColorTable.getXColorInstance(color);
    }

    
    public final void set_fill(AutoableColor color)
    {
        // Use the XColor instance in the XColorTable.
        _fill = XColorTable.getXColorInstance(color);
    }

    
    public final void set_val(int val)
    {
        // Only 0 to 100 are snapped. Values outside that range, such as the 100 to 112 pattern
        // codes, are stored unchanged.
        boolean flag = (val >= 0 && val <= 100);

        if (flag)
        {
            //pick up near value!!
            if (Debug.DEBUG)
            {
                Debug.ASSERT(val >= 0 && val <= 100, "Invalid Value");
            }
            // Linear scan that keeps the table entry with the smallest absolute distance; because
            // the test is strictly less-than, a tie keeps the earlier, lower entry. Example: 42
            // ends at 40, since its distance of 2 beats 3 for 45. 11 ends at 10, since 12 is also
            // at distance 1.
            int pre = __PCT_VAL[0];
            int dv  = (val - pre);
            int idx = 1;
            for (; idx < __PCT_VAL.length; idx++)
            {
                int cv = (val - __PCT_VAL[idx]);
                if (Math.abs(cv) < Math.abs(dv))
                {
                    dv = cv;
                    pre = __PCT_VAL[idx];
                }
            }
            val = pre;
        }
        
        // Debug-only check of the final code against the table and the pattern range.
        if (Debug.DEBUG)
        {
            Debug.ASSERT(val == 0 || 
                    val == 5 || 
                    val == 10 || 
                    val == 12 || 
                    val == 15 ||
                    val == 20 || 
                    val == 25 || 
                    val == 30 || 
                    val == 35 || 
                    val == 37 ||
                    val == 40 || 
                    val == 45 || 
                    val == 50 || 
                    val == 55 || 
                    val == 60 ||
                    val == 62 || 
                    val == 65 || 
                    val == 70 || 
                    val == 75 || 
                    val == 80 ||
                    val == 85 || 
                    val == 87 || 
                    val == 90 || 
                    val == 95 || 
                    (val >= 100 && val <= 112) || 
                    val == 113, 
                    "Invalid Value : " + val);
        }
        this._val = val;
    }
}
