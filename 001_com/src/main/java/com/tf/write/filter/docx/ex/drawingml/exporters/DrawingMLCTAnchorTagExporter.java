/*
 * Writes a wp:anchor element for a floating shape by building a fresh model object for each child
 * from the anchor model's shape and context, then handing it to that child's tag exporter.
 * exportElements emits the children in a fixed order: a zero simplePos, horizontal and vertical
 * position, extent, effect extent, wrap type, docPr and the graphic itself. exportAttributes fills
 * the anchor's flags, mostly from the shape's position and extra formats. Both methods read the
 * same shape, so the model's shape and context must be set before export.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTGraphicalObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTGraphicalObjectTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTNonVisualDrawingPropsTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTPoint2DTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTPositiveSize2DTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTAnchor;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTEffectExtent;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTPosH;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTPosV;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportEGWrapType;
import com.tf.write.filter.docx.ex.drawingml.model.WriteDrawingMLExportCTPositiveSize2D;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Writer;

/**
 * this class exports a CT_Anchor element.
 *
 */
public final class DrawingMLCTAnchorTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTAnchor> {

    /**
     * constructor.
     * @param object - DrawingMLExportCTAnchor instance to be exported by this class.
     */
    public DrawingMLCTAnchorTagExporter (DrawingMLExportCTAnchor object) {
        // The element is written under the wp prefix, and most child exporters reuse it through
        // getNamespace().
        super("anchor", object, "wp");

    }

    /**
     * Children are written in the sequence that the CT_Anchor schema requires, so these blocks
     * must keep this order. Each block declares its own local named object, which shadows the
     * field, so the anchor model is reached through this.object.
     */
    @Override
    protected final void exportElements(Writer writer) {
        //
        // position
        //
        {
            com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D object = new com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D(this.object.context);
            // The simple position is always the origin. Because the simplePos attribute is written
            // as false below, placement comes from positionH and positionV instead.
            object.setPoint(new Point(0, 0));
            new DrawingMLCTPoint2DTagExporter("simplePos", object, getNamespace()).export(writer);
        }

        //
        // horizontalPosition
        //
        {
            DrawingMLExportCTPosH object = new DrawingMLExportCTPosH(this.object.shape);
            new DrawingMLCTPosHTagExporter(object, getNamespace()).export(writer);
        }

        //
        // verticalPosition
        //
        {
            DrawingMLExportCTPosV object = new DrawingMLExportCTPosV(this.object.shape);
            new DrawingMLCTPosVTagExporter(object, getNamespace()).export(writer);
        }

        //
        // extent
        //
        {
            WriteDrawingMLExportCTPositiveSize2D object = new WriteDrawingMLExportCTPositiveSize2D(this.object.context);
            // The cast requires the shape's bounds to be a RectangularBounds instance.
            object.bound = (RectangularBounds) this.object.shape.getBounds();
            new DrawingMLCTPositiveSize2DTagExporter("extent", object, getNamespace()).export(writer);
        }

        //
        // effectExtent
        //
        {
            DrawingMLExportCTEffectExtent object = null;
            // When getEffectExtent returns null, the effect-extent exporter is handed a null
            // model. Otherwise the Rectangle's x, y, width and height are passed, in that order,
            // as the four constructor arguments.
            Rectangle effectExtent = DrawingUtilities.getEffectExtent(this.object.shape);
            if (effectExtent != null) {
                object = new DrawingMLExportCTEffectExtent(effectExtent.x, effectExtent.y, effectExtent.width, effectExtent.height);
            }
            new DrawingMLCTEffectExtentTagExporter(object, getNamespace()).export(writer);
        }

        //
        // wrapType
        //
        {
            DrawingMLExportEGWrapType object = new DrawingMLExportEGWrapType(this.object.shape, this.object.context);
            new DrawingMLEGWrapTypeTagExporter(object, getNamespace()).export(writer);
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
            // The graphic child is written with the a prefix rather than the anchor's wp prefix.
            new DrawingMLCTGraphicalObjectTagExporter(object, "a").export(writer);
        }
    }

    /**
     * simplePos, locked and hidden are always written as false. layoutInCell and allowOverlap come
     * from the shape's position format, behindDoc comes from whether its extra format places it
     * below text, and relativeHeight comes from the anchor model.
     */
    @Override
    protected final void exportAttributes(Writer writer) {
        // simplePos
        exportAttribute(writer, "simplePos", false);

        // locked
        exportAttribute(writer, "locked", false);

        // layoutInCell
        exportAttribute(writer, "layoutInCell", object.shape.getPositionFormat().isAllowincell());

        // hidden
        exportAttribute(writer, "hidden", false);

        // allowOverlap
        exportAttribute(writer, "allowOverlap", object.shape.getPositionFormat().isAllowoverlap());

        // relativeHeight
        exportAttribute(writer, "relativeHeight", object.relativeHeight);

        // behindDoc
        exportAttribute(writer, "behindDoc", object.shape.getExtraFormat().isBelowText());
    }
}
