package com.tf.show.doc.table;

import com.tf.show.doc.text.DefaultStyledDocument;

/**
 * The text of a table cell (a:txBody): a styled document.
 */
public class TextBody extends TableElement {

    /**
     * Neither an attribute nor a child, so copyContentTo skips it and copyElement clones it.
     */
    private DefaultStyledDocument defaultStyledDocument;

    public TextBody(String name) {
        super(name);
    }

    public void setDefaultStyledDocument(DefaultStyledDocument defaultStyledDocument) {
        this.defaultStyledDocument = defaultStyledDocument;
    }

    public DefaultStyledDocument getDefaultStyledDocument() {
        return defaultStyledDocument;
    }

    /** Copies the element; the text is copied too. */
    @Override
    public TableElement copyElement() {
        TextBody copy = new TextBody(getName());
        copyContentTo(copy);
        if (defaultStyledDocument != null) {
            // A body without a document gives a copy without one.
            copy.defaultStyledDocument = defaultStyledDocument.cloneDocument();
        }
        return copy;
    }
}
