/*
 * Pairs a DefaultTextRec identifier with the TextDoc it applies to; the one-argument constructor
 * fills both with fresh objects, and clone copies both against the target chart.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DefaultTextRec;

public final class DefaultTextDoc extends NodeDoc
{
    public DefaultTextRec textIdentifier;
    public TextDoc textDoc;
    
    public DefaultTextDoc(ChartDoc chartDoc) {
        this(chartDoc, new DefaultTextRec(), new TextDoc(chartDoc));
    }
    
    public DefaultTextDoc(ChartDoc chartDoc, DefaultTextRec textIdentifier, TextDoc textDoc) {
        super(chartDoc);
        this.textIdentifier = textIdentifier;
        this.textDoc = textDoc;
    }
    
    /**
     * Reads through textDoc.fontIndex, so both must be non-null, and the value follows any later
     * change to that font record.
     */
    public final short getDefaultFontIndex() {
        return textDoc.fontIndex.fontIndex;
    }
    
    public final DefaultTextRec getTextIdentifier() {
        return textIdentifier;
    }
    
    public final TextDoc getTextDoc() {
        return textDoc;
    }

    public final Object clone(ChartDoc chartDoc) {
        DefaultTextDoc copy = new DefaultTextDoc(chartDoc);
        copy.textIdentifier = ((DefaultTextRec)textIdentifier.clone());
        copy.textDoc = ((TextDoc)textDoc.clone(chartDoc));
        return copy;
    }
}
