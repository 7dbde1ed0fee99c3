package com.tf.drawing.filter.ex;

import com.tf.drawing.IShape;
import com.seltatec.io.RoBinary;

/**
 * create image from Shape.
 */
public abstract class ShapeImageCreator {
    
    /** implementation instance. */
    public static ShapeImageCreator creator;
    
    /**
     * create Shape Image from Shape Model.
     * @param shape shape Model.
     * @return Shape Image Data
     */
    public static RoBinary createEffectedShapeImage(IShape shape) {
        // creator must be set before use; otherwise an IllegalStateException is thrown.
        if (creator != null) {
            return creator.createEffectedShapeImageImpl(shape);
        }
        
        throw new IllegalStateException("ImageFilterHelp not yet.");
    }
    
    /**
     * create Shape Image from Shape Model.
     * @param shape shape Model Implement
     * @return Shape Image Data
     */
    protected abstract RoBinary createEffectedShapeImageImpl(IShape shape);
}
