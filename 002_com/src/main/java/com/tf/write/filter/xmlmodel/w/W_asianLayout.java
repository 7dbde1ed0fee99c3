/*
 * Holds optional layout settings (id, combine, bracket style, vertical, vertical compress) in a
 * private Hashtable keyed by property name. exportXML writes them as attributes of a w:asianLayout
 * element. A missing key means unset: its getter returns null and exportXML skips that attribute.
 * clone copies each present entry into a new table. equals compares whole tables, so two layouts
 * match only when they hold the same keys with equal values.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Hashtable;

public final class W_asianLayout implements IXMLExporter, Cloneable {
    public W_asianLayout(){
    }
    
    /**
     * The element is written even when no property is set, which produces an empty w:asianLayout.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException{
        serializer.writeStartElement("w:asianLayout");
        
        // The id is written as a decimal string after unboxing.
        if (get_id() != null){
            serializer.writeAttribute("w:id", Integer.toString(get_id()));
        }
        
        // true writes "on" and false writes "off".
        if (get_combine() != null){
            if (get_combine()){
                serializer.writeAttribute("w:combine", "on");
            }else{
                serializer.writeAttribute("w:combine", "off");
            }
        }
        
        // Bracket codes map as 0 none, 1 round, 2 square, 3 angle, 4 curly; any other code writes
        // no attribute and raises an assertion in debug builds.
        if (get_combine_brackets() != null){
            switch (get_combine_brackets()){
                case 3:
                    serializer.writeAttribute("w:combine-brackets", "angle");
                    break;
                case 4:
                    serializer.writeAttribute("w:combine-brackets", "curly");
                    break;
                case 0:
                    serializer.writeAttribute("w:combine-brackets", "none");
                    break;
                case 1:
                    serializer.writeAttribute("w:combine-brackets", "round");
                    break;
                case 2:
                    serializer.writeAttribute("w:combine-brackets", "square");
                    break;
                default:
                    if (JDebug.DEBUG) JDebug.ASSERT(false, "combine-brackets 값이 적절하지 않습니다.");
                    break;
            }
        }
        
        // As with combine, a false value is still written out explicitly as "off".
        if (get_vert() != null){
            if (get_vert()){
                serializer.writeAttribute("w:vert", "on");
            }else{
                serializer.writeAttribute("w:vert", "off");
            }
        }
        
        // Like vert, a present value always produces an attribute, "on" for true and "off" for
        // false.
        if (get_vert_compress() != null){
            if (get_vert_compress()){
                serializer.writeAttribute("w:vert-compress", "on");
            }else{
                serializer.writeAttribute("w:vert-compress", "off");
            }
        }
        
        serializer.writeEndElement(); //asianLayout
    }
    
    /**
     * Each getter casts the raw table value, so a key must hold the type named here or the cast
     * throws ClassCastException; a missing key returns null.
     */
    public final Integer get_id(){
        return (Integer) __properities.get("id");
    }
    
    public final Boolean get_combine(){
        return (Boolean) __properities.get("combine");
    }
    
    public final Integer get_combine_brackets(){
        return (Integer) __properities.get("combine_brackets");
    }
    
    public final Boolean get_vert(){
        return (Boolean) __properities.get("vert");
    }
    
    public final Boolean get_vert_compress(){
        return (Boolean) __properities.get("vert_compress");
    }
    
    /**
     * Builds fresh boxed values for every present key and leaves absent keys absent, so the copy's
     * getters return null in the same places.
     */
    public final Object clone(){
        W_asianLayout clone = new W_asianLayout();
        int intval;
        boolean boolval;
        
        if (get_id() != null){
            intval = get_id().intValue();
            clone.__properities.put("id", new Integer(intval));
        }
        
        if (get_combine() != null){
            boolval = get_combine().booleanValue();
            clone.__properities.put("combine", new Boolean(boolval));
        }
        
        if (get_combine_brackets() != null){
            intval = get_combine_brackets().intValue();
            // Repeats the 0–4 bracket check of exportXML in debug builds, but the code is copied
            // even when it fails.
            if (JDebug.DEBUG){
                switch (intval){
                    case 3:
                    case 4:
                    case 0:
                    case 1:
                    case 2:
                        break;
                        
                    default:
                        JDebug.ASSERT(false, "combine-brackets 값으로 적절하지 않습니다.", true);
                        break;
                }
            }
            clone.__properities.put("combine_brackets", new Integer(intval));
        }
        
        if (get_vert() != null){
            boolval = get_vert().booleanValue();
            clone.__properities.put("vert", new Boolean(boolval));
        }
        
        if (get_vert_compress() != null){
            boolval = get_vert_compress().booleanValue();
            clone.__properities.put("vert_compress", new Boolean(boolval));
        }
        
        return clone;
    }
    
    /**
     * Compares whole tables: a layout with vert set to false differs from one with no vert, just
     * as export writes "off" for the first and nothing for the second.
     */
    public final boolean equals(Object obj){
        boolean retVal = false;
        W_asianLayout temp;
        
        if (obj instanceof W_asianLayout){
            temp = (W_asianLayout) obj;
            if (this.__properities.equals(temp.__properities)){
                retVal = true;
            }
        }
        
        return retVal;
    }
    
    /**
     * The initial capacity of 5 fits the five property keys read by the getters.
     */
    private Hashtable __properities = new Hashtable(5);
}
