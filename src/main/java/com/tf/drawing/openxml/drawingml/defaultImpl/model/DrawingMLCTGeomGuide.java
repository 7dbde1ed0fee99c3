/*
 * Holds a guide's formula and name as raw, unparsed strings.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGeomGuide extends DrawingMLObject {
    public String fmla = null;
    public String name = null;

}
