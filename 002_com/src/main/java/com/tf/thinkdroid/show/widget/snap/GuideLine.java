package com.tf.thinkdroid.show.widget.snap;

/**
 * Value type compared by all four fields, so a HashSet drops guides that duplicate an existing
 * one.
 */
public final class GuideLine {
    /**
     * One of the following values:
     * <br>0 for a horizontal line
     * <br>1 for a vertical line
     */
    public int type;
    
    /**
     * Distance to
     * <br>top, if type is horizontal
     * <br>left, if type is vertical
     * from the top left corner, normalized regarding slide dimensions.
     *  
     */
    public double position;
    
    /**
     * Visible start offset from the top left corner, normalized regarding slide dimensions.
     */
    public double startOffset;
    
    /**
     * Visible end offset from the top left corner, normalized regarding slide dimensions.
     */
    public double endOffset;
    
    /**
     * Defaults to a line that spans the whole slide, from 0 to 1.
     */
    public GuideLine(int type, double position) {
        this(type, position, 0, 1);
    }
    
    public GuideLine(int type, double position, double startOffset, double endOffset) {
        this.type = type;
        this.position = position;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof GuideLine)) {
            return false;
        }
        
        GuideLine other = (GuideLine)o;
        
        // Exact double comparison: positions computed by different arithmetic may not match.
        return type == other.type &&
                position == other.position && 
                startOffset == other.startOffset &&
                endOffset == other.endOffset;
    }
    
    @Override
    public final int hashCode() {
        // Every instance shares one hash code, so sets of guides degrade to linear scans; this
        // still agrees with equals.
        return getClass().hashCode();
    }
}
