/*
 * Models a section's page borders as three optional placement indexes plus the four inherited
 * sides. Export turns each valid index into a named attribute, then writes the inherited sides
 * inside the same w:pgBorders element. Clone copies the placement values and clones each side that
 * is set.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ISectionValue;

import java.io.IOException;

/**
 * The page borders of a section (w:pgBorders): the four sides and how they are placed. z-order,
 * display and offset-from are indexes in the tables of {@link ISectionValue}; null where not given.
 */
public final class W_pgBorders extends Borders {

    /**
     * Null means not given, and no attribute is written for it.
     */
    private Integer _z_order = null;
    private Integer _display = null;
    private Integer _offset_from = null;

    public final Integer get_z_order() {
        return _z_order;
    }

    public final void set_z_order(int zOrder) {
        _z_order = Integer.valueOf(zOrder);
    }

    public final Integer get_display() {
        return _display;
    }

    public final void set_display(int display) {
        _display = Integer.valueOf(display);
    }

    public final Integer get_offset_from() {
        return _offset_from;
    }

    public final void set_offset_from(int offsetFrom) {
        _offset_from = Integer.valueOf(offsetFrom);
    }

    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream) throws IOException {
        xmlStream.writeStartElement("w:pgBorders");
        // Any index outside the name table, such as -1 or the table's length, is skipped without
        // error. The setters accept any int, but only values from 0 to length-1 reach the output.
        if (_z_order != null && _z_order >= 0 && _z_order < ISectionValue.Z_ORDER_NAME.length) {
            xmlStream.writeAttribute("w:z-order", ISectionValue.Z_ORDER_NAME[_z_order]);
        }
        if (_display != null && _display >= 0 && _display < ISectionValue.DISPLAY_NAME.length) {
            xmlStream.writeAttribute("w:display", ISectionValue.DISPLAY_NAME[_display]);
        }
        if (_offset_from != null && _offset_from >= 0 && _offset_from < ISectionValue.OFFSET_FROM_NAME.length) {
            xmlStream.writeAttribute("w:offset-from", ISectionValue.OFFSET_FROM_NAME[_offset_from]);
        }
        // The inherited sides are written after the three attributes and before this element is
        // closed, so they end up nested inside w:pgBorders.
        super.exportXML(doc, xmlStream);
        xmlStream.writeEndElement();
    }

    /** Copies the placement and the four sides. */
    public final Object clone() {
        W_pgBorders b = new W_pgBorders();
        // Integer objects cannot change, so sharing them with the copy is enough. The sides are
        // cloned rather than shared, and sides that are absent stay null.
        b._z_order = _z_order;
        b._display = _display;
        b._offset_from = _offset_from;
        b.__flag = __flag;
        b.__top_bdr = __top_bdr == null ? null : (BorderSide) __top_bdr.clone();
        b.__bottom_bdr = __bottom_bdr == null ? null : (BorderSide) __bottom_bdr.clone();
        b.__left_bdr = __left_bdr == null ? null : (BorderSide) __left_bdr.clone();
        b.__right_bdr = __right_bdr == null ? null : (BorderSide) __right_bdr.clone();
        return b;
    }
}
