/*
 * Carries the formatting of a chart drop bar: an option record, a line format and an area format,
 * all created by the constructor, plus a fill effect the constructor leaves null.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.DropBarRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;

public final class DropBarDoc extends NodeDoc
{
    public FillEffectFormat m_dropBarFillEffectFormat;
    public AreaFormatRec m_dropBarAreaFormat;
    public DropBarRec m_dropBarOption;
    public LineFormatRec m_dropBarLineFormat;
    
    public DropBarDoc(ChartDoc chartDoc) {
        super(chartDoc);
        m_dropBarOption = new DropBarRec();
        m_dropBarLineFormat = new LineFormatRec((short) 0);
        m_dropBarAreaFormat = new AreaFormatRec();
    }
    
    public final Object clone(ChartDoc chartDoc)
    {
        DropBarDoc copy = new DropBarDoc(chartDoc);
        copy.m_dropBarOption = ((DropBarRec)m_dropBarOption.clone());
        copy.m_dropBarLineFormat = ((LineFormatRec)m_dropBarLineFormat.clone());
        copy.m_dropBarAreaFormat = ((AreaFormatRec)m_dropBarAreaFormat.clone());
        // The fill effect is the one field the constructor leaves unset, so it alone is copied
        // conditionally; a null source leaves the copy's field null.
        if (m_dropBarFillEffectFormat != null) {
            copy.m_dropBarFillEffectFormat = ((FillEffectFormat)m_dropBarFillEffectFormat.clone());
        }
        return copy;
    }
}
