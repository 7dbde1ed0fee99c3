/*
 * Builds a SoftEdgesFormat from a soft edge radius. The format is created on the first
 * getResultSoftEdgeFormat call and the same object is returned after that, so a later setRadius
 * does not change it. clone copies only the radius, so the copy builds its own format.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.SoftEdgesFormat;

/**
 * Context for SoftEdgesFormat.<br>
 *
 */
public final class SoftEdgesFormatContext implements Cloneable {
   
    /**
     * Holds the cached result; it stays null until the first request.
     */
    private SoftEdgesFormat softEdgeFormat;

    /**
     * Soft edge radius
     */
    private Long radius = 0L;
    
    

    
    /**
     * Returns result SoftEdgeFormat.<br>
     *
     * @return SoftEdgeFormat
     */
    public final SoftEdgesFormat getResultSoftEdgeFormat() {
        
        if (softEdgeFormat == null) {
            softEdgeFormat = new SoftEdgesFormat();
            
            SoftEdgesFormat result = softEdgeFormat;
            
            // If setRadius(null) was called, the format keeps its own default radius; otherwise
            // the radius starts at 0.
            if (radius != null) {
                result.setSoftEdgesRadius(radius);
            }
            
            softEdgeFormat = result;
        }
        
        return softEdgeFormat;
    }
    
    /**
     * Sets radius.<br>
     *
     * @param radius
     */
    public final void setRadius(Long radius) {
        this.radius = radius;
    }
    

    @Override
    public final SoftEdgesFormatContext clone() {
        
        SoftEdgesFormatContext result = new SoftEdgesFormatContext();
        
        if (radius != null) {
            result.radius = radius;
        }
        
        return result;
    }
}
