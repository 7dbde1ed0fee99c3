/*
 * Describes a chart frame as an option record, a line format and an area format, with optional
 * pattern and picture formats. The plain constructor uses fresh records, while getDefaultFrameDoc
 * substitutes a different line format and the area format from AreaFormatRec.getDefaultAreaFormat.
 * clone copies every record and keeps the optional ones null when absent.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FrameRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.PICFRec;

public final class FrameDoc extends NodeDoc
{
    public FillEffectFormat patternFormat;
    public PICFRec pictureFormat;
    public AreaFormatRec areaFormat;
    public FrameRec frameOption;
    public LineFormatRec lineFormat;
    
    public FrameDoc(ChartDoc chartDoc) {
        this(chartDoc, new FrameRec(), new LineFormatRec((short) 0), new AreaFormatRec());
    }
    
    public FrameDoc(ChartDoc chartDoc, FrameRec frameOption, LineFormatRec lineFormat, AreaFormatRec areaFormat) {
        super(chartDoc);
        this.frameOption = frameOption;
        this.lineFormat = lineFormat;
        this.areaFormat = areaFormat;
    }
    
    /**
     * Reads frameOption on each call, so it reflects later edits to that record and needs it
     * non-null.
     */
    public final boolean hasShadow() {
        return frameOption.type == 4;
    }
    
    public static FrameDoc getDefaultFrameDoc(ChartDoc chartDoc) {
        return new FrameDoc(chartDoc, new FrameRec(), new LineFormatRec((short)5, false, false), AreaFormatRec.getDefaultAreaFormat());
    }
    
    public final Object clone(ChartDoc chartDoc)
    {
        // The records built by this constructor are overwritten right away by clones of this
        // node's records.
        FrameDoc copy = new FrameDoc(chartDoc);
        copy.frameOption = ((FrameRec)frameOption.clone());
        copy.lineFormat = ((LineFormatRec)lineFormat.clone());
        copy.areaFormat = ((AreaFormatRec)areaFormat.clone());
        
        if (patternFormat != null) {
        	copy.patternFormat = ((FillEffectFormat)patternFormat.clone());
        }
        if (pictureFormat != null) {
            copy.pictureFormat = ((PICFRec)pictureFormat.clone());
        }
        return copy;
    }
}
