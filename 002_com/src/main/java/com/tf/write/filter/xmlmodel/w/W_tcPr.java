/*
 * Stores the properties of one table cell in a Hashtable keyed by the static PropertyKey constants
 * and writes them out as a w:tcPr element. Setters put values, and setters for object values
 * remove the key on null; getters cast the stored value back. writeProperties emits the present
 * values in a fixed order, through the write_ helpers and the nested objects' own exportXML. A
 * table style set through setTblStyle lets setAllPropertiesAgain drop values that the style chain
 * or a key's default already supplies. An absent key means the property is unset and produces no
 * output.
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

public final class W_tcPr implements ITableValue, IXMLExporter, Cloneable {
    public W_tcPr() {}
    /**
     * Holds only explicitly set properties; because Hashtable rejects null values, a missing key
     * stands for unset, and exportXML writes nothing when the map is empty.
     */
    private Hashtable __properties = new Hashtable();
    /**
     * The Hashtable copy is shallow, so the four mutable nested objects are replaced with their
     * own clones. Integer, Boolean and String values are immutable, while the annotation and the
     * table style stay shared with the original.
     */
    public final Object clone() {
        W_tcPr newTcPr = new W_tcPr();
        newTcPr.__properties = (Hashtable) this.__properties.clone();
        newTcPr.tblStyle = tblStyle;
        if(get_cellBorder() != null)
            newTcPr.set_cellBorder((W_tcBorders)get_cellBorder().clone());
        if(get_shd() != null)
            newTcPr.set_shd((W_shd)get_shd().clone());
        if(get_tcMar() != null)
            newTcPr.set_tcMar((W_tcMar)get_tcMar().clone());
        if(get_textFlow() != null)
            newTcPr.set_textFlow((W_textFlow)get_textFlow().clone());
        return newTcPr;
    }
    /**
     * Writes only when a width is stored. The type is then read and unboxed to index W_TYPE_NAME,
     * so a width must always be stored together with a tcW type. Example: width 2880 with type 2
     * gives w:w="2880" and the name at index 2.
     */
    public final void write_tcW(SimpleXmlSerializer out) throws IOException{
        if(get_tcW_w() != null){
            if(Debug.DEBUG)Debug.ASSERT(this.get_tcW_w()!=null,"cell의 너비가 설정안됨.", true);
        	out.writeStartElement("w:tcW");
        	if(get_tcW_w()!=null)out.writeAttribute("w:w", this.get_tcW_w().toString());
        	out.writeAttribute("w:type", W_TYPE_NAME[this.get_tcW_type().intValue()]);
        	out.writeEndElement();
        }
    }
    /**
     * A span of 1 is the key's default and writes nothing; a span of 3 gives <w:gridSpan
     * w:val="3"/>.
     */
    public final void write_gridSpan(SimpleXmlSerializer out) throws IOException{
        if(get_gridSpan()!= null && get_gridSpan().intValue()!=1){
            out.writeStartElement("w:gridSpan");
            out.writeAttribute("w:val", this.get_gridSpan().toString());
            out.writeEndElement();
        }
    }
    
    /**
     * Value 1 writes w:val="restart" and value 2 an element without attributes; other values write
     * nothing and assert only in debug builds.
     */
    public final void write_hmerge(SimpleXmlSerializer out) throws IOException{
        if(get_hmerge() != null){
        switch(get_hmerge().intValue()){
            case 1:
                out.writeStartElement("w:hmerge");
                out.writeAttribute("w:val", "restart");
                out.writeEndElement();
                break;
            case 2:
                out.writeEmptyElement("w:hmerge");
                break;
            default:
                if(Debug.DEBUG) Debug.ASSERT(false, "Invalid Value", true);
                break;
        }
        }
    }
    public final void write_tcMar(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException{
        if(get_tcMar()!= null){
            this.get_tcMar().exportXML(wDoc,out);
        }
    }

    /**
     * 0 writes nothing, and 1 to 3 map to center, bottom and both; other values write nothing and
     * assert only in debug builds.
     */
    public final void write_vAlign(SimpleXmlSerializer out) throws IOException{
        if(get_vAlign_val()!=null){
            switch(get_vAlign_val().intValue()){
            case 0: break;
            case 1:
                out.writeStartElement("w:vAlign");
                out.writeAttribute("w:val", "center");
                out.writeEndElement();
                break;
            case 2:
                out.writeStartElement("w:vAlign");
                out.writeAttribute("w:val", "bottom");
                out.writeEndElement();
                break;
            case 3:
                out.writeStartElement("w:vAlign");
                out.writeAttribute("w:val", "both");
                out.writeEndElement();
                break;
            default:
                if(Debug.DEBUG)Debug.ASSERT(false, "cell의 수평정렬 값이 올바르지 않음.", true);
                break;
            }
        }
    }
    /**
     * Written only when the flag is stored and true; a stored false produces nothing, the same as
     * an unset flag.
     */
    public final void write_noWrap(SimpleXmlSerializer out) throws IOException{
        if(get_noWrap()!=null && get_noWrap().booleanValue())out.writeEmptyElement("w:noWrap");
    }
    
    public final void write_tcFitText(SimpleXmlSerializer out) throws IOException{
        if(this.get_tcFitText()!=null && get_tcFitText().booleanValue())out.writeEmptyElement("w:tcFitText");
    }
    public final void write_cnfStyle(SimpleXmlSerializer out) throws IOException{
        if(get_cnfStyle()!=null){
                out.writeStartElement("w:cnfStyle");
                out.writeAttribute("w:val", this.get_cnfStyle());
                out.writeEndElement();
            }
        }

    /**
     * Getters return null for an unset property and throw ClassCastException if a different type
     * was stored under the key, which the typed setters prevent.
     */
    public final W_tcBorders get_cellBorder() {
        return (W_tcBorders) __properties.get(PROP_KEY_tcBorders);
    }
    public final W_shd get_shd() {
        return (W_shd) __properties.get(PROP_KEY_shd);
    }
    public final W_tcMar get_tcMar() {
        return (W_tcMar) this.__properties.get(PROP_KEY_tcMar);
    }
    
    public final Integer get_tcW_w() {
        return (Integer) __properties.get(PROP_KEY_tcW_w);
    }

    public final Integer get_tcW_type() {
        return (Integer) __properties.get(PROP_KEY_tcW_type);
    }
    
    public final Integer get_gridSpan() {
        return (Integer) this.__properties.get(PROP_KEY_gridSpan);
    }
    
    public final Integer get_vAlign_val() { 
        return (Integer) this.__properties.get(PROP_KEY_vAlign);
    }
    
    public final  Boolean get_noWrap() {
        return (Boolean) this.__properties.get(PROP_KEY_noWrap);
    }
    
    public final W_textFlow get_textFlow() {
        return (W_textFlow) this.__properties.get(PROP_KEY_textFlow);
    }
    
    public final Boolean get_tcFitText() {
        return (Boolean) this.__properties.get(PROP_KEY_tcFitText);
    }
    
    public final Integer get_gridCol() {
        return (Integer) this.__properties.get(PROP_KEY_gridCol);
    }
    
    

    /**
     * Setters taking objects remove the key on null instead of storing it, since Hashtable.put
     * rejects null values.
     */
    public final void set_cellBorder(W_tcBorders val) {
        if(val==null){
            this.__properties.remove(PROP_KEY_tcBorders);
        }else{
            this.__properties.put(PROP_KEY_tcBorders, val);
        }
    }
    public final void set_shd(W_shd val) {
        if(val==null){
            this.__properties.remove(PROP_KEY_shd);
        }else{
            this.__properties.put(PROP_KEY_shd, val);
        }
    }
    
    public final void set_tcMar(W_tcMar val) {
        if(val==null){
            this.__properties.remove(PROP_KEY_tcMar);
        }else{
            this.__properties.put(PROP_KEY_tcMar, val);
        }
    }
    public final void set_textFlow(W_textFlow val) {
        if(val==null){
            this.__properties.remove(PROP_KEY_textFlow);
        }else{
            this.__properties.put(PROP_KEY_textFlow, val);
        }
    }
    
    /**
     * The width is stored under both tcW-w and gridCol, so a later set_gridCol changes only the
     * gridCol copy. In debug builds the range is checked only when the type was set first: 0 to
     * 5000 for type 1, and 0 to 31678 for type 2.
     */
    public final void set_tcW_w(int _val) {
	boolean isNull = true;
	if(Debug.DEBUG){
		Debug.ASSERT(isNull, "cell 타입이 설정안됨.", true);
		if(get_tcW_type()!=null){
			if(get_tcW_type().intValue()==1){
				Debug.ASSERT(_val>=0 && _val<=5000,"Invalid Value", true);
			}
			if(get_tcW_type().intValue()==2){
				Debug.ASSERT(_val>=0 && _val<=31678,"Invalid Value", true);
			}
		}
	}
	this.__properties.put(PROP_KEY_gridCol, IntegerPool.getInteger(_val));
        this.__properties.put(PROP_KEY_tcW_w, IntegerPool.getInteger(_val));
    }
   
    /**
     * Only values 0 to 3 pass the debug check; the type is stored regardless, and write_tcW uses
     * it as an index into W_TYPE_NAME.
     */
    public final void set_tcW_type(int type) {
        if(Debug.DEBUG){
            switch(type){
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                Debug.ASSERT(false, "tcW type값이 바르지 않음.", true);
                break;
            }
        }
        
        this.__properties.put(PROP_KEY_tcW_type, IntegerPool.getInteger(type));
    }
    
    public final void set_gridSpan(int val){
        this.__properties.put(PROP_KEY_gridSpan, IntegerPool.getInteger(val));
    }
    public final void set_vAlign_val(int val) { this.__properties.put(PROP_KEY_vAlign, IntegerPool.getInteger(val)); }
    /**
     * Autoboxed to Boolean. Setting false keeps the key, which then produces no output but still
     * makes the map non-empty.
     */
    public final void set_noWrap(boolean val) { this.__properties.put(PROP_KEY_noWrap, val); }
    public final void set_tcFitText(boolean val) { this.__properties.put(PROP_KEY_tcFitText, val); }
    
    public final Integer get_vmerge() {
        return (Integer) this.__properties.get(PROP_KEY_vmerge);
    }
    public final Integer get_hmerge() {
        return (Integer) this.__properties.get(PROP_KEY_hmerge);
    }
    /**
     * vmerge accepts 0 to 2, where 0 is the key's default and writes nothing; hmerge below accepts
     * only 1 or 2 in debug builds.
     */
    public final void set_vmerge(int val) {
        if(Debug.DEBUG)Debug.ASSERT(val>=0 && val<=2,"Invalid Value", true);
        this.__properties.put(PROP_KEY_vmerge, IntegerPool.getInteger(val));
    }
    public final void set_hmerge(int val) {
        if(Debug.DEBUG)Debug.ASSERT(val>0 && val<=2,"Invalid Value", true);
        this.__properties.put(PROP_KEY_hmerge, IntegerPool.getInteger(val));
    }
    
    public final void set_gridCol(int val) { this.__properties.put(PROP_KEY_gridCol, IntegerPool.getInteger(val)); }
    
    public final String get_cnfStyle() {
        return (String) this.__properties.get(PROP_KEY_cnfStyle);
    }
    public final AML_annotation get_annotation() {
        return (AML_annotation) this.__properties.get(PROP_KEY_annotation);
    }
    
    /**
     * Unlike the object setters above, a null here is passed to Hashtable.put, which throws
     * NullPointerException.
     */
    public final void set_cnfStyle(String val) { this.__properties.put(PROP_KEY_cnfStyle, val); }
    
    public final void set_annotation(AML_annotation val) { this.__properties.put(PROP_KEY_annotation, val); }
    
    /**
     * Set only in debug builds, where it makes a second export of the same instance assert;
     * release builds allow repeated exports.
     */
    private boolean __exported = false;
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws InvalidFormatException, IOException {
        if(Debug.DEBUG){
            Debug.ASSERT(!this.__exported, "이미 사용된 instance입니다.", true);
            this.__exported = true;
        }
        // A map whose entries produce no output, such as only gridCol or a gridSpan of 1, still
        // writes an empty w:tcPr element.
        if(!this.__properties.isEmpty()) {
            out.writeStartElement("w:tcPr");
            this.writeProperties(wDoc, out);
            out.writeEndElement();
        }
    }
    /**
     * The order of these calls fixes the element order in the output: tcW, gridSpan, hmerge,
     * vmerge, tcBorders, tcMar, shd, vAlign, noWrap, textFlow, tcFitText, cnfStyle, annotation.
     * gridCol is never written here.
     */
    public final void writeProperties(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException, InvalidFormatException {
        this.write_tcW(out);
        this.write_gridSpan(out);
        this.write_hmerge(out);
        // Same mapping as hmerge, but 0, the key's default, and any other value are skipped
        // without an assertion.
        if(get_vmerge()!= null){
        switch(get_vmerge().intValue()){
            case 1:
                out.writeStartElement("w:vmerge");
                out.writeAttribute("w:val", "restart");
                out.writeEndElement();
                break;
            case 2:
                out.writeEmptyElement("w:vmerge");
                break;
            default:
                break;
        }
        }
        if(get_cellBorder()!=null)this.get_cellBorder().exportXML(wDoc,out);
        this.write_tcMar(wDoc,out);
        if(this.get_shd()!= null) this.get_shd().exportXML(wDoc,out);
        this.write_vAlign(out);
        this.write_noWrap(out);
        if(get_textFlow()!=null)this.get_textFlow().exportXML(wDoc,out);
        this.write_tcFitText(out);
        this.write_cnfStyle(out);
        if(this.get_annotation()!= null) this.get_annotation().exportXML(wDoc,out);
    }
        /**
         * The second argument is the key's default value, used by inheritProperty when no style in
         * the chain decides. Only gridSpan (1), vmerge (0), tcBorders and shd are given one here;
         * the rest pass null.
         */
        public final static PropertyKey PROP_KEY_cnfStyle = new PropertyKey("cnfStyle", null);
        public final static PropertyKey PROP_KEY_tcW = new PropertyKey("tcW", null);
        public final static PropertyKey PROP_KEY_tcW_w = new PropertyKey("tcW-w", null);
        public final static PropertyKey PROP_KEY_tcW_type = new PropertyKey("tcW-type", null);
        public final static PropertyKey PROP_KEY_gridSpan = new PropertyKey("gridSpan", IntegerPool.getInteger(1));
        public final static PropertyKey PROP_KEY_hmerge = new PropertyKey("hmerge", null);
        public final static PropertyKey PROP_KEY_vmerge = new PropertyKey("vmerge", IntegerPool.getInteger(0));
        public final static PropertyKey PROP_KEY_tcBorders = new PropertyKey("tcBorders", W_tcBorders.DefaultTcBorders);
        public final static PropertyKey PROP_KEY_shd = new PropertyKey("shd", W_shd.DefaultShd);
        public final static PropertyKey PROP_KEY_noWrap = new PropertyKey("noWrap", null);
        public final static PropertyKey PROP_KEY_tcMar = new PropertyKey("tcMar", null);
        public final static PropertyKey PROP_KEY_textFlow = new PropertyKey("textFlow", null);
        public final static PropertyKey PROP_KEY_tcFitText = new PropertyKey("tcFitText", null);
        public final static PropertyKey PROP_KEY_vAlign = new PropertyKey("vAlign", null);
        public final static PropertyKey PROP_KEY_gridCol = new PropertyKey("gridCol", null);
        public final static PropertyKey PROP_KEY_annotation = new PropertyKey("annotation", null);
    public final void setTblStyle(StyleTable table) {
        tblStyle = table;
    }
    /**
     * The table style this cell belongs to. clone shares it rather than copying it, and
     * inheritProperty starts its lookup here.
     */
    private StyleTable tblStyle;
    
    /**
     * Returns true when val would be supplied anyway, so storing it is redundant. With a style,
     * that style's tcPr is consulted: an equal value there gives true, a different one gives
     * false, and an absent key recurses into that tcPr and its own style. If the style has no
     * tcPr, the tcPr of the style it is based on is asked instead. When neither decides, val is
     * compared with the key's default. Without a style, only a non-null default equal to val gives
     * true. Example: gridSpan 1 with no style returns true; gridSpan 2 returns false.
     */
    private boolean inheritProperty(PropertyKey key, Object val) {
        W_tcPr grandParent = null;
        
        if(tblStyle != null) {
            grandParent = tblStyle._tcPr;
            if(grandParent == null) {
                W_style grandParentStyle = tblStyle.basedon;
                if(grandParentStyle !=null && grandParentStyle instanceof StyleTable && ((StyleTable)grandParentStyle)._tcPr != null
                        && ((StyleTable)grandParentStyle)._tcPr.inheritProperty(key, val)) {
                    return true;
                }
            }
            else {
                // 0: key not set, 1: same value, 2: different value
                int result = 0;
                if(grandParent.__properties.containsKey(key)) {
                    if(grandParent.__properties.get(key).equals(val))
                        result = 1;
                    else
                        result = 2;
                }
                
                if(result == 1)
                    return true;
                else if(result == 2)
                    return false;
                else {
                    if(grandParent.inheritProperty(key, val))
                        return true;
                }
            }
            
            return val.equals(key.getDefaultValue());
        }
        else {
            if(key.getDefaultValue() != null && key.getDefaultValue().equals(val)) 
                return true;
            else
                return false;
        }
    }
    
    /**
     * Drops every property that matches what would be inherited or the default, except a tcW type
     * while a width is still stored. For example, a
     * gridSpan of 1 with no style is removed. Removing entries through a Hashtable key enumeration
     * does not throw, unlike an iterator. Writing back a value that is kept changes nothing.
     */
    public final void setAllPropertiesAgain() {
        Enumeration en = __properties.keys();
        while(en.hasMoreElements()) {
            PropertyKey key = (PropertyKey) en.nextElement();
            Object val = __properties.get(key);
            if(val != null) {
                // The tcW type is kept whenever a width is still stored because write_tcW unboxes
                // it to index W_TYPE_NAME; without it that export step would throw
                // NullPointerException.
                if(inheritProperty(key, val)
                        && !(key == PROP_KEY_tcW_type && __properties.containsKey(PROP_KEY_tcW_w))) {
                    __properties.remove(key);
                }
                else
                    __properties.put(key, val);
            }
        }
    }
}
