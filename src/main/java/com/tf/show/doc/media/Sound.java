package com.tf.show.doc.media;

import com.seltatec.io.DocumentSession;

public class Sound {

    public String name;
    public Object builtInSound;
    private boolean importFile;
    public Object refID;
    private Object soundData;
    public Object type;
    private Object soundBinary;

    public void setImportFile(boolean flag) {
        this.importFile = flag;
    }

    public Object getSoundData() {
        return soundData;
    }

    public Object getSoundBinary() {
        return soundBinary;
    }

    public void setSoundData(DocumentSession documentSession, byte[] bytes) {
        throw new UnsupportedOperationException("setSoundData");
    }
}
