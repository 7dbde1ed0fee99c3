package com.tf.show.filter.xml.ex;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.media.Sound;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.IOException;
import java.net.URI;

/**
 * Writes an embedded sound element (snd) and the audio relationship it points to. The audio
 * part itself is written by MediaPartWriter under the name {@link #generateSoundFileName}.
 */
public class SoundElementWriter {

    private static final String PML_NS = "http://schemas.openxmlformats.org/presentationml/2006/main";
    static final String DML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private SoundElementWriter() {
    }

    /** Returns the file name of the audio part for the sound id, for example audio3.wav. */
    public static String generateSoundFileName(Object soundID) {
        // The id is appended through its string form, so 3 gives audio3.wav; MediaPartWriter must
        // build the same name or the relationship points at no part.
        return "audio" + soundID + ".wav";
    }

    /**
     * Writes the sound in the namespace of the element it stands in: DrawingML inside a hyperlink,
     * PresentationML in timing and transitions.
     */
    public static void writeSoundElement(SimpleXmlSerializer writer, PartRelationships rels, ShowDoc doc,
            CTEmbeddedWAVAudioFile wav) throws IOException {
        // Any namespace other than DrawingML falls back to PresentationML, so a sound written at
        // the top level lands in PresentationML.
        String namespace = DML_NS.equals(writer.getElementNamespace()) ? DML_NS : PML_NS;
        writeSoundElement(writer, namespace, rels, doc, wav);
    }

    /**
     * Writes the sound in the given namespace. The sound id is the element's custom object, as
     * the reader leaves it; a sound that was never registered writes nothing.
     */
    public static void writeSoundElement(SimpleXmlSerializer writer, String namespace, PartRelationships rels,
            ShowDoc doc, CTEmbeddedWAVAudioFile wav) throws IOException {
        // A missing element or a custom object that is not an Integer, null included, writes
        // nothing.
        if (wav == null || !(wav.getCustomObject() instanceof Integer)) {
            return;
        }
        Integer soundID = (Integer) wav.getCustomObject();
        // A negative id also writes nothing, before any relationship is added.
        if (soundID.intValue() < 0) {
            return;
        }
        // Without a document the sound stays null, and the name comes only from the element or the
        // default.
        Sound sound = doc == null ? null : (Sound) doc.getSoundCollection().get(soundID);

        // Without a name the element is written as snd.
        writer.writeStartElement(namespace, wav.getName() != null ? wav.getName() : "snd");
        URI uri = URISet.getMediaPartURI("ppt/media", generateSoundFileName(soundID));
        // A relationship is added on every call, so each written sound element gets its own
        // r:embed id.
        String relID = rels.addInternalRelationship(PptxConstants.TYPE_AUDIO, uri);
        writer.writeAttribute("r:embed", relID);

        String name = wav.getSoundName();
        if (name == null && sound != null) {
            name = sound.name;
        }
        // The name attribute is always written, with SoundFile when neither source gives one.
        writer.writeAttribute("name", name != null ? name : "SoundFile");

        Boolean builtIn = wav.getRecognizedBuiltInSound();
        // Written only when true; a null or false flag leaves the attribute out.
        if (builtIn != null && builtIn.booleanValue()) {
            writer.writeAttribute("builtIn", "1");
        }
        writer.writeEndElement();
    }
}
