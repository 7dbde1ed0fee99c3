/*
 * Holds a link's action, relationship id, sound, tooltip, target frame, extensions and other
 * strings as public fields with no getters. All start null, so each of the three Boolean flags can
 * be unset as well as true or false.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTHyperlink extends DrawingMLObject {
    public String action = null;
    public Boolean endSnd = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public Boolean highlightClick = null;
    public Boolean history = null;
    public String invalidUrl = null;
    public com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceId rid = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile snd = null;
    public String tgtFrame = null;
    public String tooltip = null;

}
