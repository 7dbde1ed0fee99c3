package com.tf.thinkdroid.pdf.pdf;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The dictionary object in which pairs of Names (keys) and Objects (Values) are stored.
 */
public class PDFDict extends Hashtable {

    private static final long serialVersionUID = 1L;
    /**
     * Used by lookup to resolve PDFRef values.
     */
    private XRef xref;

    /**
     * Constructor.
     * @param newXref
     */
    public PDFDict(XRef newXref) {
        // Initial capacity of 8. Because this is a Hashtable, neither keys nor values may be null,
        // which is why both add methods drop nulls.
        super(8);
        this.xref = newXref;
    }
    
    /**
     * Puts an object to the dictionary with a key.
     * @param key
     * @param object
     */
    public final void add(final String key, final PDFObject object) {
        
        // type 14 is the null object
        if (key == null || object.type == 14) {
            return;
        }
        
        // Numbers are stored as their floatNum or intNum value, and everything else as obj. Type
        // 14 entries are never stored. The object must be non-null, or reading object.type throws
        // NullPointerException.
        if (object.type == 2) {
            put(key, object.floatNum);
        } else if (object.type == 1){
            put(key, object.intNum);
        } else {
            put(key, object.obj);
        }
    }
    
    /**
     * Puts the given object to the dictionary.
     * @param key The key.
     * @param value The value.
     */
    final void add(final String key, final Object value) {
        
        if (key == null || value == null) {
            return;
        }
        
        put(key, value);
    }

    /**
     * @return the xref
     */
    public final XRef getXRef() {
        return xref;
    }
    
    final boolean is(final String t) {
        
        // This is a reference comparison: it is true only when the stored value is the same String
        // instance as t.
        return get("/Type") == t;
    }

    /**
     * Returns the object with the given key.
     * @param key The key.
     * @return The object.
     */
    public final Object lookup(final String key) {
        
        Object obj = get(key);
        
        if (obj instanceof PDFRef) {
            // Indirect references are fetched again on every lookup, and the fetched object is not
            // written back into the dictionary.
            obj = xref.fetch((PDFRef)obj);
        }
        
        return obj;
    }

    /**
     * Looks up the object without resolving references.
     * @param key The dictionary key.
     * @return The object.
     */
    public final Object lookupNF(String key) {
        return get(key);
    }

    /**
     * Sets the xref.
     * @param xref The xref.
     */
    final void setXRef(final XRef xref) {
        this.xref = xref;
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("<<");
        
        // Keys are cast to String, and entries appear in Hashtable order, not insertion order.
        for (final Enumeration enumeration = keys(); enumeration.hasMoreElements();) {
            final String key = (String) enumeration.nextElement();

            buffer.append(key);
            buffer.append(' ');
            buffer.append(get(key));
        }
        
        buffer.append(">>");
        
        return buffer.toString();
    }
}
