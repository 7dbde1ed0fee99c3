package com.tf.show.doc.external;

public class ExternalMCIMovieObject {

    private String objectPath;

    public ExternalMCIMovieObject(String arg0) {
        throw new UnsupportedOperationException("ExternalMCIMovieObject");
    }

    public String getObjectPath() {
        return objectPath;
    }
}
