/*
 * Wraps a shape's styled text document so it can serve as a drawing client text box. Cloning
 * copies the document through cloneDocument, and a missing document yields a text type of -1.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.IClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;

public final class ShowClientTextbox implements IClientTextbox, Cloneable {

    /**
     * 텍스트 DefaultStyledDocument
     */
    private DefaultStyledDocument textDoc = null;

    public ShowClientTextbox(DefaultStyledDocument doc) {
        textDoc = doc;
    }

    public final int getTextType() {
        // -1 when no document is attached.
        return textDoc==null ? -1 : textDoc.getTextType();
    }

    public final DefaultStyledDocument getDoc() {
        return textDoc;
    }

    public final void setDefaultStyledDocument(DefaultStyledDocument textDoc) {
        this.textDoc = textDoc;
    }

    public final Object clone(){
        ShowClientTextbox textbox = null;

        if(textDoc == null) {
            textbox = new ShowClientTextbox(null);
        } else {
            // ShowAutoShape.copy then points the cloned document at the new shape.
            DefaultStyledDocument clonedDoc = textDoc.cloneDocument();
            textbox = new ShowClientTextbox(clonedDoc);
        }

        return textbox;
    }

}
