/*
 * Sets the dash pattern and end cap of the target shapes' lines from a style number fixed at
 * construction. doShapeAction maps lineStyle 0 to 7 to a dash style and end cap code and builds
 * one stroked LineFormat. It sets that format on each target that can have a stroke and whose line
 * is already stroked. Other style numbers change nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import java.util.Iterator;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 도형그리기의 선 종류를 설정
 */
public final class FormatShapeLineStyle extends AbstractFormatShape {
    private int lineStyle;

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeLineStyle(TFActivity activity, int actionId, int lineStyle) {
        super(activity, R.id.calc_act_format_shape_line_style);
        this.lineStyle = lineStyle;
    }

    /** {@inheritDoc} */
    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
		// The end cap defaults to 2 and only case 1 changes it, to 0. That is the only difference
		// between case 1 and case 2, which share dash style 2.
		int dashStyle = 0;
		int endCapStyle = 2;
		
		switch (lineStyle) {
		case 0:
			// 직선
			dashStyle = 0;
			break;

		case 1:
			// 점선
			dashStyle = 2;
			endCapStyle = 0;
			break;

		case 2:
			// 사각점
			dashStyle = 2;
			endCapStyle = 2;
			break;

		case 3:
			// 파선
			dashStyle = 6;
			break;

		case 4:
			// 일점쇄선
			dashStyle = 8;
			break;

		case 5:
			dashStyle = 7;
			break;

		case 6:
			dashStyle = 9;
			break;

		case 7:
			dashStyle = 10;
			break;
			
		default:
			dashStyle = -1;
			endCapStyle = -1;
			break;
		}
		
		if (dashStyle != -1) {
			LineFormat lineFormat = new LineFormat();
			lineFormat.setStroked(true);
			lineFormat.setDashStyle(dashStyle);
			lineFormat.setEndCapStyle(endCapStyle);
			
			Iterator<IShape> shapes = getTargets().iterator();
			while (shapes.hasNext()) {
				IShape shape = shapes.next();
				if (ShapeTypeUtils.canHaveStroke(shape)) {
					LineFormat shapeLineFmt = shape.getLineFormat();
					// Unstroked lines stay unstroked, so choosing a dash style never draws a line
					// where there was none.
					if (shapeLineFmt.isStroked()) {
						shape.setLineFormat(lineFormat);
					}
				}
			}
		}
	}
}
