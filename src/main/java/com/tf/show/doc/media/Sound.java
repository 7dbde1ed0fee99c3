package com.tf.show.doc.media;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;

/**
 * A sound of the document's sound collection: its name, the id it is referred to by, the id of
 * the built-in sound it stands for (null for a user sound), its file type and its data.
 */
public class Sound {

    public String name;
    public Integer builtInSound;
    public Integer refID;
    public String type;
    private boolean importFile;
    private RoBinary soundBinary;

    public void setImportFile(boolean flag) {
        this.importFile = flag;
    }

    public boolean isImportFile() {
        return importFile;
    }

    /** Returns the sound bytes, or null when the sound has no data. */
    public byte[] getSoundData() {
        return soundBinary == null ? null : soundBinary.getBytes();
    }

    public RoBinary getSoundBinary() {
        return soundBinary;
    }

    public void setSoundData(DocumentSession documentSession, byte[] bytes) throws IOException {
        soundBinary = bytes == null ? null : RoBinary.createRoBinary(documentSession, bytes);
    }

    public void setSoundData(DocumentSession documentSession, RoBinary binary) {
        soundBinary = binary;
    }
}
