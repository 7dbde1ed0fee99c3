package com.tf.show.doc.anim;

import java.net.URI;

public class CTHyperlink extends DocElement {

    public CTHyperlink(String name) {
        super(name);
    }

    private CTEmbeddedWAVAudioFile hyperlinkSound;
    private STRelationshipId targetRelationshipID;
    private boolean customObject;
    private String action;
    private String invalidURL;
    private String targetFrame;
    private String tooltip;
    private Boolean addToHistory;
    private Boolean highlightClick;
    private Boolean endSounds;

    public CTEmbeddedWAVAudioFile getHyperlinkSound() {
        return hyperlinkSound;
    }

    public void setTargetRelationshipID(STRelationshipId sTRelationshipId) {
        this.targetRelationshipID = sTRelationshipId;
    }

    public STRelationshipId getTargetRelationshipID() {
        return targetRelationshipID;
    }

    public void setCustomObject(URI uRI) {
        this.customObject = uRI;
    }

    public void setHyperlinkSound(CTEmbeddedWAVAudioFile cTEmbeddedWAVAudioFile) {
        this.hyperlinkSound = cTEmbeddedWAVAudioFile;
    }

    public void setAction(String text) {
        this.action = text;
    }

    public String getAction() {
        return action;
    }

    public String getInvalidURL() {
        return invalidURL;
    }

    public String getTargetFrame() {
        return targetFrame;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Boolean getAddToHistory() {
        return addToHistory;
    }

    public Boolean getHighlightClick() {
        return highlightClick;
    }

    public Boolean getEndSounds() {
        return endSounds;
    }

    public boolean getCustomObject() {
        return customObject;
    }

    public void setTooltip(String text) {
        this.tooltip = text;
    }
}
