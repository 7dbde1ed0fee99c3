/*
 * Holds a table row's properties in a Hashtable keyed by the static PropertyKey constants, whose
 * second argument is the default that inheritProperty compares against. Typed setters box integers
 * through IntegerPool and store them, and getters cast them back, returning null when a property
 * is unset. exportXML writes a w:trPr element only when something is stored, with its children in
 * the fixed order of the write_ calls. setTblStyle followed by setAllPropertiesAgain drops each
 * value that the style chain or the key's default already supplies. clone copies the table and
 * gives the copy its own wBefore and wAfter.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class W_trPr implements ITableValue, IXMLExporter, Cloneable {
	// 행 계층의 속성
	public static final PropertyKey PROP_KEY_cnfStyle =  new PropertyKey("cnfStyle", null);
	public static final PropertyKey PROP_KEY_divId =  new PropertyKey("divId", null);
	/**
	 * gridBefore and gridAfter default to 0, the same value write_gridBefore and write_gridAfter
	 * skip; without a style, a stored 0 is treated as inherited.
	 */
	public static final PropertyKey PROP_KEY_gridBefore =  new PropertyKey("gridBefore", IntegerPool.getInteger(0));
	public static final PropertyKey PROP_KEY_gridAfter =  new PropertyKey("gridAfter", IntegerPool.getInteger(0));
	/**
	 * These default objects are shared through the static keys; in this class they are only read
	 * by inheritProperty for comparison.
	 */
	public static final PropertyKey PROP_KEY_wBefore =  new PropertyKey("wBefore", new W_wBefore());
	public static final PropertyKey PROP_KEY_wAfter =  new PropertyKey("wAfter", new W_wAfter());
	public static final PropertyKey PROP_KEY_cantSplit =  new PropertyKey("cantSplit", null);
	public static final PropertyKey PROP_KEY_trHeight =  new PropertyKey("trHeight", null);
	public static final PropertyKey PROP_KEY_trHeight_val =  new PropertyKey("trHeight-val", null);
	public static final PropertyKey PROP_KEY_trHeight_h_rule =  new PropertyKey("trHeight-h-rule", null);
	public static final PropertyKey PROP_KEY_tblHeader =  new PropertyKey("tblHeader", null);
	public static final PropertyKey PROP_KEY_tblCellSpacing =  new PropertyKey("tblCellSpacing", null);
	public static final PropertyKey PROP_KEY_tblCellSpacing_type =  new PropertyKey("tblCellSpacing-type", null);
	public static final PropertyKey PROP_KEY_jc =  new PropertyKey("jc", null);
	
	public static final PropertyKey PROP_KEY_annotation_insertion =  new PropertyKey("annotation_insertion", null);
	public static final PropertyKey PROP_KEY_annotation_deletion =  new PropertyKey("annotation_deletion", null);
	public static final PropertyKey PROP_KEY_annotationFormmating=  new PropertyKey("annotationFormatting", null);
	
	/**
	 * Style the row's table is based on; only inheritProperty reads it, and clone shares the same
	 * reference.
	 */
	private StyleTable tblStyle;
	/**
	 * Hashtable rejects null values, so passing null to an object setter throws
	 * NullPointerException instead of clearing the entry. Any entry that is present, even false or
	 * 0, makes exportXML write the w:trPr wrapper.
	 */
	private Hashtable __properties;
	public W_trPr() {
		__properties = new Hashtable();
	}
	/**
	 * Writes nothing at all when no property is stored; the order of the calls below fixes the
	 * order of child elements, and each optional child has its own null or value check.
	 */
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream) throws java.io.IOException, InvalidFormatException {
		if (!__properties.isEmpty()) {
			xmlStream.writeStartElement("w:trPr");
			write_divId(xmlStream);
			write_cnfStyle(xmlStream);
			write_gridBefore(xmlStream);
			write_gridAfter(xmlStream);
			if (get_wBefore() != null) {
				get_wBefore().exportXML(doc, xmlStream);
			}
			if (get_wAfter() != null) {
				get_wAfter().exportXML(doc, xmlStream);
			}
			write_cantSplit(xmlStream);
			write_trHeight(xmlStream);
			write_tblHeader(xmlStream);
			
			write_tblCellSpacing(xmlStream);
			if (get_jc() != null) {
				if (Debug.DEBUG) Debug.ASSERT(get_jc() != null, "테이블의 정렬값이 설정되지 않았습니다.", true);
				// A value of 0 writes nothing; any other value indexes JC_NAME directly, so it
				// must lie within that array.
				if (get_jc().intValue() != 0) {
					xmlStream.writeStartElement("w:jc");
					xmlStream.writeAttribute("w:val",
							com.tf.write.constant.ITableValue.JC_NAME[get_jc().intValue()]);
					xmlStream.writeEndElement();
				}
			}
			if(get_annotation_insertion()!=null)
				get_annotation_insertion().exportXML(doc, xmlStream);
			if(get_annotation_deletion()!=null)
				get_annotation_deletion().exportXML(doc, xmlStream);
			if(get_annotation_formatting()!=null)
				get_annotation_formatting().exportXML(doc, xmlStream);
			
			xmlStream.writeEndElement();
		}
	}
	/**
	 * The element is written when either part is set, so h-rule 0 with no value gives an
	 * attribute-less w:trHeight. Rule 1 writes exact, 2 writes auto and 0 writes nothing; any
	 * other value writes no attribute and only trips the debug assertion.
	 */
	public final void write_trHeight(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		if (get_trHeight_h_rule() != null || get_trHeight_val() != null) {
			xmlStream.writeStartElement("w:trHeight");
			if (get_trHeight_h_rule() != null) {
				switch (get_trHeight_h_rule().intValue()) {
					case 1:
						xmlStream.writeAttribute("w:h-rule", "exact");
						break;
					case 2:
						xmlStream.writeAttribute("w:h-rule", "auto");
						break;
					case 0:
						break;
					default:
						if (Debug.DEBUG)
							Debug.ASSERT(false, "Invalid Value", true);
				}
			}
			if (get_trHeight_val() != null) {
				xmlStream.writeAttribute("w:val", get_trHeight_val().toString());
			}
			xmlStream.writeEndElement();
		}
	}
	public final void write_tblHeader(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		// A stored false counts as set for exportXML's emptiness test but writes nothing here;
		// write_cantSplit follows the same rule.
		if (get_tblHeader() != null && get_tblHeader().booleanValue() == true)
			xmlStream.writeEmptyElement("w:tblHeader");
	}
	public final void write_cnfStyle(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		if (get_cnfStyle() != null) {
			xmlStream.writeStartElement("w:cnfStyle");
			xmlStream.writeAttribute("w:val", get_cnfStyle());
			xmlStream.writeEndElement();
		}
	}
	public final void write_gridBefore(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		// A stored 0 writes nothing, so set_gridBefore(0) has no effect on the output apart from
		// making the table non-empty; write_gridAfter works the same way.
		if (get_gridBefore() != null && get_gridBefore().intValue() != 0) {
			xmlStream.writeStartElement("w:gridBefore");
			xmlStream.writeAttribute("w:val", get_gridBefore().toString());
			xmlStream.writeEndElement();
		}
	}
	public final void write_gridAfter(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		if (get_gridAfter() != null && get_gridAfter().intValue() != 0) {
			xmlStream.writeStartElement("w:gridAfter");
			xmlStream.writeAttribute("w:val", get_gridAfter().toString());
			xmlStream.writeEndElement();
		}
	}
	public final void write_cantSplit(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		if (get_cantSplit() != null && get_cantSplit().booleanValue() == true) {
			xmlStream.writeEmptyElement("w:cantSplit");
		}
	}
	public final void write_divId(SimpleXmlSerializer xmlStream)
			throws java.io.IOException {
		if (get_divId() != null) {
			xmlStream.writeStartElement("w:divId");
			xmlStream.writeAttribute("w:val", get_divId().toString());
			xmlStream.writeEndElement();
		}
	}
	/**
	 * Both the value and the type must be stored. Type 3 writes a width of 0, and type 2 writes
	 * half the stored value. Any other type leaves the width null and only trips the debug
	 * assertion. W_TYPE_NAME is indexed by the type in every case.
	 */
	public final void write_tblCellSpacing(SimpleXmlSerializer xmlStream) throws IOException {
		if (get_tblCellSpacing() != null && get_tblCellSpacingType() != null) {
			int type = get_tblCellSpacingType().intValue();
			xmlStream.writeStartElement("w:tblCellSpacing");
			String innerVal = null;
			switch (type) {
				case 3:
					innerVal = "0";
					break;
				case 2:
					if (Debug.DEBUG) {
						Debug.ASSERT(get_tblCellSpacing() != null, "값이 설정되지 않았습니다.", true);
					}
					// Integer division, so a stored 45 is written as 22; W_tr.adjustGrid reads the
					// stored, unhalved value when it widens wBefore.
					innerVal = String.valueOf(get_tblCellSpacing().intValue() / 2);
					break;
				default:
					if (Debug.DEBUG) {
						Debug.ASSERT(false, "타입이 잘못 되었습니다.", true);
					}
			}
			xmlStream.writeAttribute("w:w", innerVal);
			xmlStream.writeAttribute("w:type", W_TYPE_NAME[type]);
			xmlStream.writeEndElement();
		}
	}
	public final Integer get_trHeight_h_rule() {
		return (Integer) __properties.get(PROP_KEY_trHeight_h_rule);
	}
	public final Integer get_trHeight_val() {
		return (Integer) __properties.get(PROP_KEY_trHeight_val);
	}
	public final void set_trHeight_h_rule(int value) {
		__properties.put(PROP_KEY_trHeight_h_rule, IntegerPool.getInteger(value));
	}
	/**
	 * Debug builds check the range 0 to 31678 inclusive; otherwise any value is stored.
	 */
	public final void set_trHeight_val(int value) {
		if (Debug.DEBUG)
			Debug.ASSERT(value >= 0 && value <= 31678, "Invalid Value", true);
		__properties.put(PROP_KEY_trHeight_val, IntegerPool.getInteger(value));
	}
	public final Integer get_divId() {
		return (Integer) __properties.get(PROP_KEY_divId);
	}
	public final void set_divId(int value) {
		__properties.put(PROP_KEY_divId, IntegerPool.getInteger(value));
	}
	public final String get_cnfStyle() {
		return (String) __properties.get(PROP_KEY_cnfStyle);
	}
	public final void set_cnfStyle(String value) {
		__properties.put(PROP_KEY_cnfStyle, value);
	}
	public final Integer get_gridBefore() {
		return (Integer) __properties.get(PROP_KEY_gridBefore);
	}
	public final void set_gridBefore(int value) {
		__properties.put(PROP_KEY_gridBefore, IntegerPool.getInteger(value));
	}
	public final Integer get_gridAfter() {
		return (Integer) __properties.get(PROP_KEY_gridAfter);
	}
	public final void set_gridAfter(int value) {
		__properties.put(PROP_KEY_gridAfter, IntegerPool.getInteger(value));
	}
	public final W_wAfter get_wAfter() {
		return (W_wAfter) __properties.get(PROP_KEY_wAfter);
	}
	public final W_wBefore get_wBefore() {
		return (W_wBefore) __properties.get(PROP_KEY_wBefore);
	}
	public final void set_wAfter(W_wAfter value) {
		__properties.put(PROP_KEY_wAfter, value);
	}
	public final void set_wBefore(W_wBefore value) {
		__properties.put(PROP_KEY_wBefore, value);
	}
	public final Boolean get_cantSplit() {
		return (Boolean) __properties.get(PROP_KEY_cantSplit);
	}
	public final void set_cantSplit(boolean value) {
		__properties.put(PROP_KEY_cantSplit, value);
	}
	public final Boolean get_tblHeader() {
		return (Boolean) __properties.get(PROP_KEY_tblHeader);
	}
	public final void set_tblHeader(boolean value) {
		__properties.put(PROP_KEY_tblHeader, value);
	}
	public final void set_jc(int val) {
		// The argument is stored as given; exportXML writes a w:jc element for any non-zero value.
		__properties.put(PROP_KEY_jc, IntegerPool.getInteger(val));
	}
	public final Integer get_jc() {
		return (Integer) __properties.get(PROP_KEY_jc);
	}
	public final void set_tblCellSpacing(int value) {
		__properties.put(PROP_KEY_tblCellSpacing, IntegerPool.getInteger(value));
	}
	public final Integer get_tblCellSpacing() {
		return (Integer) __properties.get(PROP_KEY_tblCellSpacing);
	}
	public final void set_tblCellSpacingType(int value) {
		__properties.put(PROP_KEY_tblCellSpacing_type, IntegerPool.getInteger(value));
	}
	public final Integer get_tblCellSpacingType() {
		return (Integer) __properties.get(PROP_KEY_tblCellSpacing_type);
	}
	public final void set_annotation_insertion(AML_annotation aml_annotation) {
		__properties.put(PROP_KEY_annotation_insertion, aml_annotation);
		
	}
	public final AML_annotation get_annotation_insertion(){
		return (AML_annotation) __properties.get(PROP_KEY_annotation_insertion);
	}
	public final AML_annotation get_annotation_deletion() {
		return (AML_annotation)__properties.get(PROP_KEY_annotation_deletion);
	}
	public final void set_annotation_deletion(AML_annotation aml_annotation) {
		__properties.put(PROP_KEY_annotation_deletion, aml_annotation);
		
	}
	public final void set_annotationFormatting(AML_annotation aml_annotation) {
		__properties.put(PROP_KEY_annotationFormmating, aml_annotation);
	}
	public final AML_annotation get_annotation_formatting() {
		return (AML_annotation) __properties.get(PROP_KEY_annotationFormmating);
	}
	/**
	 * The copied Hashtable shares its values with this object; wAfter and wBefore are then
	 * replaced by their own clones so the copy can change them independently, while annotations
	 * and tblStyle stay shared.
	 */
	public final Object clone() {
		W_trPr out = new W_trPr();
		out.__properties = (Hashtable)__properties.clone();
		out.tblStyle = this.tblStyle;
		if (this.get_wAfter() != null) {
			out.set_wAfter((W_wAfter)this.get_wAfter().clone());
		}
		if (this.get_wBefore() != null) {
			out.set_wBefore((W_wBefore)this.get_wBefore().clone());
		}
		
		return out;
	}
	/**
	 *  스타일을 설정한다. (나중에 상속 여부를 판단하기 위해서 스타일이 필요하다.)
	 */
	public final void setTblStyle(StyleTable tblStyle) {
		this.tblStyle = tblStyle;
	}
	/**
	 * Uses the same test that exportXML uses to decide whether to write w:trPr.
	 */
	public final boolean isEmpty() {
		return __properties.isEmpty();
	}
	/**
	 * Returns true when value adds nothing over the style chain or the key's default, so the
	 * caller may drop it. If the style's _trPr stores the key, equal gives true and different
	 * gives false. If the key is absent, that _trPr is asked recursively under its own tblStyle,
	 * and last the default is compared.
	 */
	private boolean inheritProperty(PropertyKey key, Object value) {
		if(tblStyle!=null){
			int ret_value=-1;
			com.tf.write.filter.xmlmodel.w.W_trPr basedTrPr = tblStyle._trPr;
			if(basedTrPr==null){
				// When the style has no _trPr, only its basedon StyleTable's _trPr is asked before
				// falling back to the default comparison.
				W_style basedStyle = tblStyle.basedon;
				if (basedStyle != null && basedStyle instanceof com.tf.write.filter.xmlmodel.w.StyleTable) {
					basedTrPr = ((StyleTable)basedStyle)._trPr;
					if (basedTrPr != null && basedTrPr.inheritProperty(key, value)) {
						return true;
					}
				}
			}else{
				if (basedTrPr.__properties.containsKey(key)){
					if(basedTrPr.__properties.get(key).equals(value))
						ret_value=0;
					else 
						ret_value=1;
				}
				if(ret_value==0){// 나와 같은 값이다.
					return true; // 상속이다. 넣지말자.
				}else if(ret_value==1){// 다른 값이다. 
					return false; // 스타일과 다른 값이다. 넣어야 한다.				
				}
				// 기반 스타일에서 이 속성값을 상속할 수 있는지 물어본다.
				if(basedTrPr.inheritProperty(key, value)){
					return true; // 상속이다. 
				}
			}
			// 스타일에서 찾지 못하면 기본값과 비교한다.
			return value.equals(key.getDefaultValue());
		}else{//If this is style, check default(key).
			// Example: with no style, a stored gridBefore 0 equals its default and is reported as
			// inherited; a key with a null default, such as cnfStyle or jc, never matches in this
			// branch or in the style-path fallback.
			if(key.getDefaultValue() != null && key.getDefaultValue().equals(value)){
				return true;	
			}				
		} 
		return false; // 아무것도 찾을 수 없다!!! 스타일과 다른 값이다. 넣어야 한다.
	}
	/**
	 * 이 함수를 호출하지 않으면 이 유저가 직접 설정한때에만 속성값이 정의되어 있다. 
	 * 그러나 이 함수를 호출하면 이 테이블이 기반한 StyleTable(trPr)의 관계에 따라 이 table-trPr클래스에
	 * 속성값이 대변되는지 다시 그거에 맞게 설정한다. 
	 * 이 호출하면 각 먼저 이 테이블의 스타일을 설정(setTblStyle)한 후 불려져야 한다. 
	 */
	public final void setAllPropertiesAgain() {
		PropertyKey k;
		Object o;
		
		// Each stored value for which inheritProperty returns true is removed, so exportXML then
		// writes only values that neither the style chain nor the defaults already give; the
		// others are put back unchanged.
		for(Enumeration e=__properties.keys();e.hasMoreElements();){
			k=(PropertyKey)e.nextElement();
			o=__properties.get(k);
			if(o==null) 
	        {
				continue;	
			}
			if(inheritProperty(k,o)){ // 이 값이 만약 기반한 스타일에서 물려받은 값이라면 지울 수 있다. 
				__properties.remove(k);
			}else{ // 어떤 스타일에서도 물려받은 값이 아니므로 넣어준다. 
				__properties.put(k, o);
			}			
		}
	}
}
