/*
 * Fills the shapes targeted by the action with a chosen color and opacity, or removes their fill
 * when opacity is zero or less. One FillFormat is built per call and set on each target that
 * ShapeTypeUtils.canHaveFill accepts; other targets keep their fill.
 */
package com.tf.thinkdroid.calc.edit.action;

import java.util.Iterator;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 도형의 채우기 색깔을 설정
 */
public final class FormatShapeFillColor extends AbstractFormatShapeColor {

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeFillColor(TFActivity context, int actionId) {
        super(context, R.id.calc_act_format_shape_fill_color);
    }
    
    /**
     * 지정한 색깔로 도형을 칠함
     * @param color 색깔
     * @param opacity 투명도
     */
    @Override
    protected final void applyColor(MSOColor color, float opacity) {
    	FillFormat fillFormat = new FillFormat(false);
		// Opacity above zero gives a filled format of type 0 with the given color. Zero or
		// negative opacity gives an unfilled format and ignores the color.
		if (opacity > 0) {
			fillFormat.setFilled(true);
			fillFormat.setType(0);
			fillFormat.setColor(color);
			fillFormat.setOpacity(opacity);
		} else {
			fillFormat.setFilled(false);
		}

        Iterator<IShape> shapes = getTargets().iterator();
		while (shapes.hasNext()) {
			IShape shape = shapes.next();
			if (ShapeTypeUtils.canHaveFill(shape)) {
				shape.setFillFormat(fillFormat);
			}
		}
	}
}
