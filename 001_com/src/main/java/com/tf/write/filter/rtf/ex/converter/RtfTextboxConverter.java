/*
 * Turns a text box element into shape text attached to the writer's current shape. The text box
 * carries no properties of its own, so the property methods and initForNext do nothing.
 * convertElement returns null when there is no current shape or when the shape is not an RtfShape,
 * such as a group shape or an inline picture. Otherwise it returns the shape text created by that
 * shape's instruction.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShape;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeText;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;

/**
 * text box element를 읽고 shpTxt를 생성시킨다. textbox는 shpText가 담겨지는 container역할만 하고,
 * 실제 내부 처리는 안한다.
 */
public class RtfTextboxConverter extends RtfConverter {
    public RtfTextboxConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    public RtfTextboxConverter(RtfWriter rtfWriter, RtfProperties oProps) {
        super(rtfWriter, oProps);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
        RtfShapeText shapetxt = null;
        ShapeElement currentShape = rtfWriter.getCurrentShape();

        // With no shape, shapetxt stays null and the element produces nothing.
        if (currentShape == null) { // 현재 shape가 없으면 text box를 만들지 않음.
        } else if (currentShape instanceof RtfShape) {
            shapetxt = ((RtfShape) currentShape).getInstruction().createShptxt();
        } else {
            // group shape이거나 inline picture인 경우
            TFLog.debug(TFLog.Category.WRITE, "group shape or inline picture에는 text box를 추가할 수 없습니다.");
        }

        return shapetxt;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfProperties convertProperties(Properties properties) {
        // Text box properties are never converted, so callers get null rather than a property set.
        return null;
    }

    @Override
    public boolean convertOneAttribute(int attrType, Object value) {
        return false;
    }

    @Override
    public void initForNext() {
        return;
    }
}
