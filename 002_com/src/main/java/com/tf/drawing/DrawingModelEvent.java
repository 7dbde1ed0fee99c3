/*
 * Describes a change to a shape: the shape is the event source, along with the property key that
 * changed and the value it held before. All three are fixed at construction and are read back
 * through the getters and toString.
 */
package com.tf.drawing;

import java.util.EventObject;

public class DrawingModelEvent extends EventObject {

	private static final long serialVersionUID = -3971973527304193154L;

	private IShape.Key key = IShape.PROPERTIES; // default
    
    private Object oldValue = null;
    
    
    /**   
     * @param shape
     * @param key
     * @param oldV
     */
    public DrawingModelEvent(IShape shape, IShape.Key key, Object oldV) {
        super(shape);
        this.key = key;
        this.oldValue = oldV;
    }


    /**
     * @param shape
     * @param oldV
     */
    public DrawingModelEvent(IShape shape, Object oldV) {
        // When no key is given, the event keeps the default key IShape.PROPERTIES.
        super(shape);
        this.oldValue = oldV;
    }


    /**
     * @return key
     */
    public final IShape.Key getKey() {
        return key;
    }


    public final Object getOldValue() {
        return oldValue;
    }
    
    
    public String toString(){
        return "[DrawingModelEvent src = " + getSource() + " key = " + key + 
               " value=" + oldValue + "]";
    }

}
