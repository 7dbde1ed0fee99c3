package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.util.Converter;

import java.awt.Color;

/**
 * Old-style drawing object. Switches set shape type, text flow, arrows and position at once, while
 * colors are only gathered and applied in close().
 */
public final class Dst_DO extends Destination implements IShapeDst
{
    private FillFormat  fillFormat  = null;
    private LineFormat  lineFormat  = null;
    private TextFormat  textFormat  = null;
    private RectangularBounds wordClientBounds = null;
    private PositionFormat positionFormat = null;
    private ExtraFormat extraFormat = null;

    /**
     * Color components collected from the control words, applied in close().
     *
     */
    private int dpfillfgcr = 0; // R fill foreground color
    private int dpfillfgcg = 0; // G fill foreground color
    private int dpfillfgcb = 0; // B fill foreground color

    private int dpfillbgcr = 0; // R fill background color
    private int dpfillbgcg = 0; // G fill background color
    private int dpfillbgcb = 0; // B fill background color

    private int dplinecor  = 0; // R line color
    private int dplinecog  = 0; // G line color
    private int dplinecob  = 0; // B line color

    /**
     * The destination the drawing object belongs to.
     *
     */
    private DrawingAddableDst drawingAddableDst;
    private ImportShapeCapsule shpCapsule;
    private AutoShape shape;

    /**
     * Constructor
     *
     * @param __reader
     * @param __drawingAddableDst the destination the drawing object belongs to.
     */
    public Dst_DO(RTFReader __reader, DrawingAddableDst __drawingAddableDst)
    {
        // The format fields below are aliases into the capsule, so every setter call changes the
        // shape that shpCapsule holds.
        super(__reader);
        drawingAddableDst = __drawingAddableDst;

        shape = new AutoShape();
        shpCapsule = new ImportShapeCapsule(shape);

        // fill format
        fillFormat = shpCapsule.fillFormat;
        // line format
        lineFormat = shpCapsule.lineFormat;
        // text format
        textFormat = shpCapsule.textFormat;
        wordClientBounds = shpCapsule.bounds;
        positionFormat = shpCapsule.positionFormat;
        extraFormat = shpCapsule.extraFormat;
    }

    public final boolean handleControlWord(ControlWord __control)
    {
        // Any key not listed falls through to default and returns false, so the caller can handle
        // it.
        boolean handled = true;

        switch (__control.getKey()) {
            // dptxbxtext - text box contents
            case 393:
                // The text box contents are read into a destination whose text is dropped.
                Dst_DPTXBXTEXT txbx = new Dst_DPTXBXTEXT(reader, this);
                reader.changeDestination(txbx);
                break;

            // dparc - indicates that the object is an arc
            case 326:
                shape.setShapeType(19);
                break;

            // dpcallout
            case 333:
                shape.setShapeType(41);
                break;

            // dprect
            case 385:
                shape.setShapeType(1);
                break;

            // dproundr
            case 386:
                shape.setShapeType(2);
                break;

            // dpellipse
            case 353:
                shape.setShapeType(3);
                break;

            // dpline indicates that the object is a line
            case 367:
                  shape.setShapeType(20);
                break;

            // dptxbx - text box shape
            case 391:
                shape.setShapeType(202);
                break;

            // dptxbtlr
            case 390:
                textFormat.setFlowType(2);
                break;

            // dptxlrtb
            case 394:
                textFormat.setFlowType(0);
                break;

            // dptxlrtbv
            case 395:
                textFormat.setFlowType(4);
                break;

            // dptxtbrl
            case 396:
                textFormat.setFlowType(3);
                break;

            // dptxtbrlv
            case 397:
                textFormat.setFlowType(1);
                break;

            // dpastartsol - solid arrow at the start of the line
            case 331:
                // Arrowheads are meant for lines; the assert is only a debug warning and the
                // arrowhead is set for any shape type.
                if (shape.getShapeType() != 20) {
                    Debug.ASSERT(!Debug.DEBUG, "shape line type이 아닙니다.", true);
                }
                lineFormat.setStartArrowHead(1);
                break;

            // dpaendsol - solid arrow at the end of the line
            case 324:
                if (shape.getShapeType() != 20) {
                    Debug.ASSERT(!Debug.DEBUG, "shape line type이 아닙니다.", true);
                }
                lineFormat.setEndArrowHead(1);
                break;

            /******************************************************
         * POSITION FORMAT Control Words
         ******************************************************/
            // dobxcolumn
            case 306:
                positionFormat.setPositionHorizontalRelative(2);
                break;

            // dobxmargin
            case 307:
                positionFormat.setPositionHorizontalRelative(0);
                break;

            // dobxpage
            case 308:
                positionFormat.setPositionHorizontalRelative(1);
                break;

            // dobymargin
            case 309:
                positionFormat.setPositionVerticalRelative(0);
                break;

            // dobypage
            case 310:
                positionFormat.setPositionVerticalRelative(1);
                break;

            // dobypara
            case 311:
                positionFormat.setPositionVerticalRelative(2);
                break;

            // dolock - locks the anchor
            case 317:
                extraFormat.setAnchorlock(true);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    public final boolean handleControlWord(ControlWord __control, int __param)
    {
        // Each arrow size switch maps the parameter 1, 2, 3 to 0, 1, 2; for example dpastartl 2
        // becomes start arrow length 1.
        int rtfValue;
        boolean handled = true;

        switch (__control.getKey()) {
            // dpfillfgcb - fill foreground color, blue
            case 360:
                dpfillfgcb = __param;
                break;

            // dpfillfgcg - fill foreground color, green
            case 361:
                dpfillfgcg = __param;
                break;

            // dpfillfgcr - fill foreground color, red
            case 362:
                dpfillfgcr = __param;
                break;

            // dpfillbgcb - fill background color, blue
            case 355:
                dpfillbgcb = __param;
                break;

            // dpfillbgcg - fill background color, green
            case 356:
                dpfillbgcg = __param;
                break;

            // dpfillbgcr - fill background color, red
            case 357:
                dpfillbgcr = __param;
                break;

            // dplinecob - Specifies blue value for the color of the object´s line
            case 368:
                dplinecob = __param;
                break;

            // dplinecog - Specifies green value for the color of the object´s line
            case 369:
                dplinecog = __param;
                break;

            // dplinecor - Specifies red value for the color of the object´s line
            case 370:
                dplinecor = __param;
                break;

            // dplinew - Specifies width of the object´s line
            case 379: {
                // The width parameter is passed through Converter before it is stored as the line
                // width.
                lineFormat.setWidth(Converter.convert(0, __param, 1));
                break;
            }

            // dpastartl - Specifies the length of an arrow pointing to the beginning of a line
            case 330:
                switch (__param) {
                    case 1: rtfValue = 0; break;
                    case 2: rtfValue = 1; break;
                    case 3: rtfValue = 2; break;
                    default:
                        rtfValue = 0;
                        Debug.ASSERT(!Debug.DEBUG
                                , "shape line start arrow length의 값이 잘못되었습니다. (parameter : " + __param + ")"
                                , true);
                        // For any parameter other than 1 to 3 the arrow size is left unset and
                        // false is returned, so the control word counts as unhandled.
                        handled = false;
                }
                if (handled) {
                    lineFormat.setStartArrowLength(rtfValue);
                }

                break;

            // dpaendl - Specifies the length of an arrow pointing to the end of a line
            case 323:
                switch (__param) {
                    case 1: rtfValue = 0; break;
                    case 2: rtfValue = 1; break;
                    case 3: rtfValue = 2; break;
                    default:
                        rtfValue = 0;
                        Debug.ASSERT(!Debug.DEBUG
                                , "shape line end arrow length의 값이 잘못되었습니다. (parameter : " + __param + ")"
                                , true);
                        handled = false;
                }
                if (handled) {
                    lineFormat.setEndArrowLength(rtfValue);
                }
                break;

            // dpastartw
            case 332:
                switch (__param) {
                    case 1: rtfValue = 0; break;
                    case 2: rtfValue = 1; break;
                    case 3: rtfValue = 2; break;
                    default:
                        rtfValue = 0;
                        Debug.ASSERT(!Debug.DEBUG
                                , "shape line end width 값이 잘못되었습니다. (parameter : " + __param + ")"
                                , true);
                        handled = false;
                }
                if (handled) {
                    lineFormat.setStartArrowWidth(rtfValue);
                }
                break;

            // dpaendw - Specifies the width of an arrow pointing to the end of a line
            case 325:
                switch (__param) {
                    case 1: rtfValue = 0; break;
                    case 2: rtfValue = 1; break;
                    case 3: rtfValue = 2; break;
                    default:
                        rtfValue = 0;
                        Debug.ASSERT(!Debug.DEBUG
                                , "shape line end width 값이 잘못되었습니다. (parameter : " + __param + ")"
                                , true);
                        handled = false;
                }
                if (handled) {
                    lineFormat.setEndArrowWidth(rtfValue);
                }
                break;

            // dpx - position
            case 398:
                // Position and size values are stored as given, with no unit conversion.
                wordClientBounds.setX(__param);
                break;

            // dpy - position
            case 400:
                wordClientBounds.setY(__param);
                break;

            // dpxsize
            case 399:
                wordClientBounds.setWidth(__param);
                break;

            // dpysize
            case 401:
                wordClientBounds.setHeight(__param);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.Destination#close()
     */
    public final void close()
    {
        // A color component that never appeared stays 0, so a missing fill or line color comes out
        // black. java.awt.Color throws IllegalArgumentException if a component lies outside 0 to
        // 255.
        fillFormat.setColor(new MSOColor(new Color(dpfillfgcr, dpfillfgcg, dpfillfgcb)));
        fillFormat.setSecondColor(new MSOColor(new Color(dpfillbgcr, dpfillbgcg, dpfillbgcb)));
        lineFormat.setColor(new MSOColor(new Color(dplinecor, dplinecog, dplinecob)));
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst#getShapeCapsule()
     */
    public final ImportShapeCapsule getShapeCapsule()
    {
        return shpCapsule;
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst#getDrawingAddableDst()
     */
    public final DrawingAddableDst getDrawingAddableDst()
    {
        return drawingAddableDst;
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst#setTextbox(com.tf.write.filter.xmlmodel.vml.V_textbox)
     */
    public final void setTextbox(V_textbox __textbox)
    {
        // No-op
    }
}
