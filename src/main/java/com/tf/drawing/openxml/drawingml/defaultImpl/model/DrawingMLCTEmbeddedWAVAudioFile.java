/*
 * Describes an audio reference with a built-in flag that defaults to false, a name and an embed
 * reference.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEmbeddedWAVAudioFile extends DrawingMLObject {
    public boolean builtIn = false;
    public String name = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceEmbeded rembed = null;

}
