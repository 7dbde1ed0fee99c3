/*
 * Holds one per-entry legend override: a LegendXnRec created at construction and an optional
 * TextDoc set through setLegendXnText. SeriesDoc finds these by the record's m_sEntryIndex, and
 * clone copies the text only when one is present.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LegendXnRec;

public final class LegendExceptionDoc extends NodeDoc
{
    public TextDoc legendXnText;
    public LegendXnRec legendXnRecord;
    
    public LegendExceptionDoc(ChartDoc chartDoc) {
        super(chartDoc);
        legendXnRecord = new LegendXnRec();
    }
    
    public final LegendXnRec getLegendXnRecord() {
        return legendXnRecord;
    }
    
    public final void setLegendXnText(TextDoc legendXnText) {
        this.legendXnText = legendXnText;
    }
    
    public final Object clone(ChartDoc chartDoc) {
        LegendExceptionDoc copy = new LegendExceptionDoc(chartDoc);
        copy.legendXnRecord = ((LegendXnRec)legendXnRecord.clone());
        if (legendXnText != null) {
        	copy.legendXnText = ((TextDoc)legendXnText.clone(chartDoc));
        }
        return copy;
    }
}
