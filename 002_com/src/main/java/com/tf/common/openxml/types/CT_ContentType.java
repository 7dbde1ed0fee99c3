/*
 * Base for content-type entries, holding the parsed type that lookups return.
 */
package com.tf.common.openxml.types;

public abstract class CT_ContentType {
    public ST_ContentType contentType;

    public CT_ContentType(ST_ContentType contentType) {
        this.contentType = contentType;
    }

}
