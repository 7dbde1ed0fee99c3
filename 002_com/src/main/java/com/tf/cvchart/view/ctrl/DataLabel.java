/*
 * Holds the layout state of one data label: its series and category position, text, text bounds
 * and an optional legend key. DataLabelView paints it.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.view.DataLabelView;

import java.awt.Rectangle;

public final class DataLabel extends TextFrame{
    public int categoryIndex;
    public int seriesIndex;
    public Rectangle textBounds;
    public String text; 
    public boolean isShowLegendKey;
    public LegendEntryKey keyView;

    public DataLabel(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new DataLabelView(this);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Rectangle getTextBounds() {
        // textBounds is used only when a legend key is shown, because the whole label bounds then
        // include the key.
        return this.isShowLegendKey? this.textBounds : this.getBounds();
    }
    
    // the label placement is kept in the low four bits of grbit2
    public byte getLabelPlacement() {
        // For example, a grbit2 of 0x35 gives a placement of 5.
        return (byte) (((TextDoc)this.model).textRec.grbit2 & 0x0F);
    }
}
