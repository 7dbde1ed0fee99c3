package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlip {
    public java.util.List<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice> _CT_BlipSequenceChoices = new java.util.ArrayList<com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice>();
    public String cstate = null;
    public String embed = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList extLst = null;
    public com.tf.drawing.BlipFormat blipFormat = null;
    public com.tf.drawing.FillFormat fillFormat = null;
    public String link = null;
    public Integer blipIndex = null;

    public com.tf.drawing.BlipFormat getBlipFormat() {
        return blipFormat;
    }

    public com.tf.drawing.FillFormat getFillFormat() {
        return fillFormat;
    }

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
        return _CT_BlipSequenceChoices.iterator();
    }

    public Integer getBlipIndex() {
        return blipIndex;
    }

}
