package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.io.Writer;

/**
 * Base of the DrawingML exporters: writes one model object as markup.
 */
public abstract class DrawingMLTagExporter<ObjectType> {

    /** The object written; nothing is written while it is null. */
    protected ObjectType object;

    protected String tagName = null;

    /** The namespace prefix of the written elements. */
    protected String namespace = null;

    public DrawingMLTagExporter(ObjectType object) {
        this.object = object;
    }

    /**
     * Writes the object.
     */
    public abstract void export(Writer writer);

    /**
     * Writes the text content of the element; the default writes none.
     */
    public void exportContents(Writer writer) {
    }

    public String getNamespace() {
        return namespace;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * @return the text with the XML special characters escaped
     */
    protected static String toXMLString(String text) {
        // text must not be null. The builder starts at the input length, and each escape only
        // makes the text longer.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                builder.append("&amp;");
                break;
            case '<':
                builder.append("&lt;");
                break;
            case '>':
                builder.append("&gt;");
                break;
            case '"':
                builder.append("&quot;");
                break;
            // Both quote characters are escaped, so the result fits element text and attributes in
            // either quote style.
            case '\'':
                builder.append("&apos;");
                break;
            // Other characters pass through unchanged, so a&b<c becomes a&amp;b&lt;c.
            default:
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
