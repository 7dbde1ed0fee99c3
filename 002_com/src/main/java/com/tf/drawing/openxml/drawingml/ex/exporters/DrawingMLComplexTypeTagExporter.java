/*
 * Writes a DrawingML complex-type element to a Writer as XML text. export emits the opening tag
 * from the namespace prefix and tag name and lets subclasses add attributes through the
 * exportAttributes hook. It then either closes the tag as self-closing or writes child elements
 * and text content before the end tag. The exportAttribute overloads each format one typed value
 * as a name="value" pair and skip it when the value is null, so subclasses can call them
 * unconditionally for optional attributes.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

import java.io.IOException;
import java.io.Writer;

/**
 * complexType tag exporter
 */
public abstract class DrawingMLComplexTypeTagExporter<ObjectType> extends DrawingMLTagExporter<ObjectType> {

    /**
     * When true, export writes only the self-closing form, so exportElements and exportContents
     * are never called for this instance.
     */
    private boolean singleTag = false;

    public DrawingMLComplexTypeTagExporter(String tagName, ObjectType object, String namespace) {
        super(object);
        this.tagName = tagName;
        this.namespace = namespace;

    }

    /**
     * Same as the three-argument constructor but lets the caller choose the self-closing form; the
     * other constructor leaves singleTag false.
     */
    public DrawingMLComplexTypeTagExporter(String tagName, ObjectType object, String namespace, boolean singleTag) {
        super(object);
        this.tagName = tagName;
        this.namespace = namespace;
        this.singleTag = singleTag;
    }

    /**
     * Writes nothing at all when the wrapped object is null. Any failure, including one thrown
     * from a subclass hook, is logged rather than rethrown, so text written before the failure
     * stays in the writer. For example, namespace "a", tag "xfrm" and one attribute rot="5" give
     * <a:xfrm rot="5">…</a:xfrm>.
     */
    public final void export(Writer writer) {

        if (object != null) {
            try {

                if (singleTag) {
                    writer.write("<" + getNamespace() + ":" + getTagName());
                    exportAttributes(writer);
                    writer.write("/>");
                } else {
                    writer.write("<" + getNamespace() + ":" + getTagName());
                    exportAttributes(writer);
                    // All attributes must be written before this '>' closes the start tag; child
                    // elements are then written before text content.
                    writer.write(">");
                    exportElements(writer);
                    exportContents(writer);
                    writer.write("</" + getNamespace() + ":" + getTagName() + ">");
                }
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            } catch (Throwable t) {
                TFLog.warn(TFLog.Category.DRAWING, t.getMessage(), t);
            }
        }

    }

    /**
     * Hook for child elements; empty here, so a subclass that does not override it produces no
     * child elements.
     */
    protected void exportElements(Writer writer) {
    }

    protected void exportAttributes(Writer writer) {
    }

    /**
     * The only instance overload; its value goes through toXMLString before quoting, while the
     * other overloads write their value's string form directly.
     */
    protected final void exportAttribute(Writer writer, String attributeName, String attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + toXMLString(attributeValue) + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    protected static void exportAttribute(Writer writer, String attributeName, Integer attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + attributeValue + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    protected static void exportAttribute(Writer writer, String attributeName, Long attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + attributeValue + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    protected static void exportAttribute(Writer writer, String attributeName, Byte attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + attributeValue + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    /**
     * Booleans are written as 1 or 0, so TRUE for "flag" gives flag="1".
     */
    protected static void exportAttribute(Writer writer, String attributeName, Boolean attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + (attributeValue ? "1" : "0") + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    /**
     * Checks the wrapped object of the simple-type exporter rather than the exporter itself, then
     * streams that exporter's contents between the quotes.
     */
    protected static void exportAttribute(Writer writer, String attributeName, DrawingMLSimpleTypeTagExporter<?> attributeValue) {

        if (attributeValue.object != null) {
            try {
                writer.write(" " + attributeName + "=\"");
                attributeValue.exportContents(writer);
                writer.write("\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    /**
     * Writes the value field of the HexBinary without further conversion.
     */
    protected static void exportAttribute(Writer writer, String attributeName, HexBinary attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + attributeValue.value + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }

    /**
     * Uses the enum's toString, so an enum that overrides it controls the written text.
     */
    protected static void exportAttribute(Writer writer, String attributeName, Enum<?> attributeValue) {

        if (attributeValue != null) {
            try {
                writer.write(" " + attributeName + "=\"" + attributeValue.toString() + "\"");
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
}
