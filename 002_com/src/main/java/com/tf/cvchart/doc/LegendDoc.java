/*
 * Models a chart legend as a legend record, a position record, its text document and a frame that
 * stays null until assigned. The public constructor supplies default records, and clone replaces
 * each with a copy bound to the target chart.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.LegendRec;
import com.tf.cvchart.doc.rec.PosRec;

public final class LegendDoc extends NodeDoc
{
    public LegendDoc(ChartDoc chartDoc) {
        this(chartDoc, new LegendRec(), new PosRec((short) 5, (short) 2), new TextDoc(chartDoc));
    }
    
    private LegendDoc(ChartDoc chartDoc, LegendRec legend, PosRec position, TextDoc text) {
        super(chartDoc);
        this.legend = legend;
        this.position = position;
        this.text = text;
    }
    
    public LegendRec legend;
    public PosRec position;
    public TextDoc text;
    public FrameDoc frame;
    
    /**
     * Returns the legend text's own font record, not a copy, so changes made through it alter this
     * legend.
     */
    public final FontxRec getFontxRec() {
        return text.fontIndex;
    }
    
    public final Object clone(ChartDoc chartDoc)
    {
        LegendDoc copy = new LegendDoc(chartDoc);
        copy.legend = ((LegendRec)legend.clone());
        copy.position = ((PosRec)position.clone());
        copy.text = ((TextDoc)text.clone(chartDoc));
        if (frame != null) {
        	copy.frame = ((FrameDoc)frame.clone(chartDoc));
        }
        return copy;
    }
}
