package com.tf.write.filter.xmlmodel.wx;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IParaLevelElementContainer;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Vector;

/**
 * A section of the body (wx:sect): its paragraphs and tables and its section properties. The
 * section properties of a section are written with its last paragraph, except for the last
 * section of the body, which writes them at its end. A section may also stand inside another one
 * (a sub-section, wx:sub-section).
 */
public final class WX_sect implements IParaLevelElementContainer, IParaLevelElement {

    /** The paragraph-level elements of the section. */
    public Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

    /** The section properties. */
    public W_sectPr _sectPr;

    /** Marks the section as the start of a pasted fragment. */
    public boolean startFragment = false;

    public final void addParaLevelElement(IParaLevelElement element) {
        _paras.addElement(element);
    }

    public final Vector<IParaLevelElement> getParaLevelElement() {
        return _paras;
    }

    /** The first paragraph-level element, or null. */
    public final IParaLevelElement getFirstParagraph() {
        return _paras.isEmpty() ? null : _paras.firstElement();
    }

    /** The last paragraph-level element, or null. */
    public final IParaLevelElement getLastParagraph() {
        return _paras.isEmpty() ? null : _paras.lastElement();
    }

    public final void setStartFragment(boolean startFragment) {
        this.startFragment = true;
    }

    /** Writes the section as a sub-section; its properties are written at its end. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        // Writes with last set, so _sectPr goes at the end inside wx:sect.
        exportXML(document, serializer, true);
    }

    /** Writes the section as a sub-section inside another one. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, W_sectPr sectPr)
            throws IOException, InvalidFormatException {
        // The own properties are written inside wx:sect; the given sectPr comes after its end tag.
        exportXML(document, serializer, true);
        if (sectPr != null) {
            sectPr.exportXML(document, serializer);
        }
    }

    /**
     * Writes the section.
     *
     * @param last whether this is the last section of the body
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, boolean last)
            throws InvalidFormatException, IOException {
        // The processing instruction comes before the wx:sect start tag.
        if (startFragment) {
            serializer.writeProcessingInstruction("StartFragment");
        }
        serializer.writeStartElement("wx:sect");
        int n = _paras.size();
        for (int i = 0; i < n; i++) {
            // With last unset, the last element carries the properties; an empty section then
            // writes none. With last set, no element gets them.
            W_sectPr sectPr = (!last && i == n - 1) ? _sectPr : null;
            _paras.elementAt(i).exportXML(document, serializer, sectPr);
        }
        // Nothing is written when _sectPr is null.
        if (last && _sectPr != null) {
            _sectPr.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
