package com.tf.drawing;

import java.util.EventObject;

/**
 * An event that characterizes a change to a shape list.
 */
public class ShapeListChangeEvent extends EventObject {

    /**
     * Creates a new <code>ShapeListChangeEvent</code> object.
     * 
     * @param shapeList The <code>IShapeList</code> that fired the event
     * @param oldShape The old shape
     * @param index The index of old shape
     * @param type The type of event
     */
    public ShapeListChangeEvent(IShapeList shapeList, IShape oldShape, int index, int type) {
        // The shape list becomes the event source and is read back through getShapeList.
        super(shapeList);
        this.oldShape = oldShape;
        this.index = index;
        this.type = type;
    }

    /** 
     * Gets the <code>IShapeList</code> that fired the event
     * 
     * @return The <code>IShapeList</code> that fired the event
     */
    public final IShapeList getShapeList() {
        // The cast holds because the constructor only accepts an IShapeList as the source.
        return (IShapeList) getSource();
    }

    /** 
     * Gets the type of event
     * 
     * @return The type of event
     */
    public final int getType() {
        return type;
    }

    /** 
     * Gets the index of old shape
     * 
     * @return The index of old shape
     */
    public final int getIndex() {
        return index;
    }

    /** 
     * Gets the old shape
     * 
     * @return The old shape
     */
    public final IShape getOldShape() {
        return oldShape;
    }
    
    @Override
    public String toString() {
        return "<ShapeListChangeEvent shapeList=" + getSource() + " oldShape=" + oldShape + " index="
                + index + " type=" + type + ">";
    }

    /** The old shape */
    private IShape oldShape;

    /** The index of old shape */
    private int index;

    /** The type of event */
    private int type;
}
