/*
 * Static helpers that turn hyperlink data into show-document objects. createHyperlinkElement
 * copies a parsed DrawingML hyperlink into a CTHyperlink, resolves its relationship id against the
 * current stream's relationships to a target URI, and builds an unloaded sound element.
 * readHyperlinkElement takes such a CTHyperlink, registers it as an external object on the show
 * document and loads its sound. Its return value is the registration result or -2 for media
 * actions.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceEmbeded;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceId;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.anim.STRelationshipId;
import com.tf.show.doc.external.ExternalHyperlinkObject;

import java.net.URI;
import java.net.URISyntaxException;

public final class HyperlinkElementReader {

    private HyperlinkElementReader() {
    }

    /**
     * A media action is neither registered nor has its sound loaded; for other links the result is
     * whatever addExternalObject returns.
     */
    public static Integer readHyperlinkElement(PresentationMLHandler pHandler, CTHyperlink hlinkData) {
        ExternalHyperlinkObject hyperLink = new ExternalHyperlinkObject(hlinkData);
        Integer result;
        if (hyperLink.isMediaAction()) {
            // media actions are marked instead of being registered
            result = Integer.valueOf(-2);
        } else {
            result = pHandler.getShowDocument().addExternalObject(hyperLink);

            // READ HYPER LINK SOUND
            CTEmbeddedWAVAudioFile sound = hlinkData.getHyperlinkSound();
            if (sound != null) {
                Object audioData = SoundElementReader.readSoundElement(pHandler, sound);
                sound.setCustomObject(audioData);
            }
        }

        return result;
    }

    public static CTHyperlink createHyperlinkElement(PresentationMLHandler pHandler, DrawingMLCTHyperlink linkData, String elementTagName) {
        // Each attribute is copied only when set, so absent ones keep the CTHyperlink defaults.
        CTHyperlink hlink = new CTHyperlink(elementTagName);

        if (linkData.action != null) {
            hlink.setAction(linkData.action);
        }
        if (linkData.tooltip != null) {
            hlink.setTooltip(linkData.tooltip);
        }
        if (linkData.tgtFrame != null) {
            hlink.setTargetFrame(linkData.tgtFrame);
        }
        if (linkData.invalidUrl != null) {
            hlink.setInvalidURL(linkData.invalidUrl);
        }
        if (linkData.history != null) {
            hlink.setAddToHistory(linkData.history);
        }
        if (linkData.highlightClick != null) {
            hlink.setHighlightClick(linkData.highlightClick);
        }
        if (linkData.endSnd != null) {
            hlink.setEndSounds(linkData.endSnd);
        }
        if (linkData.rid != null) {
            ReferenceId refIdData = linkData.rid;
            hlink.setTargetRelationshipID(new STRelationshipId(refIdData.value));

            STRelationshipId targetRelationshipID = hlink.getTargetRelationshipID();
            if (targetRelationshipID != null) {
                // When the id has no relationship in the current stream, no custom object is set.
                CT_Relationship relationshipPart = pHandler.getPptxHandler().getCurrentStreamRelationships()
                        .getByID(targetRelationshipID.getValue());

                if (relationshipPart != null) {
                    URI targetRelativePath = null;
                    URI linkType = relationshipPart.type;

                    if (PptxConstants.TYPE_HYPERLINK.equals(linkType)) {
                        targetRelativePath = relationshipPart.target;
                    } else if (PptxConstants.TYPE_SLIDE.equals(linkType)) {
                        try {
                            String slideId = pHandler.getCurrentRelationSlideId(targetRelationshipID.getValue());
                            String slideURI = "presentation://" + "slide" + "?id=" + slideId;
                            targetRelativePath = new URI(slideURI);
                        } catch (URISyntaxException e) {
                            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                        }
                    } else {
                        // do nothing
                    }

                    hlink.setCustomObject(targetRelativePath);
                }
            }
        }
        // Only the sound's name, built-in flag and embed relationship id are recorded here; the
        // audio itself is loaded later through readHyperlinkElement.
        if (linkData.snd != null) {
            DrawingMLCTEmbeddedWAVAudioFile sound = linkData.snd;
            CTEmbeddedWAVAudioFile wav = new CTEmbeddedWAVAudioFile("snd");

            wav.setSoundName(sound.name);
            wav.setRecognizedBuiltInSound(sound.builtIn);
            if (sound.rembed != null) {
                ReferenceEmbeded refIdDat = sound.rembed;
                wav.setTargetAudioRelationshipID(new STRelationshipId(refIdDat.value));
            }
            hlink.setHyperlinkSound(wav);
        }

        return hlink;
    }
}
