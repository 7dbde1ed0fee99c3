/*
 * Loads an embedded audio part into the document's sound collection and returns the id under which
 * it was registered. readSoundData resolves the audio relationship id against the current stream's
 * relationships and reads the whole part into memory. readSoundElement wraps those bytes in a
 * Sound, sets its built-in and import state, and registers it.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.STRelationshipId;
import com.tf.show.doc.media.Sound;
import com.tf.show.doc.media.SoundIDs;
import com.tf.show.doc.media.Sounds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class reads audio element from PPTX part.
 */
public final class SoundElementReader {
    
    private SoundElementReader() {
    }
    
    /**
     * Returns null when the data cannot be read or when the collection does not return an id. If
     * storing the data fails, this is only logged and the sound is still registered. A sound is
     * marked for import when its name is unknown to Sounds or it has a built-in id, and the
     * built-in id is looked up by name only when recognizedBuiltInSound is true.
     */
    public static Integer readSoundElement(PresentationMLHandler pHandler, CTEmbeddedWAVAudioFile audioFile) {
        byte[] audioData = readSoundData(pHandler, audioFile);
        Integer soundId = null;
        if (audioData != null) {
            Sound sound = new Sound();
            sound.name = audioFile.getSoundName();
            try {
                sound.setSoundData(DocumentContext.getDocumentSessionFrom(pHandler.getShowDocument()), audioData);
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
            Boolean recognizedBuiltInSound = audioFile.getRecognizedBuiltInSound();
            if (recognizedBuiltInSound != null && recognizedBuiltInSound.booleanValue()) {
                sound.builtInSound = SoundIDs.getBuiltInID(audioFile.getSoundName());
            }
            if (Sounds.indexOf(sound.name) == null || sound.builtInSound != null) {
                sound.setImportFile(true);
            }
            Integer soundObjectUID = pHandler.getShowDocument().getSoundCollection().put(sound);
            if (soundObjectUID != null) {
                sound.refID = soundObjectUID;
                soundId = soundObjectUID;
            } else {
                TFLog.warn(TFLog.Category.SHOW, "Cannot register a sound object('" + sound.name + "').");
            }
        }
        return soundId;
    }
    
    /**
     * Any exception while resolving or reading the part is logged and turns into a null result
     * instead of being thrown. The stream is closed whenever it was opened, and a failure to close
     * it is only logged.
     */
    private static byte[] readSoundData(PresentationMLHandler pHandler, CTEmbeddedWAVAudioFile audioFile) {
        byte[] audioData = null;
        STRelationshipId ridType = audioFile.getTargetAudioRelationshipID();

        PptxHandler pptxHandler = pHandler.getPptxHandler();
        CT_Relationships relationships = pptxHandler.getCurrentStreamRelationships();
        InputStream is = null;
        try {
            is = pptxHandler.getPackageReader().getPartStreamByID(relationships, ridType.getValue(), PptxConstants.TYPE_AUDIO, null);
            // The part is read to its end, so the data need not be ready at once.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The loop copies the part in chunks of up to 8192 bytes until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            audioData = out.toByteArray();
        } catch (Exception e) {
            audioData = null;
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
        }
        
        return audioData;
    }

}
