/*
 * Base for a style definition whose named properties live in one string-keyed table: typed getters
 * cast entries out of it, and setters put them in, skipping null strings. exportXML writes the
 * style's child elements in a fixed order, each one only when its property is present, and does
 * not open an enclosing element itself. A numeric type code from 0 to 3 selects the type name.
 * setAllPropertiesAgain walks a tree of child styles and calls the subclass's
 * setAllPropertiesOfMine on each.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public abstract   class W_style implements IXMLExporter
{
    /**
     * Keys used here are name, styleId, uiName, default, basedOn, next, aliases, link, rsid and
     * the boolean flags. Values are String, Boolean or Integer, as the matching getter casts them,
     * so storing another type under a key makes that getter throw ClassCastException.
     */
    public Hashtable __properties = new Hashtable();
    public      int             _type         =   1 ;    
    public W_style basedon;
    
    /**
     * May stay null; when set, it holds W_style elements visited by setAllPropertiesAgain.
     */
    public Vector childStyles = null;


    public W_style(int type)
    {
        // Type codes are checked only in debug builds; any int is stored regardless.
        if (Debug.DEBUG)
        {
            switch (type)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    Debug.ASSERT(false, "invalid style type...", true);
                    break;
            }
        }        
        this._type = type;
    }

    
    /**
     * Two styles are equal when their styleId strings match, so both must have a styleId set and
     * the argument must be a W_style.
     */
    public boolean equals(Object style)
    {
        boolean result = false;
        if(style == null)
        {
            return false;
        }
        else 
        {
            W_style s = (W_style)style;
            
            result = this.get_styleId().equals(s.get_styleId());
        }
        return result;
    }


    public void exportXML(W_wordDocument wdoc, SimpleXmlSerializer ss) throws InvalidFormatException, IOException 
    {
        // The order of these calls sets the order of child elements in the output: name, aliases,
        // uiName, basedOn, next, link, the boolean flags, then rsid.
        write_name(ss);
        write_aliases(ss);
        // Written as wx:uiName, unlike the w: elements around it, and only when the property
        // exists in __properties.
        String uiName = get_uiName();
        if (uiName != null)
        {
            ss.writeStartElement("wx:uiName");
            
            ss.writeAttribute( "wx:val"   , uiName  );  
        
            ss.writeEndElement();
        }
        write_basedOn(ss);
        write_next(ss);
        write_link(ss);
        write_autoRedefine(ss);
        write_hidden(ss);
        write_semiHidden(ss);
        write_personal(ss);
        write_personalCompose(ss);
        write_personalReply(ss);
        write_rsid(ss);
    }

    public final void write_name(SimpleXmlSerializer ss) throws IOException 
    {
        if (get_name() != null) 
        {
            ss.writeStartElement("w:name");
            
            ss.writeAttribute( "w:val"   , get_name()  );  
        
            ss.writeEndElement();
        }
    }
    
    public final void write_aliases(SimpleXmlSerializer ss) throws IOException
    {
         if(get_aliases() != null)
         {
             ss.writeStartElement("w:aliases");
             
             ss.writeAttribute( "w:val"   , get_aliases()  );  

             ss.writeEndElement();
         }      
    }
    
    public final void write_basedOn(SimpleXmlSerializer ss) throws IOException
    {
         if(get_basedOn() != null)
         {
             ss.writeStartElement("w:basedOn");
             
             ss.writeAttribute( "w:val"   , get_basedOn()  );  

             ss.writeEndElement();
         }      
    }
    
    public final void write_next(SimpleXmlSerializer ss) throws IOException
    {
                      
         if(get_next() != null)
         {
             ss.writeStartElement("w:next");
             
             ss.writeAttribute( "w:val"   , get_next()  );  

             ss.writeEndElement();
         }      
    }
    
    public final void write_link(SimpleXmlSerializer ss) throws IOException
    {
         if(get_link() != null)
         {
             ss.writeStartElement("w:link");
             
             ss.writeAttribute( "w:val"   , get_link()  );  
               
             ss.writeEndElement();
         }      
    }
  
    
    public final void write_autoRedefine(SimpleXmlSerializer ss) throws IOException 
    {
        // Each boolean element is written as an empty tag only when its flag is present and true;
        // an absent or false flag writes nothing.
        if (is_autoRedefine() != null && is_autoRedefine().booleanValue())
        {
            ss.writeEmptyElement("w:autoRedefine");
        }
    }
    
    public final void write_hidden(SimpleXmlSerializer ss) throws IOException 
    {
        if (is_hidden() != null && is_hidden().booleanValue()) 
        {
            ss.writeEmptyElement("w:hidden");
        }
    }
    
    public final void write_semiHidden(SimpleXmlSerializer ss) throws IOException 
    {
        if (is_semiHidden() != null && is_semiHidden().booleanValue()) 
        {
            ss.writeEmptyElement("w:semiHidden");
        }
    }
    
    public final void write_personal(SimpleXmlSerializer ss) throws IOException 
    {
        if (is_personal() != null && is_personal().booleanValue()) 
        {
            ss.writeEmptyElement("w:personal");
        }
    }
    
    public final void write_personalCompose(SimpleXmlSerializer ss) throws IOException 
    {
        if (is_personalCompose() != null && is_personalCompose().booleanValue())
        {
            ss.writeEmptyElement("w:personalCompose");
        }
    }
    
    public final void write_personalReply(SimpleXmlSerializer ss) throws IOException 
    {
        if (is_personalReply() != null && is_personalReply().booleanValue())
        {
            ss.writeEmptyElement("w:personalReply");
        }
    }
    
    public final void write_rsid(SimpleXmlSerializer ss) throws IOException 
    {
        if (get_rsid() != null) 
        {
            ss.writeStartElement("w:rsid");
            
            String val = "";
            
            int number = get_rsid().intValue();
            
            StringBuffer sb = new StringBuffer(8);
            
            sb.append(Integer.toHexString(number));
            
            // Worked example: rsid 0x1A2B gives "1a2b", four zeros are prepended to reach
            // "00001a2b", and the attribute becomes "00001A2B". A negative number already yields
            // eight hex digits, so no padding is added.
            int paddingLen = 8 - sb.length();
            
            for (int i=0; i<paddingLen; i++)
            {
                sb.insert(0, '0');
            }
            
            val = sb.toString();
            
            ss.writeAttribute( "w:val"   , val.toUpperCase()  );  

            ss.writeEndElement();
        }
    }


    /**
     * Maps type codes 0 to 3 to "character", "paragraph", "table" and "list"; any other code
     * returns null.
     */
    public final String getTypeString()
    {
        String ret = null;
        
        switch (_type) 
        {
            case 0:
                ret = "character";
                break;
            case 1:
                ret = "paragraph";
                break;
            case 2:
                ret = "table";
                break;
            case 3:
                ret = "list";
                break;
            default:
                if(Debug.DEBUG)
                {
                    Debug.ASSERT(false, "invalid style type...", true);
                }
                break;
        }
        
        return ret;
    }
        

    public final String get_name()
    {
        
        // Returns null when no name has been set; write_name then writes nothing.
        return ( String ) __properties.get( "name" );
    }    
    
    public final String get_styleId()
    {
        return ( String ) __properties.get( "styleId" );
    }

    public final void set_name(String name) 
    {
        // Null is skipped because Hashtable rejects null values; any previous value is kept.
        if (name != null) 
        {
            __properties.put("name", name);
        }
    }

    public final void set_styleId( String styleId )
    {
        if (styleId != null) 
        {
            __properties.put( "styleId"  ,  styleId );
        }    
    }
    
    public final String get_uiName()
    {
        return (String)__properties.get("uiName");
    }

    /**
     * Null until set_default is called.
     */
    public final Boolean is_default()
    {
        return (Boolean)__properties.get("default");
    }

    public final void set_default(boolean value)
    {
        // Stores TRUE under "default", so is_default afterwards returns TRUE.
        __properties.put("default", Boolean.valueOf(true) );
    }

    public final String get_basedOn()
    {
        return (String) __properties.get("basedOn");
    }

    public final String get_next()
    {
        return (String) __properties.get("next");
    }

    public final void set_basedOn(String basedOn)
    {
        if (basedOn != null) 
        {
            __properties.put("basedOn", basedOn);
        }
    }

    public final void set_next(String next)
    {
        if (next != null) 
        {
            __properties.put("next", next);
        }
    }

    private String get_aliases()
    {
        return (String) __properties.get("aliases");
    }

    public final void set_aliases(String aliases)
    {
        if (aliases != null) 
        {
            __properties.put("aliases", aliases);
        }
    }

    private Boolean is_autoRedefine()
    {
        return (Boolean)__properties.get("autoRedefine");
    }

    public final void set_autoRedefine(boolean value)
    {
        // Stores TRUE, which makes write_autoRedefine emit its element. set_hidden, set_personal,
        // set_personalCompose and set_personalReply work the same way.
        __properties.put("autoRedefine", Boolean.valueOf( true ));
    }

    private Boolean is_hidden()
    {
        return (Boolean)__properties.get("hidden");
    }

    public final void set_hidden(boolean value)
    {
        __properties.put("hidden", Boolean.valueOf( true ));
    }

    private Boolean is_personal()
    {
        return (Boolean)__properties.get("personal");
    }

    public final void set_personal(boolean value)
    {
        __properties.put("personal",  Boolean.valueOf( true ));
    }

    private Boolean is_personalCompose()
    {
        return (Boolean)__properties.get("personalCompose");
    }

    public final void set_personalCompose(boolean value)
    {
        __properties.put("personalCompose",  Boolean.valueOf( true ));
    }

    private Boolean is_personalReply()
    {
        return (Boolean)__properties.get("personalReply");
    }

    public final void set_personalReply(boolean value)
    {
        __properties.put("personalReply",  Boolean.valueOf( true ));
    }

    private Boolean is_semiHidden()
    {
        return (Boolean)__properties.get("semiHidden");
    }

    public final void set_semiHidden(boolean value)
    {
        // Unlike the flag setters above, this stores the given value, so false keeps w:semiHidden
        // out of the output.
        __properties.put("semiHidden", Boolean.valueOf( value ));
    }

    private String get_link()
    {
        return (String)__properties.get("link");
    }

    private Integer get_rsid()
    {
        return (Integer)__properties.get("rsid");
    }

    public final void set_rsid(int value)
    {
        // Stored boxed so that write_rsid can tell "never set" (null) from any number, including
        // zero.
        __properties.put("rsid",  Integer.valueOf( value ));
    }

    /**
     * Subclass hook that reapplies this style's own properties. setAllPropertiesAgain calls it
     * before any child is visited.
     */
    public abstract void setAllPropertiesOfMine();
    
    /**
     * Depth-first and pre-order: this style is refreshed first, then each child in vector order,
     * each of which recurses into its own children.
     */
    public final void setAllPropertiesAgain()
    {
        setAllPropertiesOfMine();
        
        if(childStyles != null)
        {
            for(int i=0; i<childStyles.size(); i++)
            {
                W_style ws = (W_style)childStyles.get(i);
                
                ws.setAllPropertiesAgain();
            }
        }
    }
}
