/*
 * Models one w:list entry, which ties a list number (ilfo) to a list definition id (ilst) and
 * carries up to nine level overrides. Both numbers live in a Hashtable, so an unset value reads as
 * null. exportXML refuses to write when either value is missing. Otherwise it writes ilfo as an
 * attribute, ilst as a child element and each override in insertion order.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class W_list implements IXMLExporter{
    /**
     * Holds "ilfo" and "ilst" as Integer values; a missing key means the value was never set.
     */
    private Hashtable __properities = new Hashtable();
	/**
	 * Overrides are indexed by position; get_lvlOverride treats that position as the level number.
	 */
	private Vector lvlOverrides = new Vector();
	
	public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{
	    if(Debug.DEBUG)Debug.ASSERT(get_ilfo() != null, true);
		// Both checks run before anything is written, so a missing value throws without leaving a
		// half-open w:list element.
		if(get_ilfo() == null){
		    throw new InvalidFormatException();
		}
		if(Debug.DEBUG)Debug.ASSERT(get_ilst() != null, true);
		if(get_ilst() == null){
		    throw new InvalidFormatException();
		}
		if(Debug.DEBUG)Debug.ASSERT(get_ilfo() != null, true);
		if(Debug.DEBUG)Debug.ASSERT(get_ilfo().intValue() > 0, true);
		w.writeStartElement("w:list"); // w:list
		w.writeAttribute("w:ilfo", ""+get_ilfo());
		if(get_ilst() != null){
			w.writeStartElement("w:ilst"); // w:ilst
			w.writeAttribute("w:val", ""+get_ilst());
			w.writeEndElement(); // end w:ilst
		}
		// Only debug builds flag more than nine overrides, matching the nine list levels; release
		// builds write them all.
		if(Debug.DEBUG)Debug.ASSERT(lvlOverrides.size() <= 9, true);
		for(int i=0; i<lvlOverrides.size(); i++){
			W_lvlOverride lo = (W_lvlOverride)lvlOverrides.elementAt(i);
			lo.exportXML(exportContext, w);
		}
		w.writeEndElement(); // end w:list
	}
	
	// setter/getter
	
    // list 번호 (1 이상)
    public final Integer get_ilfo() { return (Integer)__properities.get("ilfo"); }
    public final void set_ilfo(int _ilfo) {
        if(Debug.DEBUG)Debug.ASSERT(_ilfo > 0, true);
        __properities.put("ilfo", new Integer(_ilfo)); }
	
    // struct list id
    public final Integer get_ilst() { return (Integer)__properities.get("ilst"); }
    public final void set_ilst(int _number) { __properities.put("ilst", new Integer(_number)); }

    public final void add_lvlOverride(W_lvlOverride lo){
			lvlOverrides.addElement(lo);
			if(Debug.DEBUG)Debug.ASSERT(lvlOverrides.size() <= 9, true);
		}
    public final W_lvlOverride get_lvlOverride(int ilvl){
			// Positions past the end return null, e.g. ilvl 3 when only two overrides are stored.
			return (lvlOverrides.size() < ilvl + 1) ? (null) : ((W_lvlOverride)lvlOverrides.get(ilvl));
		}
}
