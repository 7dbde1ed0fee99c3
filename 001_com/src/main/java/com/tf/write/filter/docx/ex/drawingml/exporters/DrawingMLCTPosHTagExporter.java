/*
 * Writes a positionH element. The shape's horizontal position code picks either an alignment child
 * or a numeric offset child, and its horizontal reference code becomes the relativeFrom attribute.
 * Both values are read from the shape's position format at export time.
 */
package com.tf.write.filter.docx.ex.drawingml.exporters;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLComplexTypeTagExporter;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromH;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTPosH;
import com.tf.write.filter.drawing.HUnit;

import java.io.Writer;

/**
 * this class exports a CT_PosH element.
 *
 */
public final class DrawingMLCTPosHTagExporter extends DrawingMLComplexTypeTagExporter<DrawingMLExportCTPosH> {

    /**
     * constructor.
     * @param object - DrawingMLExportCTPosH instance to be exported by this class.
     * @param namespace - namespace to be used by this class.
     */
    public DrawingMLCTPosHTagExporter (DrawingMLExportCTPosH object, String namespace) {
        super("positionH", object, namespace);
    }

    @Override
    protected final void exportElements(Writer writer) {
        Object val = null;
        // Codes 1 to 5 select left, center, right, inside and outside, and any other code, such as
        // 0, falls through to an offset. For example, code 3 yields an align child holding right.
        int positionHorizontal = object.shape.getPositionFormat().getPostionHorizontal();
        if (positionHorizontal == 1) {
            val = DrawingMLSTAlignH.left;
        } else if (positionHorizontal == 2) {
            val = DrawingMLSTAlignH.center;
        } else if (positionHorizontal == 3) {
            val = DrawingMLSTAlignH.right;
        } else if (positionHorizontal == 4) {
            val = DrawingMLSTAlignH.inside;
        } else if (positionHorizontal == 5) {
            val = DrawingMLSTAlignH.outside;
        } else {
            // no alignment: export the shape's x position as an offset
            DrawingMLSTPositionOffset posOffset = new DrawingMLSTPositionOffset();
            // The bounds' X is converted by HUnit.convert with arguments 0 and 9 and then
            // truncated to int. The cast requires the bounds to be a RectangularBounds instance.
            posOffset.value = (int) HUnit.convert(0, ((RectangularBounds) object.shape.getBounds()).getX(), 9);
            val = posOffset;
        }

        // Dispatches on the runtime type chosen above, so an alignment child and an offset child
        // are never both written.
        if (val instanceof DrawingMLSTAlignH) {
            new DrawingMLSTAlignHTagExporter((DrawingMLSTAlignH) val, getNamespace()).export(writer);
        } else if (val instanceof DrawingMLSTPositionOffset) {
            new DrawingMLSTPositionOffsetTagExporter((DrawingMLSTPositionOffset) val, getNamespace()).export(writer);
        }
    }

    @Override
    protected final void exportAttributes(Writer writer) {
        DrawingMLSTRelFromH relativeFrom = null;
        // Codes 0 to 3 map to margin, page, column and character. Any other code leaves
        // relativeFrom null, and that null is what exportAttribute receives.
        int relative = object.shape.getPositionFormat().getPositionHorizontalRelative();
        if(relative == 0){
            relativeFrom = DrawingMLSTRelFromH.margin;
        }else if(relative == 1){
            relativeFrom = DrawingMLSTRelFromH.page;
        }else if(relative == 2){
            relativeFrom = DrawingMLSTRelFromH.column;
        }else if(relative == 3){
            relativeFrom = DrawingMLSTRelFromH.character;
        }
        exportAttribute(writer, "relativeFrom", relativeFrom);
    }
}
