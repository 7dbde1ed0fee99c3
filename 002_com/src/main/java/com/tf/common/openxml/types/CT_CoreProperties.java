/*
 * Plain holder for a package's core document properties, each kept as the raw text read, with a
 * string form for debugging.
 */
package com.tf.common.openxml.types;

public final class CT_CoreProperties {
    public String category;
    public String contentStatus;
    public String contentType;
    /**
     * Dates are held as unparsed strings.
     */
    public String created;
    public String creator;
    public String description;
    public String identifier;
    public String keywords;
    public String language;
    public String lastModifiedBy;
    public String lastPrinted;
    public String modified;
    public String revision;
    public String subject;
    public String title;
    public String version;

    /**
     * Unset fields print as null inside the quotes, and the order starts with Title, Subject and
     * Creator rather than following the field order.
     */
    @Override
    public final String toString() {
        return "CoreProperties<Title : \"" + title + "\", Subject : \"" + subject
               + "\", Creator : \"" + creator + "\", Keywords : \"" + keywords + "\", Description : \"" + description
               + "\", LastModifiedBy : \"" + lastModifiedBy + "\", Revision : \"" + revision + "\", Created : \""
               + created + "\", Modified : \"" + modified + "\", Category : \"" + category + "\", ContentStatus : \""
               + contentStatus + "\", ContentType : \"" + contentType + "\", Identifier : \"" + identifier
               + "\", Language : \"" + language + "\", LastPrinted : \"" + lastPrinted + "\", Version : \"" + version
               + "\">";
    }
}
