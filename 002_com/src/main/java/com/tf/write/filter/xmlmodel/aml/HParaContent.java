/*
 * Holds the paragraph-level elements of an annotation's content and writes them out in the order
 * they were added. While a border group is open, new elements go to that group instead of the
 * local vector. In debug builds, exportInnerXML first walks every run of every W_p and checks that
 * field characters and instruction text nest properly, before anything is written.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.IAddpBdrGroup;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_instrText;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class HParaContent extends AML_content implements IAddpBdrGroup {

    /**
     * Holds only elements that were added while no border group was open; a border group itself
     * must not be added here.
     */
    private Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();
    /**
     * While this is non-null, addParaLevelElement forwards new elements to the group. Nothing in
     * this class sets or clears it.
     */
    public WX_pBdrGroup _pBdrGroup = null;

    public HParaContent() {
    }

    /**
     * Write the object's XML text to SimpleXmlSerializer.
     */
    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer) throws InvalidFormatException, IOException {
        if (Debug.DEBUG) {
            // Tracks whether a field is open. The state carries across paragraphs, so a field may
            // begin in one W_p and end in a later one.
            boolean isHyperlinked = false;

            for (int i = 0; i < this._paras.size(); ++i) {
                final IParaLevelElement para = this._paras.elementAt(i);

                if (para instanceof W_p) {

                    for (Enumeration eu = ((W_p) para).runElements(); eu.hasMoreElements();) {
                        final IRunLevelElement run_lv_elt = (IRunLevelElement) eu.nextElement();

                        if (run_lv_elt instanceof W_r) {
                            final W_r run = (W_r) run_lv_elt;

                            if (run.getContent() instanceof W_fldChar) {
                                final W_fldChar fld_char = (W_fldChar) run.getContent();

                                // 0: begin, 2: end, 1: separate
                                if (fld_char.get_fldCharType().intValue() == 0) {
                                    if (Debug.DEBUG)
                                        Debug.ASSERT(isHyperlinked == false);
                                    isHyperlinked = true;
                                }
                                else if (fld_char.get_fldCharType().intValue() == 2) {
                                    if (Debug.DEBUG)
                                        Debug.ASSERT(isHyperlinked == true);
                                    isHyperlinked = false;
                                }
                                else if (fld_char.get_fldCharType().intValue() == 1) {
                                    if (Debug.DEBUG)
                                        Debug.ASSERT(isHyperlinked == true);
                                }
                            }
                        }
                        else if (run_lv_elt instanceof W_instrText) {
                            if (Debug.DEBUG)
                                Debug.ASSERT(isHyperlinked == true);
                        }
                    }
                }
            }

            // Every field opened in this content must also be closed within it.
            if (Debug.DEBUG)
                Debug.ASSERT(isHyperlinked == false);
        }

        // Elements are written strictly in vector order.
        for (int i = 0; i < this._paras.size(); ++i) {
            this._paras.elementAt(i).exportXML(document, writer);
        }
    }

    /**
     * Adds a paragraph level element, to the open border group if there is one.
     */
    public final void addParaLevelElement(IParaLevelElement para_elt) {

        if (Debug.DEBUG)
            Debug.ASSERT(!(para_elt instanceof WX_pBdrGroup), "HPBdrGroup instances cannot be inserted into the " + "HParagraphVector directly, though they implement IParaElt. Use method "
                    + "beginBdrGroup in order to insert a new HPBdrGroup " + "instance...", true);

        // The debug assertion is the only guard against adding a WX_pBdrGroup; outside debug, one
        // would be routed like any other element.
        if (isBdrGroupBegun()) {
            _pBdrGroup.addParaLevelElement(para_elt);
        }
        else {
            this._paras.addElement(para_elt);
        }
    }

    public final boolean isBdrGroupBegun() {
        return (_pBdrGroup != null) ? true : false;
    }

    /**
     * Returns the field itself, so changes made by callers affect what is exported and what
     * AML_annotation treats as empty.
     */
    public final Vector<IParaLevelElement> getParaLevelElement() {
        return _paras;
    }
}
