package com.tf.show.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Makes URIs of part names and relative paths of a presentation package.
 */
public final class URIUtilities {

    private URIUtilities() {
    }

    /**
     * Returns the URI of the path; characters a URI cannot hold (such as spaces) are escaped.
     */
    public static URI getURI(String path) {
        try {
            // The string is first taken as a complete URI.
            return new URI(path);
        } catch (URISyntaxException e) {
            try {
                // This constructor quotes illegal characters in the path: "media/image 1.png"
                // becomes "media/image%201.png".
                return new URI(null, null, path, null);
            } catch (URISyntaxException e2) {
                throw new IllegalArgumentException(path, e2);
            }
        }
    }
}
