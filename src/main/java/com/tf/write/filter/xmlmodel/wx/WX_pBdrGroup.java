/*
 * Groups paragraph-level elements that share borders and writes them in order inside wx:pBdrGroup.
 * Fragment marks are passed on to the members: the start mark goes to the first element and the
 * end mark to the last. When a section's properties are passed in, only the last element receives
 * them.
 */
package com.tf.write.filter.xmlmodel.wx;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IEndFragmentElt;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Vector;

/**
 * A group of paragraphs that share their borders (wx:pBdrGroup).
 */
public final class WX_pBdrGroup implements IParaLevelElement, IEndFragmentElt {

    public final Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

    public final void addParaLevelElement(IParaLevelElement element) {
        _paras.addElement(element);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        exportXML(document, serializer, null);
    }

    /** Writes the group; <code>sectPr</code> goes with its last paragraph. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, W_sectPr sectPr)
            throws IOException, InvalidFormatException {
        serializer.writeStartElement("wx:pBdrGroup");
        for (int i = 0; i < _paras.size(); i++) {
            // Example: with three elements, indices 0 and 1 get null and index 2 gets sectPr. An
            // empty group writes an empty element, and sectPr is not written.
            _paras.elementAt(i).exportXML(document, serializer, i == _paras.size() - 1 ? sectPr : null);
        }
        serializer.writeEndElement();
    }

    public final void setStartFragment(boolean startFragment) {
        if (!_paras.isEmpty()) {
            _paras.firstElement().setStartFragment(startFragment);
        }
    }

    public final void setEndFragment(boolean endFragment) {
        // The end mark is passed on only when the last element implements IEndFragmentElt;
        // otherwise the call does nothing.
        if (!_paras.isEmpty() && _paras.lastElement() instanceof IEndFragmentElt) {
            ((IEndFragmentElt) _paras.lastElement()).setEndFragment(endFragment);
        }
    }
}
