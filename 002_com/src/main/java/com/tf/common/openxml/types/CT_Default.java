/*
 * Maps one file extension to a content type, as a default entry.
 */
package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;

public final class CT_Default extends CT_ContentType {
    public String extension;

    public CT_Default(String extension, ST_ContentType contentType) {
        super(contentType);
        this.extension = extension;
    }

    /**
     * Throws InvalidContentTypeException when the text fails the ST_ContentType checks; the
     * extension is kept as given and lower-cased only when CT_Types keys it.
     */
    public CT_Default(String extension, String contentType) throws InvalidContentTypeException {
        super(new ST_ContentType(contentType));
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return "Default<Extension : \"" + extension + "\", ContentType : \"" + contentType + "\">";
    }
}
