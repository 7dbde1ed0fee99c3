/*
 * Writes a wp:inline element for a shape placed in the text flow, emitting extent, effect extent,
 * docPr and graphic children in that order from the inline model's shape and context. Unlike an
 * anchor, it has no position or wrap children and adds no attributes of its own here. Export may
 * alter the shape by giving it empty bounds when it has none.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTGraphicalObjectTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTNonVisualDrawingPropsTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTPositiveSize2DTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTEffectExtent;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTInline;
import com.tf.write.filter.docx.ex.drawingml.model.WriteDrawingMLExportCTPositiveSize2D;

import java.awt.Rectangle;
import java.io.Writer;

/**
 * this class exports a CT_Inline element.
 *
 */
public final class DrawingMLCTInlineTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTInline> {

    /**
     * constructor.
     * @param object - DrawingMLExportCTInline instance to be exported by this class.
     */
    public DrawingMLCTInlineTagExporter (DrawingMLExportCTInline object) {
        // Elements go under the wp prefix, which the extent, effect-extent and docPr exporters
        // reuse through getNamespace().
        super("inline", object, "wp");
    }

    @Override
    protected final void exportElements(Writer writer) {
        //
        // extent
        //
        {
            // A shape without bounds gets a new empty RectangularBounds stored on it, so an extent
            // can still be written. This change stays on the shape after export.
            if(object.shape.getBounds() == null) {
                object.shape.setBounds(new RectangularBounds());
            }

            WriteDrawingMLExportCTPositiveSize2D object = null;
            // If the bounds are some other type, the extent exporter receives a null model.
            if (this.object.shape.getBounds() instanceof RectangularBounds) {
                object = new WriteDrawingMLExportCTPositiveSize2D(this.object.context);
                object.bound = (RectangularBounds) this.object.shape.getBounds();
            }
            new DrawingMLCTPositiveSize2DTagExporter("extent", object, getNamespace()).export(writer);
        }

        //
        // effectExtent
        //
        {
            DrawingMLExportCTEffectExtent object = null;
            // A null effect extent from DrawingUtilities leaves the model null for the exporter.
            // Otherwise the Rectangle's four fields become the model's constructor arguments.
            Rectangle effectExtent = DrawingUtilities.getEffectExtent(this.object.shape);
            if (effectExtent != null) {
                object = new DrawingMLExportCTEffectExtent(effectExtent.x, effectExtent.y, effectExtent.width, effectExtent.height);
            }
            new DrawingMLCTEffectExtentTagExporter(object, getNamespace()).export(writer);
        }

        //
        // docPr
        //
        {
            DrawingMLExportCTNonVisualDrawingProps object = new DrawingMLExportCTNonVisualDrawingProps(this.object.context);
            object.shape = this.object.shape;
            new DrawingMLCTNonVisualDrawingPropsTagExporter("docPr", object, getNamespace()).export(writer);
        }

        //
        // graphic
        //
        {
            DrawingMLExportCTGraphicalObject object = new DrawingMLExportCTGraphicalObject(this.object.context);
            object.shape = this.object.shape;
            // The graphic uses the a prefix instead of wp.
            new DrawingMLCTGraphicalObjectTagExporter(object, "a").export(writer);
        }
    }
}
