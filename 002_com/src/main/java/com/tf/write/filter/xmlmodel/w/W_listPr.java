/*
 * Carries a paragraph's list membership (level ilvl and list number ilfo) together with the
 * computed label text, font and per-level counters, and writes them as a w:listPr element. When
 * the export context holds list data, exportXML first finds the w:list with the matching ilfo and
 * applies that list's first level override to the previously numbered paragraph. It then resets
 * the counters from the list definition, lets the document-wide ListManager.ListPrSet adjust them
 * and formats the label from the result. That set is stored on W_wordDocument and shared, so each
 * paragraph's numbering depends on which listPr elements were exported before it.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.ListManager;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Iterator;

public final class W_listPr implements IXMLExporter, Cloneable{
	/**
	 * -1 means unset, and an unset value skips the w:ilfo child.
	 */
	int _ilfo = -1;
	private int _ilvl = -1;
	private String label = null;
	private String _font = null;
	/**
	 * Holds one counter per level, nine in all when created through the numbering constructor or
	 * exportXML; the no-argument constructor leaves it null.
	 */
	private int[] _numbers = null;
	
	private AML_annotation annotation = null;
	private AML_annotation annotationFormatting = null;
	public W_listPr(){}
	/**
	 * Counters start at zero and are copied from numbers only when it has exactly nine entries;
	 * null or any other length keeps all zeros.
	 */
	public W_listPr(int ilvl, int ilfo, int[] numbers){
		_ilvl = ilvl;
		_ilfo = ilfo;
		_numbers = new int[9];
		_numbers[0] = 0;
		setNumbers(numbers);
	}
	
	public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{
	    // Writing happens when ilfo is set or the level is non-zero; a default instance with both
	    // at -1 still qualifies because its ilvl differs from 0.
	    boolean existListSpec = (_ilfo != -1) || (_ilvl != 0);
	    if (existListSpec) {
	        // Label computation needs a base URL, the list tables and an _area other than 1 or -1;
	        // otherwise the stored label and font are written unchanged.
	        if (exportContext._baseURL != null && exportContext._lists != null
	                && exportContext._area != 1 && exportContext._area != -1) {
	            if (_ilfo != 0 || _ilvl != 0) {
	                // The set is created once and then kept on the document, so later paragraphs
	                // see the entries left by earlier ones.
	                if (exportContext._listPrSet == null) {
	                    exportContext._listPrSet = new ListManager.ListPrSet();
	                }
	                ListManager.ListPrSet listPrSet = exportContext._listPrSet;
	                /*
	                 * listPr 에 대한 numbering 정보를 설정한다. 
	                 */
	                W_lists lists = exportContext._lists;
	                if (lists != null) {
	                    int ilfo = _ilfo;
	                    W_list w_list = null;
	                    // Linear search; the first w:list with the same ilfo wins.
	                    for (Iterator itr = lists._lists.iterator(); itr.hasNext();) {
	                        W_list cur = (W_list)itr.next();
	                        if (cur.get_ilfo().intValue() == ilfo) {
	                            w_list = cur;
	                            break;
	                        }
	                    }
	                    if (w_list != null) {
	                        // lvlOverride 의 시작 번호를 마지막 listPr 에 적용한다.
	                        W_lvlOverride lvlOverride = w_list.get_lvlOverride(0);
	                        // The restart is applied to the most recent entry in the set, not to
	                        // this paragraph. That entry's counter at the override's level (0 when
	                        // ilvl is absent) is set to the override's start (0 when absent), and
	                        // the set is flagged to restart numbering. Example: an override with
	                        // ilvl 1 and start 5 sets that entry's _numbers[1] to 5.
	                        if (lvlOverride != null && listPrSet._vec.size() > 0) {
	                            W_listPr lastListPr = ((ListManager.ListPrSet.ListInfo)listPrSet._vec.get(listPrSet._vec.size()-1))._listPr;
	                            int startOverrideIndex = lvlOverride.ilvl == null ? 0 : lvlOverride.ilvl.intValue();
	                            int startOverrideNumber = lvlOverride.startOverride == null ? 0 : lvlOverride.startOverride.intValue();
	                            lastListPr._numbers[startOverrideIndex] = startOverrideNumber;
	                            listPrSet.isRestartNumbering = true;
	                        }
	                        // The key groups paragraphs by list definition, e.g. ilst 3 gives
	                        // LISTDEF3.
	                        String listDefKey = "LISTDEF"+w_list.get_ilst();
	                        W_listDef listDef = lists.get_listDef(w_list);

	                        // A fresh array replaces the old one, so an array handed out earlier
	                        // by getNumbers no longer tracks this object. The new array is seeded
	                        // with the definition's start values before getFinalNum adjusts them.
	                        _numbers = new int[9];
	                        listDef.setNumbers(_numbers);
	                        int[] adjustedNumbers = listPrSet.getFinalNum(this, listDefKey);
	                        // setNumbers copies only a nine-entry result; anything else leaves the
	                        // start values in place.
	                        setNumbers(adjustedNumbers);
	                        label = ListManager.getFormatString(listDef, _ilvl, _numbers);
	                        // ilvl 에 해당하는 레벨의 폰트
	                        W_lvl lvl = listDef.getLVL(_ilvl);
	                        // The font comes from the current level of the definition, or is null
	                        // when that level does not exist, which suppresses wx:font.
	                        _font = (lvl==null?null:lvl.getAsciiFont());
	                    }
	                }
	            }
	        }
		    // Children are written in this order: ilvl, ilfo, the label as wx:t, the font as
		    // wx:font, then the two annotations.
		    w.writeStartElement("w:listPr"); // w:listPr
	
    		if(_ilvl != -1){
    			w.writeStartElement("w:ilvl"); // w:ilvl
    			w.writeAttribute("w:val", ""+_ilvl);
    			w.writeEndElement(); // end w:ilvl
    		}
    		if(_ilfo != -1){
    			w.writeStartElement("w:ilfo"); // w:ilfo
    			w.writeAttribute("w:val", ""+_ilfo);
    			w.writeEndElement(); // end w:ilfo
    		}
    		if(label!=null){
    			w.writeStartElement("wx:t"); // wx:t
    			w.writeAttribute("wx:val", label);
    			w.writeEndElement(); // end wx:t
    		}
    		if(_font!=null){
    			w.writeStartElement("wx:font"); // wx:font
    			w.writeAttribute("wx:val", _font);
    			w.writeEndElement(); // end wx:font
    		}
    		
    		if(annotation != null){
    			annotation.exportXML(exportContext, w);
    		}
    		if(annotationFormatting != null){
    			annotationFormatting.exportXML(exportContext, w);
    		}
    		
		    w.writeEndElement(); // end w:listPr
	    }
	}
	
	// setter/getter
	public final int get_ilvl(){
		return _ilvl;
	}
	public final void set_ilvl(int ilvl){
		_ilvl = ilvl;
	}
	public final int get_ilfo(){
		return _ilfo;
	}
	public final void set_ilfo(int ilfo){
	        if(Debug.DEBUG)Debug.ASSERT(ilfo >= 0, true);
		_ilfo = ilfo;
	}
	public final void set_t(String label){
		this.label = label;
	}
	public final String get_t(){
		return label;
	}
	public final void set_font(String font){
		this._font = font;
	}
	public final String get_font(){
		return _font;
	}
	
	public final void setAnnotation(AML_annotation annotation){
		this.annotation = annotation;
	}
	
	public final void setAnnotationFormatting(AML_annotation annotationFormatting){
		this.annotationFormatting = annotationFormatting;
	}
	
	public final  AML_annotation getAnnotation(){
		return annotation;
	}
	/**
	 * The copy takes ilfo, ilvl, label and font only; its counters array stays null and the
	 * annotations are not carried over.
	 */
	public final Object clone(){
		W_listPr lpr = new W_listPr();
		if(_ilfo != -1){
			lpr.set_ilfo(_ilfo);
		}
		if(_ilvl != -1){
			lpr._ilvl = _ilvl;
		}
		if(label != null){
			lpr.label = label;
		}
		if(_font != null){
			lpr._font = _font;
		}

		return lpr;
	}
	
	/**
	 * Equality compares ilfo, ilvl, label and font and ignores counters and annotations. Two
	 * paragraphs with the same list, level and label therefore compare equal even at different
	 * positions.
	 */
	public final boolean equals(Object o){
		if(o instanceof W_listPr){
			W_listPr listPr = (W_listPr)o;
			boolean iilfo = (_ilfo == -1) ? (listPr._ilfo == -1) : (_ilfo == listPr._ilfo);
			boolean iilvl = (_ilvl == -1) ? (listPr._ilvl == -1) : (_ilvl == listPr._ilvl);
			boolean blabel =  (label != null) ? label.equals(listPr.label) : (listPr.label==null);
			boolean bfont = (_font != null) ? _font.equals(listPr._font) : (listPr._font==null);
			return iilfo && iilvl && blabel && bfont;
		}else{
			return false;
		}
	}

	public final int[] getNumbers() {
		return _numbers;
	}
	private void setNumbers(int[] numbers){
		// Copies element by element into the existing array, so holders of that array see the new
		// values; null or an array of another length is ignored.
		if(numbers!=null && numbers.length == _numbers.length){
			for(int i = 0; i < _numbers.length; i++){
				_numbers[i] = numbers[i];
			}
		}
	}
	public final void setNumber(int ilvl, int ilvlnr){
		_numbers[ilvl] = ilvlnr; 
	}
	public final void increaseNumber(int ilvl){
		// Levels at or above 9 are ignored here; setNumber has no such check.
		if (ilvl<9) _numbers[ilvl] += 1; 
	}
	
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ilvl="+_ilvl+",");
		sb.append("ilfo="+_ilfo+",");
		sb.append("numbers=");
		for(int i=0; i<_numbers.length; i++){
			sb.append(_numbers[i]+"-");
		}
		// Drops the trailing dash, e.g. giving ilvl=0,ilfo=1,numbers=1-0-0-0-0-0-0-0-0.
		return sb.toString().substring(0, sb.length()-1);
	}
}
