package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLLineEndParameter;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

/**
 * Class that implements the addition of line properties in Pptx
 * 
 * CT_LineProperties.
 */
public final class DrawingMLExportCTLineProperties extends DrawingMLCTLineProperties {

    /** This interface represents a shape. */
    public IShape shape;

    /** shape's line properties */
    public LineFormat lineFormat;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTLineProperties of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTLineProperties(final DrawingMLExportContext ctx) {

        shape = null;
        lineFormat = null;
        context = null;

        context = ctx;
    }

    /**
     * Returns the DrawingML representing a line fill information.
     * 
     * @return the DrawingML representing a line fill information
     */
    public final DrawingMLEGLineFillProperties getEGLineFillProperties() {

        // The factory's result is cast to the export type, so the factory in the context must
        // return a DrawingMLExportEGLineFillProperties.
        DrawingMLExportEGLineFillProperties retval = context.factory
            .createEGLineFillProperties(context);
        retval.setLineFormat(lineFormat);
        retval.setShape(shape);
        return retval;
    }

    /**
     * Returns the DrawingML representing a line dash information.
     * 
     * @return the DrawingML representing a line dash information
     */
    public final DrawingMLEGLineDashProperties getEGLineDashProperties() {

        DrawingMLExportEGLineDashProperties retval = null;
        // Returns null when no dash style is defined, so no dash element is written.
        if (lineFormat.isDefined(LineFormat.DASH_STYLE)) {
            retval = new DrawingMLExportEGLineDashProperties(context);
            retval.dashStyle = lineFormat.getDashStyle();
        }
        return retval;
    }

    /**
     * Returns the DrawingML representing a line join information.
     * 
     * @return the DrawingML representing a line join information
     */
    public final DrawingMLEGLineJoinProperties getEGLineJoinProperties() {

        DrawingMLExportEGLineJoinProperties retval = null;
        // Returns null when no join style is defined.
        if (lineFormat.isDefined(LineFormat.JOIN_STYLE)) {
            retval = new DrawingMLExportEGLineJoinProperties(context);
            retval.lineJoinType = Integer.valueOf(lineFormat.getJoinStyle());
        }
        return retval;
    }

    /**
     * Returns the DrawingML representing a line head end information.
     * 
     * @return the DrawingML representing a line head end information
     */
    public final DrawingMLCTLineEndProperties getHeadEnd() {

        // create Line-end params; -1 marks an undefined value
        DrawingMLLineEndParameter param = new DrawingMLLineEndParameter();
        param.type = lineFormat.isDefined_IntProperty(LineFormat.START_ARROW_HEAD) ? lineFormat.getStartArrowHead()
            : -1;
        param.width = lineFormat.isDefined_IntProperty(LineFormat.START_ARROW_WIDTH) ? lineFormat.getStartArrowWidth()
            : -1;
        param.length = lineFormat.isDefined_IntProperty(LineFormat.START_ARROW_LENGTH) ? lineFormat
            .getStartArrowLength() : -1;

        DrawingMLExportCTLineEndProperties retval = null;
        // A head end is written only when at least one of type, width or length is defined; each
        // undefined part stays -1.
        if (!(param.type == -1 && param.width == -1 && param.length == -1)) {
            retval = new DrawingMLExportCTLineEndProperties(context);
            retval.properties = param;
        }
        return retval;
    }

    /**
     * Returns the DrawingML representing a line tail end information.
     * 
     * @return the DrawingML representing a line tail end information
     */
    public final DrawingMLCTLineEndProperties getTailEnd() {

        // create Line-end params; -1 marks an undefined value
        DrawingMLLineEndParameter param = new DrawingMLLineEndParameter();
        param.type = lineFormat.isDefined_IntProperty(LineFormat.END_ARROW_HEAD) ? lineFormat.getEndArrowHead()
            : -1;
        param.width = lineFormat.isDefined_IntProperty(LineFormat.END_ARROW_WIDTH) ? lineFormat.getEndArrowWidth()
            : -1;
        param.length = lineFormat.isDefined_IntProperty(LineFormat.END_ARROW_LENGTH) ? lineFormat.getEndArrowLength()
            : -1;

        DrawingMLExportCTLineEndProperties retval = null;
        // A tail end is written only when at least one of type, width or length is defined; each
        // undefined part stays -1.
        if (!(param.type == -1 && param.width == -1 && param.length == -1)) {
            retval = new DrawingMLExportCTLineEndProperties(context);
            retval.properties = param;
        }
        return retval;
    }

    /**
     * Returns a predefined common DrawingML extension lists.
     * 
     * @return a predefined common DrawingML extension lists
     */
    public final DrawingMLCTOfficeArtExtensionList getExtLst() {

        return null;
    }

    /**
     * Returns the DrawingML representing a line width information.
     * 
     * @return the DrawingML representing a line width information
     */
    public final DrawingMLSTLineWidth getW() {

        DrawingMLSTLineWidth retval = null;
        if (lineFormat.isDefined(LineFormat.WIDTH)) {
            double width = lineFormat.getWidth();
            DrawingMLSTCoordinate32 value = new DrawingMLSTCoordinate32();
            // Converts points to EMU at 12700 per point, truncating toward zero; e.g. 1.5 pt gives
            // 19050.
            value.value = (int) (width * 12700);
            retval = new DrawingMLSTLineWidth();
            retval.value = value;
        }
        return retval;
    }

    /**
     * Returns the DrawingML representing a line cap information.
     * 
     * @return the DrawingML representing a line cap information
     */
    public final String getCap() {
        String retval = null;
        if (lineFormat.isDefined(LineFormat.END_CAP_STYLE)) {
            // Styles 0 to 2 map to rnd, sq and flat; any other defined value gives null, so no cap
            // is written.
            switch (lineFormat.getEndCapStyle()) {
                case 0:
                    retval = "rnd";
                    break;

                case 1:
                    retval = "sq";
                    break;

                case 2:
                    retval = "flat";
                    break;

            }
        }
        return retval;

    }

    /**
     * Returns the DrawingML representing a line style(Compound Style) information.
     * 
     * @return the DrawingML representing a line style(Compound Style) information
     */
    public final String getCmpd() {
        String retval = null;
        if (lineFormat.isDefined(LineFormat.COMPOUND_STYLE)) {
            // Styles 0 to 4 map to sng, dbl, thickThin, thinThick and tri; any other defined value
            // gives null.
            switch (lineFormat.getCompoundStyle()) {
                case 0:
                    retval = "sng";
                    break;

                case 1:
                    retval = "dbl";
                    break;

                case 2:
                    retval = "thickThin";
                    break;

                case 3:
                    retval = "thinThick";
                    break;

                case 4:
                    retval = "tri";
                    break;

            }
        }
        return retval;
    }

    /**
     * Returns the DrawingML representing stroke alignment information.
     * 
     * @return the DrawingML representing stroke alignment information
     */
    public final String getAlgn() {

        return null;
    }
}
