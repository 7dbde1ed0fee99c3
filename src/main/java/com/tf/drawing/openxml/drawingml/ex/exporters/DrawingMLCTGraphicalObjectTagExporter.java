/*
 * Writes a graphic element's content from its graphic data. exportElements writes nothing when
 * that data is null. Otherwise it opens graphicData with this exporter's prefix and adds the
 * picture uri only when the first item is a DrawingMLCTPicture. Each picture item is then written
 * as pic:pic through writePicture, and other item types produce no output. writePicture hands
 * cNvPr and the shape properties to other tag exporters and writes the blip fill inline through
 * DrawingMLModelWriter. Write errors are logged, not rethrown.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes a CT_GraphicalObject element: its graphic data, named by the uri of what it holds (a
 * picture is written as pic:pic); the data of other shapes is left empty.
 */
public final class DrawingMLCTGraphicalObjectTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLCTGraphicalObject> {

    public DrawingMLCTGraphicalObjectTagExporter(String tagName, DrawingMLCTGraphicalObject object, String namespace) {
        super(tagName, object, namespace);
    }

    public DrawingMLCTGraphicalObjectTagExporter(DrawingMLCTGraphicalObject object, String namespace) {
        super("graphic", object, namespace);
    }

    /**
     * Writes a:graphic when no tag name or namespace is given.
     */
    public DrawingMLCTGraphicalObjectTagExporter(DrawingMLCTGraphicalObject object) {
        super("graphic", object, "a");
    }

    protected final void exportAttributes(Writer writer) {
        try {
            DrawingMLModelWriter.writeAttributes(writer, object);
        } catch (IOException e) {
            // Logged and swallowed, so the element content is still attempted.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    protected final void exportElements(Writer writer) {
        DrawingMLCTGraphicalObjectData data = object.getGraphicData();
        // With no graphic data, not even an empty graphicData tag is written.
        if (data == null) {
            return;
        }
        try {
            Iterator<Object> objects = data.getObject();
            // Read ahead so it can pick the uri before the loop. It is null for an empty iterator,
            // which yields an empty graphicData.
            Object first = objects.hasNext() ? objects.next() : null;
            String ns = getNamespace();
            writer.write("<" + ns + ":graphicData");
            // Only the first item decides. A picture followed by another item gets the picture
            // uri. Another item followed by a picture gets no uri, but the picture is still
            // written in the loop.
            if (first instanceof DrawingMLCTPicture) {
                writer.write(" uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"");
            }
            writer.write(">");
            // Starts from the read-ahead first item and pulls the rest. A null item from the
            // iterator also ends the loop.
            for (Object item = first; item != null; item = objects.hasNext() ? objects.next() : null) {
                // Items that are not pictures are skipped without any output.
                if (item instanceof DrawingMLCTPicture) {
                    writePicture(writer, (DrawingMLCTPicture) item);
                }
            }
            writer.write("</" + ns + ":graphicData>");
        } catch (IOException e) {
            // A failure anywhere above stops writing at that point, and it is logged instead of
            // thrown.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }

    /** Writes pic:pic: its non-visual properties, its blip fill and its shape properties. */
    private static void writePicture(Writer writer, DrawingMLCTPicture picture) throws IOException {
        // nvPicPr is always opened and closed with an empty cNvPicPr inside, even when the picture
        // has no non-visual properties.
        writer.write("<pic:pic><pic:nvPicPr>");
        DrawingMLCTPictureNonVisual nvPicPr = picture.getNvPicPr();
        if (nvPicPr != null) {
            // cNvPr goes under the pic prefix. It is passed on even if getCNvPr returns null.
            new DrawingMLCTNonVisualDrawingPropsTagExporter("cNvPr", nvPicPr.getCNvPr(), "pic").export(writer);
        }
        writer.write("<pic:cNvPicPr/></pic:nvPicPr>");
        DrawingMLCTBlipFillProperties blipFill = picture.getBlipFill();
        if (blipFill != null) {
            // The pic:blipFill wrapper is written here, but its attributes come from the model and
            // its children use the a prefix.
            writer.write("<pic:blipFill");
            DrawingMLModelWriter.writeAttributes(writer, blipFill);
            writer.write(">");
            DrawingMLModelWriter.writeElements(writer, blipFill, "a");
            writer.write("</pic:blipFill>");
        }
        // Shape properties come last, under the pic prefix, and only when present.
        if (picture.getSpPr() != null) {
            new DrawingMLCTShapePropertiesTagExporter(picture.getSpPr(), "pic").export(writer);
        }
        writer.write("</pic:pic>");
    }
}
