package com.tf.show.doc.anim;

public class CTEmbeddedWAVAudioFile extends DocElement {

    public CTEmbeddedWAVAudioFile(String name) {
        super(name);
    }

    private Integer customObject;
    private STRelationshipId targetAudioRelationshipID;
    private Object soundName;
    private Boolean recognizedBuiltInSound;

    public void setCustomObject(Integer integer) {
        this.customObject = integer;
    }

    public void setTargetAudioRelationshipID(STRelationshipId sTRelationshipId) {
        this.targetAudioRelationshipID = sTRelationshipId;
    }

    public Object getSoundName() {
        return soundName;
    }

    public Boolean getRecognizedBuiltInSound() {
        return recognizedBuiltInSound;
    }

    public STRelationshipId getTargetAudioRelationshipID() {
        return targetAudioRelationshipID;
    }

    public void setRecognizedBuiltInSound(boolean flag) {
        this.recognizedBuiltInSound = (Boolean) flag;
    }

    public Object getCustomObject() {
        return customObject;
    }

    public void setSoundName(String text) {
        this.soundName = text;
    }
}
