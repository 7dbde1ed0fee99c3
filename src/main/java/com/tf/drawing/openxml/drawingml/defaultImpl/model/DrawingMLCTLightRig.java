/*
 * Holds dir and rig as raw strings plus a spherical rotation; all three start null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLightRig extends DrawingMLObject {
    public String dir = null;
    public String rig = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords rot = null;

}
