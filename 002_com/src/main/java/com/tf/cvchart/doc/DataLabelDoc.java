/*
 * Holds the records that make up one chart data label: a label record, an optional option record,
 * an ordered list of SecondBeginRec entries, wrapper begin, end and parent records, and wrapped
 * text documents. Callers fill the public fields directly or append through setSecondBeginRec, and
 * clone(ChartDoc) builds an independent copy bound to another chart document.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.DataLabelOptionRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.GelFrameRec;
import com.tf.cvchart.doc.rec.SecondBeginRec;
import com.tf.cvchart.doc.rec.WrapperBeginRec;
import com.tf.cvchart.doc.rec.WrapperEndRec;
import com.tf.cvchart.doc.rec.WrapperParentRec;

import java.util.ArrayList;

public final class DataLabelDoc extends NodeDoc
{
    public DataLabelDoc(ChartDoc chartDoc) {
        super(chartDoc);
        // The list starts empty and the label record is created up front, so a new node has a
        // non-null dataLabelRec and secondBeginRecs while the other fields stay null until
        // assigned.
        secondBeginRecs = new ArrayList();
        dataLabelRec = new DataLabelRec();
    }
    public DataLabelOptionRec dataLabelOptionRec;
    public DataLabelRec dataLabelRec;
    public ArrayList secondBeginRecs;
    public DefaultTextDoc wrapDefaultTextDoc;
    public WrapperBeginRec wrapperBeginRec;
    public WrapperEndRec wrapperEndRec;
    public WrapperParentRec wrapperParentRec;
    public TextDoc wrapTextDoc;
    public GelFrameRec tempGelFrameRec;
    
    /**
     * Positional lookup in insertion order; an index outside 0..size-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public final SecondBeginRec getSecondBeginRec(int index) {
        return (SecondBeginRec)secondBeginRecs.get(index);
    }
    
    /**
     * Appends instead of replacing: two calls leave two entries, read back as index 0 and 1.
     */
    public final void setSecondBeginRec(SecondBeginRec rec) {
        secondBeginRecs.add(rec);
    }
    
    public final Object clone(ChartDoc chartDoc) {
        DataLabelDoc copy = new DataLabelDoc(chartDoc);
        
        if (dataLabelRec != null) {
            copy.dataLabelRec = ((DataLabelRec)dataLabelRec.clone());
        }
        // Each entry is cloned and appended in the same order, so index i in the copy matches
        // index i here.
        if (secondBeginRecs.size() > 0) {
            int size = secondBeginRecs.size();
            for (int index = 0; index < size; index++) {
                copy.setSecondBeginRec((SecondBeginRec)getSecondBeginRec(index).clone());
            }
        }

        if (wrapperParentRec != null) {
            copy.wrapperParentRec = ((WrapperParentRec)wrapperParentRec.clone());
        }
        if (wrapperBeginRec != null) {
            copy.wrapperBeginRec = ((WrapperBeginRec)wrapperBeginRec.clone());
        }
        if (dataLabelOptionRec != null) {
            copy.dataLabelOptionRec = ((DataLabelOptionRec)dataLabelOptionRec.clone());
        }
        if (wrapperEndRec != null) {
            copy.wrapperEndRec = ((WrapperEndRec)wrapperEndRec.clone());
        }
        // Nested text documents are cloned against the target chartDoc, not this node's root, so
        // they belong to the same chart as the copy.
        if (wrapTextDoc != null) {
            copy.wrapTextDoc = ((TextDoc)wrapTextDoc.clone(chartDoc));
        }
        if (wrapDefaultTextDoc != null) {
            copy.wrapDefaultTextDoc = ((DefaultTextDoc)wrapDefaultTextDoc.clone(chartDoc));
        }
        return copy;
    }
}
