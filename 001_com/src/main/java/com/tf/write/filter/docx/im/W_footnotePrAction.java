/*
 * Reads footnotePr either as document-wide footnote settings under settings or as section footnote
 * properties under sectPr. start puts an empty properties object on the handler, and end hands it
 * on: to the document properties, or through the properties pool to the section on top of the
 * section stack.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_footnotePrAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_footnotePrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] {
                "settings", "sectPr"
        });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attributes) throws SAXException {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        // Any other nearest parent creates nothing here, and end stores nothing either.
        if(parent.equals("settings")){
            wordprocessingMLHandler.fntdocPr = new FntDocProperties();
        } else if(parent.equals("sectPr")){
            wordprocessingMLHandler.footnotePr = new FootNoteProperties();
        }
    }

    @Override
    public final void end(String s) {
        String parent = getNearestParent(wordprocessingMLHandler.tagContext);
        if(parent.equals("settings")){
            // The object made in start is handed over only at end, so it stays on the handler for
            // the whole element.
            wordprocessingMLHandler.docPr.setFtnDocPr(wordprocessingMLHandler.fntdocPr);
        } else if(parent.equals("sectPr")){
            SectionProperties sectionProperties = wordprocessingMLHandler.sectPrStack.peek();
            // The section receives the value the pool returns for these properties, not the object
            // itself.
            sectionProperties.setFootnoteProp(wordprocessingMLHandler.propsPool.addFntEdnProperties(wordprocessingMLHandler.footnotePr));
        }
    }

}
