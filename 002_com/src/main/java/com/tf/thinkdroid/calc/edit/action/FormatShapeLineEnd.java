/*
 * Sets the arrowheads at both ends of the target shapes' lines from a style number fixed at
 * construction. doShapeAction maps lineEndStyle 0 to 10 to a pair of start and end arrowhead codes
 * and builds one stroked LineFormat carrying them. It sets that format on each target that can
 * have an arrow and whose current line is stroked. Style numbers outside 0 to 10 change nothing.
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
 * 도형그리기의 화살표 종류를 설정
 */
public final class FormatShapeLineEnd extends AbstractFormatShape {
    /**
     * The caller's style number; only 0 to 10 are mapped in doShapeAction.
     */
    private byte lineEndStyle;

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeLineEnd(TFActivity activity, int actionId, byte lineEndStyle) {
        super(activity, R.id.calc_act_format_shape_line_end);
        this.lineEndStyle = lineEndStyle;
    }

    /** {@inheritDoc} */
    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
		// Defaults are start 5 and end 0, and each case overrides only what differs. For example,
		// case 2 keeps both defaults and case 3 only sets the end to 5.
		int endArrowhead = 0;
		int startArrowhead = 5;
		
		switch (lineEndStyle) {
		case 0:
			// 양쪽 모두 화살표 없음
			startArrowhead = 0;
			break;

		case 1:
			// 오른쪽에 화살표 있음
			startArrowhead = 0;
			endArrowhead = 5;
			break;

		case 2:
			// 왼쪽에 화살표 있음
			break;

		case 3:
			// 양쪽 모두 화살표 있음
			endArrowhead = 5;
			break;

		case 4:
			startArrowhead = 0;
			endArrowhead = 1;
			break;

		case 5:
			startArrowhead = 1;
			break;

		case 6:
			endArrowhead = 1;
			startArrowhead = 1;
			break;

		case 7:
			endArrowhead = 1;
			startArrowhead = 3;
			break;

		case 8:
			endArrowhead = 1;
			startArrowhead = 4;
			break;

		case 9:
			endArrowhead = 3;
			startArrowhead = 3;
			break;

		case 10:
			endArrowhead = 4;
			startArrowhead = 4;
			break;
			
		default:
			// -1 in both codes marks an unknown style and skips the update below.
			endArrowhead= -1;
			startArrowhead = -1;
			break;
		}

		if (startArrowhead != -1 || endArrowhead != -1) {
			LineFormat lineFormat = new LineFormat();
			lineFormat.setStroked(true);
			lineFormat.setStartArrowHead(startArrowhead);
			lineFormat.setEndArrowHead(endArrowhead);
			
			Iterator<IShape> shapes = getTargets().iterator();
			while (shapes.hasNext()) {
				IShape shape = shapes.next();
				if (ShapeTypeUtils.canHaveArrow(shape)) {
					LineFormat shapeLineFmt = shape.getLineFormat();
					// Shapes whose line is not stroked are left as they are instead of gaining a
					// line with arrows.
					if (shapeLineFmt.isStroked()) {
						shape.setLineFormat(lineFormat);
					}
				}
			}
		}
	}
}
