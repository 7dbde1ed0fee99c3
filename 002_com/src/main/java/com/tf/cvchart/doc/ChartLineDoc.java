/*
 * Pairs a short type code with a LineFormatRec for one chart line; unlike the NodeDoc classes it
 * extends Node, so clone takes no ChartDoc.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LineFormatRec;

public final class ChartLineDoc extends Node {

    public short type;
    public LineFormatRec lineFormat;

    public ChartLineDoc(short t) {
        this(t, new LineFormatRec((short)0));
    }

    public ChartLineDoc(short t, LineFormatRec lineFmt) {
        type = t;
        lineFormat = lineFmt;
    }

    public final short getType() {
        return type;
    }

    @Override
    public final Object clone() {
        // lineFormat must be non-null here.
        LineFormatRec lineFmt = (LineFormatRec)(lineFormat).clone();
        return new ChartLineDoc(type, lineFmt);
    }

}
