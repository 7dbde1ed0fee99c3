/*
 * Collects a document's list data (picture bullets, list definitions and list instances) and
 * exports them inside one w:lists element in that order, so definitions precede the lists that
 * refer to them. W_listPr.exportXML also uses it to resolve a list's definition through
 * get_listDef. In paste mode the element is bracketed by StartFragment and EndFragment processing
 * instructions.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public final class W_lists implements IXMLExporter{
	public int picBulletId = 0;
	public Vector<W_listPicBullet> _listPicBullets = new Vector<W_listPicBullet>();
	public Vector<W_listDef> _listDefs = new Vector<W_listDef>();
	public Vector<W_list> _lists = new Vector<W_list>();
	
	/** word에서 데이터만 copy하기 위한 mode */
	public boolean _pasteMode = false;
	
	public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{
	    if(_pasteMode){
		w.writeProcessingInstruction("StartFragment");
	    }
	    w.writeStartElement("w:lists"); // w:lists
	    
		// This debug-only check asserts that each list's ilst matches some listDef id. It requires
		// every list to have ilst set, or get_ilst().intValue() throws.
		if (Debug.DEBUG) {
			// 디버깅 코드
			for (int i=0; i<_lists.size(); i++) {
				W_list l = _lists.elementAt(i);
				boolean exist = false;
				for (int j=0; j<_listDefs.size(); j++) {
					W_listDef ld = _listDefs.elementAt(j);
					if (ld._listDefId == l.get_ilst().intValue()) {
						exist = true;
						break;
					}
				}
				if (Debug.DEBUG)Debug.ASSERT(exist, true);
			}
		}
		
		// Order matters here: picture bullets first, then definitions, then lists.
		for(int i=0; i<_listPicBullets.size(); i++){
			W_listPicBullet lpb = _listPicBullets.elementAt(i);
			lpb.exportXML(exportContext, w);
		}
		for(int i=0; i<_listDefs.size(); i++){
			W_listDef ld = _listDefs.elementAt(i);
			ld.exportXML(exportContext, w);
		}
		for(int i=0; i<_lists.size(); i++){
			W_list l = _lists.elementAt(i);
			l.exportXML(exportContext, w);
		}
		
		w.writeEndElement(); // end w:lists
		if(_pasteMode){
		    w.writeProcessingInstruction("EndFragment");
		}
	}

	public final void add_listDef(W_listDef listDef) {
	    _listDefs.addElement(listDef);
	}

	/**
	 * Linear search that returns the first definition with that id, or null when none matches.
	 */
	public final W_listDef get_listDef(int listDefId){
		for (Iterator itr = _listDefs.iterator(); itr.hasNext();) {
			W_listDef listDef = (W_listDef)itr.next();
			if (listDef._listDefId == listDefId) {
				return listDef;
			}
		}
		return null;
	}
	
	/**
	 * Requires the list's ilst to be set, since the id is taken from it.
	 */
	public final W_listDef get_listDef(W_list w_list){
		return get_listDef(w_list.get_ilst().intValue());
	}
	
	public final void add_list(W_list list){
	    _lists.addElement(list);
	}

}
