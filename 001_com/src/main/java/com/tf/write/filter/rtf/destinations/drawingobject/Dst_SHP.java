/*
 * Builds one shape from an RTF shape group. The constructor creates an AutoShape inside the parent
 * destination's drawing container. The instruction group is handed to Dst_SHPINST with this object
 * as callback, and the result group is skipped. A text box may be passed back through setTextbox
 * while parsing. On close the shape is wrapped in a V_shape2 and added to the parent.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.Dst_IGNORE;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

public final class Dst_SHP extends Destination implements IShapeDst
{
    /** 드로잉 객체어 부착될 대상 객체 */
    private DrawingAddableDst drawingAddableDst;

    /**
     * If this is true, this text attached on the line in the paragraph.
     */
    private boolean isInLineShape;

    /** The newly created <code>IShape</code> object */
    private ImportShapeCapsule shapeCapsule;

    /**
     * The attached text box
     *
     */
    private V_textbox textbox;

    /**
     * Constructor
     *
     * @param __reader
     */
    public Dst_SHP(RTFReader __reader, DrawingAddableDst __addableDst, boolean __isInLineShape)
    {
        super(__reader);
        drawingAddableDst = __addableDst;
        isInLineShape = __isInLineShape;

        AutoShape sp = new AutoShape();
        // Ties the shape to the drawing container of the destination it will be added to.
        sp.setContainer(__addableDst.getDgContainer());
        shapeCapsule = new ImportShapeCapsule(sp);
    }

    public final boolean handleControlWord(ControlWord __control)
    {
        boolean handled = true;

        switch (__control.getKey()) {
            // shpinst
            case 1105:
            // Both keys open the same instruction destination. It gets the inline flag and this
            // object, so it can reach the capsule and call setTextbox.
            case 1109:
                reader.changeDestination(new Dst_SHPINST(reader, isInLineShape, this));
                break;

            // shprslt - 결과처리
            case 1111:
                // Everything in the result group is skipped.
                reader.changeDestination(new Dst_IGNORE(reader));
                break;

            default:
                // Returning false leaves the word to the caller.
                handled = false;
        }

        return handled;
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.Destination#close()
     */
    public final void close()
    {
        // create V_shape.
        IShape result = shapeCapsule.shape;
        // The numeric shape ID becomes the string identifier; e.g. ID 1025 gives "1025".
        V_shape2 vShape = new V_shape2(result, Long.toString(result.getShapeID()), isInLineShape);
        // Without a text box from setTextbox, vShape keeps its own _textbox value.
        if (textbox != null) {
            vShape._textbox = textbox;
        }
        // The object goes to the parent before the gradient settings are flushed from the
        // capsule's fill format.
        drawingAddableDst.addDrawingObject(vShape);

        // 그라디언트 속성을 설정한다.
        ShapeManager.flushGradient(shapeCapsule.fillFormat);
        // Debug builds print the finished shape to standard output.
        if (Debug.DEBUG) {
            System.out.println(result);
        }
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst#setTextbox(com.tf.write.filter.xmlmodel.vml.V_textbox)
     */
    public final void setTextbox(V_textbox __textbox)
    {
        // Only a call made before close reaches the V_shape2.
        textbox = __textbox;
    }

    // Call-Back
    public final ImportShapeCapsule getShapeCapsule()
    {
        return shapeCapsule;
    }

    // Call-Back
    public final DrawingAddableDst getDrawingAddableDst()
    {
        return drawingAddableDst;
    }
}
