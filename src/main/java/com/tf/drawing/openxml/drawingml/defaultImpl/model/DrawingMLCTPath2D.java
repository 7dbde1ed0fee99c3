/*
 * Holds one path: positive w and h values, fill and stroke settings, and its commands, each
 * wrapped in a DrawingMLCTPath2DChoice. addCTPath2DChoice appends to the live list that
 * getCTPath2DChoices iterates, so commands come back in the order they were added.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2D extends DrawingMLObject {
    /**
     * This is a primitive, so an unset value reads as false, while stroke is a Boolean and stays
     * null until set.
     */
    public boolean extrusionOk = false;
    public String fill = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate h = null;
    public Boolean stroke = null;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate w = null;
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice> cTPath2DChoices = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice>();

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice> getCTPath2DChoices() {
        return cTPath2DChoices.iterator();
    }

    public String getFill() {
        return fill;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getH() {
        return h;
    }

    public Boolean getStroke() {
        return stroke;
    }

    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate getW() {
        return w;
    }

    public void addCTPath2DChoice(com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice item) {
        cTPath2DChoices.add(item);
    }

}
