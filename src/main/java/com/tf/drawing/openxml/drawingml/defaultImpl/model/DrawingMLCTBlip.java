/*
 * Holds a blip reference: embedded and linked relation ids, a compression state, an extension
 * list, sequence choices and an image index. Every field starts null except the choice list, which
 * starts empty. The getters return the fields as stored.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlip extends DrawingMLObject {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice> _CT_BlipSequenceChoices = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice>();
    public String cstate = null;
    public String embed = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    /**
     * Null until an image index is assigned; getBlipIndex passes that null through.
     */
    public Integer blipIndex = null;
    public String link = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public String getCstate() {
        return cstate;
    }

    public String getEmbed() {
        return embed;
    }

    public String getLink() {
        return link;
    }

    public java.util.Iterator<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice> getCTBlipSequenceChoices() {
        // The iterator walks the live list, so adding a choice while iterating makes the iterator
        // fail on its next step.
        return _CT_BlipSequenceChoices.iterator();
    }

    public Integer getBlipIndex() {
        return blipIndex;
    }

}
