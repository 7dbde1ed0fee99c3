package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The array object. Elements are kept as the parser gives them: Integer, Float, String (names
 * and keywords), Boolean, PDFString, PDFArray, PDFDict, PDFStream or PDFRef.
 */
public final class PDFArray {

    /** the elements */
    public final Vector<Object> v = new Vector<Object>();

    /** used by get to resolve PDFRef elements */
    private XRef xref;

    public PDFArray(XRef xref) {
        this.xref = xref;
    }

    /**
     * Adds an element; null (the PDF null object) is not stored.
     */
    public final void add(Object obj) {
        // Skipping null keeps indices dense, so nothing stored through add is null.
        if (obj != null) {
            v.addElement(obj);
        }
    }

    public final void add(String name) {
        if (name != null) {
            v.addElement(name);
        }
    }

    public final void add(Integer i) {
        if (i != null) {
            v.addElement(i);
        }
    }

    public final void add(int i) {
        v.addElement(Integer.valueOf(i));
    }

    public final void add(double d) {
        // Stored as Float, so the value is rounded to float precision.
        v.addElement(Float.valueOf((float) d));
    }

    /**
     * Returns the element, fetching it when it is an indirect reference.
     */
    public final Object get(int i) {
        // An out-of-range index gives null rather than throwing, the same as a PDF null.
        if (i < 0 || i >= v.size()) {
            return null;
        }
        Object obj = v.elementAt(i);
        // Without an xref, references come back unresolved, as getNF returns them.
        if (obj instanceof PDFRef && xref != null) {
            obj = xref.fetch((PDFRef) obj);
        }
        return obj;
    }

    /**
     * Returns the element without resolving references.
     */
    public final Object getNF(int i) {
        if (i < 0 || i >= v.size()) {
            return null;
        }
        return v.elementAt(i);
    }

    public final int getLength() {
        return v.size();
    }

    public final XRef getXRef() {
        return xref;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        for (int i = 0; i < v.size(); ++i) {
            if (i > 0) {
                buffer.append(' ');
            }
            buffer.append(v.elementAt(i));
        }
        buffer.append(']');
        return buffer.toString();
    }
}
