/*
 * Models one tab stop as three integer codes (alignment, leader and position), each using -1 for
 * unset, and writes them as attributes of a w:tab element. The setters range-check the codes,
 * equals compares all three, and clone rebuilds a copy through the setters.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;

import java.io.IOException;

public final   class W_tab implements IRunContent, Cloneable
{
    /**
     * Alignment code 0 to 6: left, center, right, decimal, bar, list, clear; -1 omits w:val.
     */
    private int     _val        = -1;
    /**
     * Position, written as a plain integer; -1 omits w:pos.
     */
    int             _pos        = -1;
    /**
     * Leader code 0 to 5: none, dot, hyphen, underscore, middle-dot, heavy; -1 omits w:leader.
     */
    int             _leader     = -1;


    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer ss) throws IOException
    {
        ss.writeStartElement("w:tab");
        
	    if (_val != -1)
        {
    	    // An out-of-range code writes no w:val attribute; only the debug assertion reports it.
    	    switch (_val)
	        {
		        case 0:
		            ss.writeAttribute("w:val", "left");
					break;
                case 1:
		            ss.writeAttribute("w:val", "center");
                    break;
                case 2:
		            ss.writeAttribute("w:val", "right");
                    break;
                case 3:
		            ss.writeAttribute("w:val", "decimal");
                    break;
                case 4:
		            ss.writeAttribute("w:val", "bar");
                    break;
	            case 5:
		            ss.writeAttribute("w:val", "list");
                    break;
        	    case 6:
		            ss.writeAttribute("w:val", "clear");
        	        break;
                default:
                    if(Debug.DEBUG)
    	            {
        		        Debug.ASSERT(false, "Invalid Value...HTab() : val ");
        	        }
	                break;
            }
        }
	    
        String leader = null;
	    // A clear tab (code 6) never gets a leader attribute, even when one is stored. Example:
	    // val 6 with leader 1 writes only w:val="clear" and, if set, w:pos.
	    if (_leader != -1 && _val != 6)
        {
    	    switch (_leader)
	        {
	        case 0:
	            leader = "none";
	            ss.writeAttribute("w:leader", leader);
                break;
	        case 1:
	            leader = "dot";
	            ss.writeAttribute("w:leader", leader);
                break;
	        case 2:
	            leader = "hyphen";
	            ss.writeAttribute( "w:leader", leader);
                break;
	        case 3:
	            leader = "underscore";
	            ss.writeAttribute( "w:leader", leader);
                break;
	        case 4:
	            leader = "middle-dot";
	            ss.writeAttribute( "w:leader", leader);
                break;
	        case 5:
	            leader = "heavy";
	            ss.writeAttribute( "w:leader", leader);
	            break;
            default:
                if(Debug.DEBUG)
                {
        		    Debug.ASSERT(false, "Invalid Value...HTab() : leader ");
                }
	            break;
            }
        }
        
        // Attribute order is val, leader, pos.
        if (_pos != -1)
        {
            ss.writeAttribute( "w:pos", Integer.toString(_pos));
        }
        ss.writeEndElement();
    }

    
    public final int get_pos()
    {
        return _pos;
    }

    
    public final int get_val()
    {
        return _val;
    }

    
    public final int get_leader()
    {
        return _leader;
    }

    
    public final void set_pos(int pos)
    {
        this._pos = pos;
    }

    
    /**
     * Values outside 0 to 6 are flagged only in debug builds and are stored anyway.
     */
    public final void set_val(int x)
    {
        if(Debug.DEBUG)
        {
            switch (x)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    Debug.ASSERT(false, "Invalid Value...HTab() : _val ");
                    break;
            }
        }        
       this._val = x;
    }

    
    /**
     * Leader codes 0 to 5 pass the check; the value is stored in every case.
     */
    public final void set_leader(int x)
    {
        switch (x)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            break;
            default:
                Debug.ASSERT(false, "Invalid Value...HTab() : _leader ");
                break;
        }
        this._leader = x;
    }
    
    /**
     * Equal when position, leader and alignment all match; any object that is not a W_tab,
     * including null, gives false.
     */
    public final boolean equals(Object _other)
    {
        if (_other instanceof W_tab) 
        {
            W_tab tab = (W_tab)_other;
            
            if(this._pos != tab._pos)
            {
                return false;
            }
            else if(this._leader != tab._leader)
            {
                return false;
            }
            else if(this._val != tab._val)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Position is copied directly, while alignment and leader go through set_val and set_leader,
     * so their checks run on the copied values.
     */
    public final Object clone()
    {
        W_tab tab = new W_tab();        
			
		tab._pos = this._pos;
		tab.set_val(this._val);
		tab.set_leader(this._leader);
        
        return tab;
    }
    
    /**
     * Example output: "TAB (pos=720, val=0, leader=1)".
     */
    public final String toString()
    {
        return("TAB (pos=" + _pos + ", val=" + _val +  ", leader=" + _leader +")" );
    }

}
