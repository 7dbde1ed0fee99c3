/*
 * Sets the line color and opacity of the shapes targeted by the action, or removes their line when
 * opacity is zero or less. One LineFormat is built per call and set on each target that
 * ShapeTypeUtils.canHaveStroke accepts; other targets keep their line.
 */
package com.tf.thinkdroid.calc.edit.action;

import java.util.Iterator;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 도형그리기의 선 색을 설정
 */
public final class FormatShapeLineColor extends AbstractFormatShapeColor {

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeLineColor(TFActivity context, int actionId) {
        super(context, R.id.calc_act_format_shape_line_color);
    }

    /**
     * 지정한 색깔로 변경
     * @param color 색깔
     * @param opacity 투명도
     */
	@Override
    protected final void applyColor(MSOColor color, float opacity) {
    	LineFormat lineFormat = new LineFormat(false);
		// Opacity above zero gives a stroked format of type 0 with the given color. Zero or
		// negative opacity gives an unstroked format and ignores the color.
		if (opacity > 0) {
			lineFormat.setStroked(true);
			lineFormat.setType(0);
			lineFormat.setColor(color);
			lineFormat.setOpacity(opacity);
		} else {
			lineFormat.setStroked(false);
		}

        Iterator<IShape> shapes = getTargets().iterator();
		while (shapes.hasNext()) {
			IShape shape = shapes.next();
			if (ShapeTypeUtils.canHaveStroke(shape)) {
				shape.setLineFormat(lineFormat);
			}
		}
	}
}
