/*
 * Maps one part name to a content type, overriding the extension default.
 */
package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;

import java.net.URI;
import java.net.URISyntaxException;

public final class CT_Override extends CT_ContentType {
    public URI partName;

    public CT_Override(URI partName, ST_ContentType contentType) {
        super(contentType);
        this.partName = partName;
    }

    /**
     * Backslashes become slashes before parsing, so \word\document.xml becomes /word/document.xml;
     * a name a URI can't hold, such as one with a space, throws URISyntaxException.
     */
    public CT_Override(String partName, String contentType) throws InvalidContentTypeException, URISyntaxException {
        super(new ST_ContentType(contentType));
        partName = partName.replaceAll("\\\\", "/");
        this.partName = new URI(partName);
    }

    @Override
    public final String toString() {
        return "Override<PartName : \"" + partName + "\", ContentType : \"" + contentType + "\">";
    }
}
