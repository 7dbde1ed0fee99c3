/*
 * Holds a section's column layout: an optional count, separator flag, spacing and equal-width
 * flag, plus an ordered list of W_col entries. exportXML writes w:cols with only the attributes
 * that are set, then each column in list order. clone copies the flags through the setters and
 * deep-copies every column with W_col.clone. Each boxed field left null means its attribute is
 * omitted.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class W_cols implements IXMLExporter, Cloneable {

    /**
     * A raw Vector of W_col entries; export and clone cast each element back to W_col, and list
     * order is output order.
     */
    private Vector __vector = new Vector();

    public W_cols() {
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException {

        // The w:cols element is always written, even with no attribute set and an empty list.
        serializer.writeStartElement("w:cols");

        if (_num != null) {
            serializer.writeAttribute("w:num", _num.toString());
        }

        if (_sep != null) {
            if (_sep.booleanValue()) {
                serializer.writeAttribute("w:sep", "on");
            } else {
                serializer.writeAttribute("w:sep", "off");
            }
        }

        if (_space != null) {
            serializer.writeAttribute("w:space", _space.toString());
        }

        // false writes "off" and true writes "on", so a set flag always yields an attribute.
        if (_equalWidth != null) {
            if (!_equalWidth.booleanValue()) {
                serializer.writeAttribute("w:equalWidth", "off");
            } else {
                serializer.writeAttribute("w:equalWidth", "on");
            }
        }

        for (int i = 0; i < __vector.size(); i++) {
            W_col col = (W_col) __vector.elementAt(i);
            col.exportXML(document, serializer);
        }

        serializer.writeEndElement();
    }

    public final int size() {
        return __vector.size();
    }

    public final void addElement(W_col cols) {
        __vector.addElement(cols);
    }

    /**
     * Replaces the column at index id; Vector throws ArrayIndexOutOfBoundsException when id is not
     * below size().
     */
    public final void setElementAt(W_col col, int id) {
        __vector.setElementAt(col, id);
    }

    /**
     * The enumeration reads the live list, so columns added during iteration may appear in it.
     */
    public final Enumeration elements() {
        return __vector.elements();
    }

    public final Integer get_num() {
        return _num;
    }

    public final Boolean get_equalWidth() {
        return _equalWidth;
    }

    public final Boolean get_sep() {
        return _sep;
    }

    public final Integer get_space() {
        return _space;
    }

    public final void set_equalWidth(boolean is_equalWidth) {
        _equalWidth = new Boolean(is_equalWidth);
    }

    public final void set_sep(boolean is_sep) {
        _sep = new Boolean(is_sep);
    }

    /**
     * In debug builds space must be at least 0 and below 32767; the value is stored whether or not
     * the check passes.
     */
    public final void set_space(int space) {
        if (Debug.DEBUG) {
            Debug.ASSERT(space >= 0 && space < 32767);
        }

        _space = new Integer(space);
    }

    /**
     * In debug builds num must lie between 1 and 45; it is stored either way.
     */
    public final void set_num(int num) {
        if (Debug.DEBUG) {
            Debug.ASSERT(num > 0 && num <= 45);
        }

        _num = new Integer(num);
    }

    /**
     * Flags are copied through the setters, so debug range checks run again. The columns are deep
     * copies, so editing the clone's columns leaves this object's columns unchanged.
     */
    public final Object clone() {
        W_cols newCols = new W_cols();

        if (_equalWidth != null) {
            newCols.set_equalWidth(_equalWidth.booleanValue());
        }
        if (_num != null) {
            newCols.set_num(_num.intValue());
        }
        if (_sep != null) {
            newCols.set_sep(_sep.booleanValue());
        }
        if (_space != null) {
            newCols.set_space(_space.intValue());
        }

        Enumeration enums = __vector.elements();
        while (enums.hasMoreElements()) {
            W_col col = (W_col) enums.nextElement();
            newCols.addElement((W_col) col.clone());
        }

        return newCols;
    }

    /**
     * Each field stays null until its setter is called, and a null field means export omits that
     * attribute.
     */
    private Boolean _equalWidth; 
    private Boolean _sep; 
    private Integer _space; 
    private Integer _num; 
}
