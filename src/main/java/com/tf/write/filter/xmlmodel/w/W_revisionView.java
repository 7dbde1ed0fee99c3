/*
 * Keeps five show or hide flags of the revision view in one int and writes them as w:revisionView.
 * Each flag has its own bit. The setters set or clear that bit, and the getters test it. exportXML
 * reads the flags back through the getters and writes an attribute only for a hidden item, with
 * the value off, so the default with every bit set writes a bare element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * What the revision view of the document shows (w:revisionView): markup, comments, insertions and
 * deletions, formatting and ink annotations, one bit each in {@link #_properties}; all are shown by
 * default.
 */
public final class W_revisionView implements IXMLExporter {

    /**
     * Each constant is a distinct single bit, so any mix of them fits in one int without overlap.
     */
    public static final int MARKUP = 0x01;
    public static final int COMMENTS = 0x02;
    public static final int INS_DEL = 0x04;
    public static final int FORMATTING = 0x08;
    public static final int INK_ANNOTATIONS = 0x10;

    /** All shown. */
    public final int _default = MARKUP | COMMENTS | INS_DEL | FORMATTING | INK_ANNOTATIONS;

    /**
     * Starts as 0x1F, every bit set. Example: set_comments(false) gives 0x1F & ~0x02 = 0x1D, and
     * exportXML then writes only w:comments="off".
     */
    public int _properties = _default;

    private boolean is(int bit) {
        return (_properties & bit) != 0;
    }

    /**
     * Sets the bit with OR or clears it with AND NOT, and the other bits stay as they are. Setting
     * a bit that is already set changes nothing.
     */
    private void set(int bit, boolean value) {
        _properties = value ? _properties | bit : _properties & ~bit;
    }

    public final boolean is_markup() {
        return is(MARKUP);
    }

    public final void set_markup(boolean value) {
        set(MARKUP, value);
    }

    public final boolean is_comments() {
        return is(COMMENTS);
    }

    public final void set_comments(boolean value) {
        set(COMMENTS, value);
    }

    public final boolean is_ins_del() {
        return is(INS_DEL);
    }

    public final void set_ins_del(boolean value) {
        set(INS_DEL, value);
    }

    public final boolean is_formatting() {
        return is(FORMATTING);
    }

    public final void set_formatting(boolean value) {
        set(FORMATTING, value);
    }

    public final boolean is_ink_annotations() {
        return is(INK_ANNOTATIONS);
    }

    public final void set_ink_annotations(boolean value) {
        set(INK_ANNOTATIONS, value);
    }

    /** Writes the element with the attributes of what is hidden. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        serializer.writeStartElement("w:revisionView");
        if (!is_markup()) {
            serializer.writeAttribute("w:markup", "off");
        }
        if (!is_comments()) {
            serializer.writeAttribute("w:comments", "off");
        }
        if (!is_ins_del()) {
            serializer.writeAttribute("w:insDel", "off");
        }
        if (!is_formatting()) {
            serializer.writeAttribute("w:formatting", "off");
        }
        if (!is_ink_annotations()) {
            serializer.writeAttribute("w:inkAnnotations", "off");
        }
        serializer.writeEndElement();
    }
}
