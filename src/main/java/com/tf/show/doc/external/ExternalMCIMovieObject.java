package com.tf.show.doc.external;

/**
 * A movie a shape plays, linked by the path of its file.
 */
public class ExternalMCIMovieObject extends ExternalObject {

    private final String objectPath;

    public ExternalMCIMovieObject(String objectPath) {
        // The path is kept as given; it is neither checked nor resolved.
        this.objectPath = objectPath;
    }

    public String getObjectPath() {
        return objectPath;
    }
}
