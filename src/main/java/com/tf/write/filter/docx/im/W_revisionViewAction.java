/*
 * Reads w:revisionView from the settings into five booleans on the document properties: markup,
 * comments, insertions and deletions, formatting, and ink annotations. onOff decodes each
 * attribute separately and treats a missing one as true, so an element with no attributes turns
 * every view on. Nothing is set while the handler has no DocPr.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets which revisions are shown (w:revisionView in the settings); an absent attribute means shown.
 */
final class W_revisionViewAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_revisionViewAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocPr docPr = wordprocessingMLHandler.docPr;
        if (docPr == null) {
            return;
        }
        // All five setters run on every call, so each element fully overwrites the values of any
        // earlier revisionView.
        docPr.setRevisionViewMarkup(onOff(attrs, "markup"));
        docPr.setRevisionViewComments(onOff(attrs, "comments"));
        docPr.setRevisionViewInsDel(onOff(attrs, "insDel"));
        docPr.setRevisionViewFormatting(onOff(attrs, "formatting"));
        docPr.setRevisionViewInkAnnotations(onOff(attrs, "inkAnnotations"));
    }

    /**
     * Returns true for an absent attribute; otherwise ST_OnOff.constant decides the value.
     */
    private static boolean onOff(Attributes attrs, String name) throws SAXException {
        String v = attrs.getValue(W, name);
        return v == null || ST_OnOff.constant(v).toWriteValue();
    }
}
