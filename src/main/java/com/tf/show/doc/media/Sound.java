package com.tf.show.doc.media;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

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
        // A null array clears the data rather than failing.
        soundBinary = bytes == null ? null : RoBinary.createRoBinary(documentSession, bytes);
    }

    /**
     * Keeps a copy of the binary's data in the session, since the binary may be a part of the
     * document stream, which is closed after reading.
     */
    public void setSoundData(DocumentSession documentSession, RoBinary binary) throws IOException {
        // A null binary clears the data.
        if (binary == null) {
            soundBinary = null;
            return;
        }
        InputStream is = binary.createInputStream();
        try {
            soundBinary = RoBinary.createRoBinary(documentSession, is);
        } finally {
            // The stream is closed even when storing the data throws.
            is.close();
        }
        if (soundBinary == null) {
            // By now the old data is already gone: soundBinary is null.
            throw new IOException("Cannot store the sound data.");
        }
    }
}
