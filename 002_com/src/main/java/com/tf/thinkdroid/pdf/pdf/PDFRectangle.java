package com.tf.thinkdroid.pdf.pdf;

/**
 * Rectangle whose x1, y1, x2 and y2 are multiplied by 100.
 */
final class PDFRectangle {

    /**
     * Upper y.
     */
    int y2;
    
    /**
     * Right x.
     */
    int x2;
    
    /**
     * Lower y.
     */
    int y1;
    
    /**
     * Left x.
     */
    int x1;
    
    /**
     * Constructor.
     */
    PDFRectangle() {
        
        y2 = 0;
        x2 = 0;
        y1 = 0;
        x1 = 0;
    }
    
    /**
     * Constructor.
     * @param neWx1
     * @param neWy1
     * @param neWx2
     * @param neWy2
     */
    PDFRectangle(int neWx1, int neWy1, int neWx2, int neWy2) {
        
        // Coordinates are hundredths of a unit: an edge at 612 is stored as 61200.
        x1 = neWx1;
        y1 = neWy1;
        x2 = neWx2;
        y2 = neWy2;
    }
    
    /**
     * Clip this rectangle to <code>clipRect</code>.
     * @param clipRect A clipping rectangle.
     */
    final void clipTo(final PDFRectangle clipRect) {
        
        // Each coordinate is clamped on its own, assuming clipRect has x1 <= x2 and y1 <= y2. For
        // example, 0..500 clipped to 100..300 becomes 100..300. A rectangle entirely outside
        // collapses onto an edge of the clip with zero width or height.
        if (x1 < clipRect.x1) {
            x1 = clipRect.x1;
        } else if (x1 > clipRect.x2) {
            x1 = clipRect.x2;
        }
        
        if (x2 < clipRect.x1) {
            x2 = clipRect.x1;
        } else if (x2 > clipRect.x2) {
            x2 = clipRect.x2;
        }
        
        if (y1 < clipRect.y1) {
            y1 = clipRect.y1;
        } else if (y1 > clipRect.y2) {
            y1 = clipRect.y2;
        }
        
        if (y2 < clipRect.y1) {
            y2 = clipRect.y1;
        } else if (y2 > clipRect.y2) {
            y2 = clipRect.y2;
        }
    }
    
    /**
     * Indicates whether some other object is "equal to" this one.
     * @param obj
     * @return <code>true</code> if this object is the same as the <code>obj</code> argument; <code>false</code> otherwise.
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(Object obj) {
        
        // Throws ClassCastException for any other type. A null obj returns false.
        PDFRectangle rectangle = (PDFRectangle) obj;
        
        return rectangle != null && x1 == rectangle.x1 && y1 == rectangle.y1 && x2 == rectangle.x2 && y2 == rectangle.y2; 
    }

    /**
     * @return a string representation of the object.
     */
    @Override
    public final String toString() {
        
        final StringBuffer buffer = new StringBuffer();
        
        buffer.append('[');
        
        // Whole values print as integers only when all four coordinates are whole. For example,
        // 61200 prints "612", but if any coordinate is 61250, all four print as floats, such as
        // "612.5".
        if (x1 % 100 == 0 && y1 % 100 == 0 && x2 % 100 == 0 && y2 % 100 == 0) {
            buffer.append(x1 / 100);
            buffer.append(' ');
            buffer.append(y1 / 100);
            buffer.append(' ');
            buffer.append(x2 / 100);
            buffer.append(' ');
            buffer.append(y2 / 100);
        } else {
            buffer.append(x1 / 100.0f);
            buffer.append(' ');
            buffer.append(y1 / 100.0f);
            buffer.append(' ');
            buffer.append(x2 / 100.0f);
            buffer.append(' ');
            buffer.append(y2 / 100.0f);
        }

        buffer.append(']');
        
        return buffer.toString();
    }
}
