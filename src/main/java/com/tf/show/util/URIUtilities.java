package com.tf.show.util;

import java.net.URI;

public class URIUtilities {

    public static URI getURI(String text) {
        throw new UnsupportedOperationException("getURI");
    }
}
