package com.tf.show.doc;

public class SlideLinkInfo {

    public SlideLinkInfo(int arg0, int arg1, boolean arg2, boolean arg3, boolean arg4) {
        throw new UnsupportedOperationException("SlideLinkInfo");
    }

    public boolean useMasterScheme() {
        throw new UnsupportedOperationException("useMasterScheme");
    }

    public boolean useMasterBackground() {
        throw new UnsupportedOperationException("useMasterBackground");
    }

    public boolean useMasterObject() {
        throw new UnsupportedOperationException("useMasterObject");
    }
}
