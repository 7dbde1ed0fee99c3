/*
 * Parses and validates a content type string into type and subtype, leaving out parameters, and
 * offers shared constants for well-known package part types. Equality ignores case, so a parsed
 * value can be compared with the constants. The constructor throws InvalidContentTypeException
 * rather than building a partial value.
 */
package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;

public final class ST_ContentType {
    public static ST_ContentType CORE_PROPERTIES = null;
    public static ST_ContentType EXTENDED_PROPERTIES = null;
    public static ST_ContentType CUSTOM_PROPERTIES = null;
    public static ST_ContentType DS_CERTIFICATE = null;
    public static ST_ContentType DS_ORIGIN = null;
    public static ST_ContentType RELATIONSHIPS = null;
    public static ST_ContentType DS_XML_SIGNATURE = null;
    public static ST_ContentType VBA_PROJECT = null;

    static {
        // If any constant fails to parse, the stack trace is printed and that constant and every
        // one after it stay null.
        try {
            CORE_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-package.core-properties+xml");
            EXTENDED_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-officedocument.extended-properties+xml");
            CUSTOM_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-officedocument.custom-properties+xml");
            // Signature stuff.
            DS_CERTIFICATE = new ST_ContentType("application/vnd.openxmlformats-package.digital-signaturecertificate");
            DS_ORIGIN = new ST_ContentType("application/vnd.openxmlformats-package.digital-signature-origin");
            DS_XML_SIGNATURE = new ST_ContentType("application/vnd.openxmlformats-package.digital-signaturexmlsignature+xml");

            RELATIONSHIPS = new ST_ContentType("application/vnd.openxmlformats-package.relationships+xml");

            // VBA Project
            VBA_PROJECT = new ST_ContentType("application/vnd.ms-office.vbaProject");
        } catch (InvalidContentTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both are set in the constructor and checked non-null there, so a built instance has both.
     */
    private String type = null;
    private String subtype = null;

    public ST_ContentType(String value) throws InvalidContentTypeException {
        if (value == null) {
            throw new InvalidContentTypeException("content type's null");
        }

        // Some primitive checks.
        int slash = value.indexOf("/");
        // Example: text/xml; charset=UTF-8 gives type text and subtype xml, and the parameter
        // after the semicolon is dropped and never checked. With no slash, or a slash first, type
        // stays null and the check below throws.
        if (slash > 0) {
            this.type = value.substring(0, slash);
            int semicolon = value.indexOf(";", slash);
            if (semicolon > 0) {
                slash = slash + 1;
                this.subtype = value.substring(slash, semicolon);
            } else {
                slash = slash + 1;
                this.subtype = value.substring(slash);
            }
        }

        String t = this.type;
        String s = this.subtype;
        // Check if the values aren't null.
        if (t == null) {
            throw new InvalidContentTypeException("type's null");
        }
        if (s == null) {
            throw new InvalidContentTypeException("subtype's null");
        }
        // Check for existence of whitespaces within the type's text.
        if (containsWhitespaces(t)) {
            // Spaces around the slash end up here: text /xml gives type text followed by a space.
            throw new InvalidContentTypeException("type contains one or more whitespace characters");
        }
        if (containsWhitespaces(s)) {
            throw new InvalidContentTypeException("subtype contains one or more whitespace characters");
        }
    }

    /**
     * Subtype without parameters, such as xml for text/xml.
     */
    public final String getSubtype() {
        return subtype;
    }

    /**
     * Rebuilds the value without parameters, so text/xml; charset=UTF-8 prints as text/xml.
     */
    @Override
    public final String toString() {
        return type + "/" + subtype;
    }

    /**
     * Type and subtype are each compared ignoring case; anything that is not an ST_ContentType is
     * unequal.
     */
    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (object instanceof ST_ContentType) {
            ST_ContentType value = (ST_ContentType) object;
            String t1 = type;
            String t2 = value.type;
            String s1 = subtype;
            String s2 = value.subtype;

            if (t1.equalsIgnoreCase(t2) && s1.equalsIgnoreCase(s2))
                result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((subtype == null) ? 0 : subtype.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    /**
     * Uses Character.isWhitespace, so tabs and line breaks count as well as spaces.
     */
    private static boolean containsWhitespaces(String text) {
        boolean found = false;
        for (int i = 0; i < text.length(); i++) {
            found = Character.isWhitespace(text.charAt(i));
            if (found) {
                break;
            }
        }
        return found;
    }
}
