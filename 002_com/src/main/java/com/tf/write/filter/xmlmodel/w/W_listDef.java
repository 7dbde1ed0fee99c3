/*
 * Holds one list definition (its id, optional lsid, plt, tmpl, name and style links, plus up to
 * nine W_lvl levels) and writes it as a w:listDef element. The children are written in a fixed
 * order: lsid, plt, tmpl, name, styleLink, listStyleLink, then the levels. lsid and tmpl are
 * stored as ints and written as eight-digit uppercase hex through toLSID. setNumbers derives the
 * starting number of each level from the levels' start values.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class W_listDef implements IXMLExporter {
    /**
     * Keys are "lsid" and "tmpl" (Integer) and "plt" and "name" (String); a missing key means its
     * child element is skipped.
     */
    public Hashtable<String, Object> __properities = new Hashtable<String, Object>();
	/**
	 * The index is the level number, so getLVL(i) returns the level added in position i.
	 */
	public Vector<W_lvl> _lvls = new Vector<W_lvl>();
	public int _listDefId = 0;
	public String _listStyleLink = null;
	public String _styleLink = null;
	
	public final void addLVL(W_lvl lvl){
		_lvls.addElement(lvl);
		if(Debug.DEBUG)Debug.ASSERT(_lvls.size() <= 9, true);
	}
	public final W_lvl getLVL(int ilvl){
		// A negative or out-of-range level gives null rather than throwing.
		return (ilvl < 0 || _lvls.size() < ilvl + 1) ? (null) : _lvls.elementAt(ilvl);
	}
	
	public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{
		w.writeStartElement("w:listDef"); // w:listDef
		w.writeAttribute("w:listDefId", ""+_listDefId);
		if(get_lsid() != null){
			w.writeStartElement("w:lsid"); // w:lsid
			w.writeAttribute("w:val", toLSID(get_lsid().intValue()));
			w.writeEndElement(); // end w:lsid
		}
		if(get_plt()!=null){
			w.writeStartElement("w:plt"); // w:plt
			w.writeAttribute("w:val", get_plt());
			w.writeEndElement(); // end w:plt
		}
		// tmpl, name and styleLink are written by their own public helpers, and each helper writes
		// nothing when its value is unset.
		write_tmpl(w);
		write_name(w);
		write_styleLink(w);
		if(_listStyleLink != null){
			w.writeStartElement("w:listStyleLink"); // w:listStyleLink
			w.writeAttribute("w:val", _listStyleLink);
			w.writeEndElement(); // end w:listStyleLink
		}
		if(Debug.DEBUG)Debug.ASSERT(_lvls.size() <= 9, true);
		for(int i=0; i<_lvls.size(); i++){
			_lvls.elementAt(i).exportXML(exportContext, w);
		}
		w.writeEndElement(); // end w:listDef
	}
	
	public final void write_tmpl(SimpleXmlSerializer w) throws IOException{
		if(get_tmpl() != null){
			w.writeStartElement("w:tmpl"); // w:tmpl
			w.writeAttribute("w:val", toLSID(get_tmpl().intValue()));
			w.writeEndElement(); // end w:tmpl
		}
	}
	public final void write_name(SimpleXmlSerializer w) throws IOException{
		if(get_name() != null){
			w.writeStartElement("w:name"); // w:name
			w.writeAttribute("w:val", get_name());
			w.writeEndElement(); // end w:name
		}
	}
	public final void write_styleLink(SimpleXmlSerializer w) throws IOException{
		if(_styleLink != null){
			w.writeStartElement("w:styleLink"); // w:styleLink
			w.writeAttribute("w:val", _styleLink);
			w.writeEndElement(); // end w:styleLink
		}
	}
	// setter/getter
	
    /** 
     * long list id
     */
    public final Integer get_lsid(){ return (Integer)__properities.get("lsid"); }

    /**
     *  template code
     */
    public final Integer get_tmpl() { return (Integer)__properities.get("tmpl"); }
	
    public final void set_lsid(int _number) { __properities.put("lsid", new Integer(_number)); }
    public final void set_tmpl(int _number) { __properities.put("tmpl", new Integer(_number)); }
    	
	public final void set_plt(String _plt) { __properities.put("plt", _plt); }
	public final String get_plt() { return (String)__properities.get("plt"); }
	
	public final String get_name()  { return (String)__properities.get("name"); }
	
	/**
	 * Pads the hex form with leading zeros to eight digits and uppercases it, e.g. 0x1A2B becomes
	 * 00001A2B. A negative int already yields eight hex digits, so -1 becomes FFFFFFFF with no
	 * padding.
	 */
	public static final String toLSID(int rgbxch){
		StringBuffer lsid = new StringBuffer();
		lsid.append(Integer.toHexString(rgbxch));
		int hexLen = 8; // 8자리 16진수
		int resize = hexLen - lsid.length();
		for(int i = 0; i < resize; i++){
			lsid.insert(0, '0');
		}
		return lsid.toString().toUpperCase();
	}

	/**
	 * listDef 의 시작 번호를 구함. 
	 */
	public final void setNumbers(int[] numbers){
		
		if(numbers == null){
			numbers = new int[9];
		}
		// Each numbers[i] gets level i's start value. A level without a start inherits the last
		// start seen at a lower level, or 0 if there was none. Entries for levels that do not
		// exist are left untouched. Example: starts 1, unset, 3 give 1, 1, 3.
		int nstart = 0;
		for(int i = 0; i < numbers.length; i ++){
			W_lvl lvl = getLVL(i);
			if (lvl != null) {
				if(lvl.get_start()!= null){
					nstart = lvl.get_start().intValue();
				}
				numbers[i] = nstart;
			}
		}
	}
}
