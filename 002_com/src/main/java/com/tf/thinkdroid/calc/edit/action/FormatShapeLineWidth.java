/*
 * Changes the line width of the target shapes in one of three modes fixed at construction. Mode 0
 * sets a width typed by the user, mode 1 narrows each line by 0.25, and mode 2 widens it by 0.25
 * below a limit. In every mode, only targets that can have a stroke and whose line is already
 * stroked are changed. Any other mode value is only logged.
 */
package com.tf.thinkdroid.calc.edit.action;

import java.util.Iterator;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 도형그리기의 선 굵기를 설정
 */
public final class FormatShapeLineWidth extends AbstractFormatShape {
    private byte mode;

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeLineWidth(TFActivity activity, int actionId, byte lineWidthMode) {
        super(activity, R.id.calc_act_format_shape_line_width);
        this.mode = lineWidthMode;
    }

    /** {@inheritDoc} */
    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
		switch (mode) {
		case 0:
			// 직접 입력
			String result = (String) getExtraSelected(extras);
			// An entry that cannot be parsed leaves fResult at 0 and falls into the zero-width
			// branch, so "abc" is treated like "0".
			float fResult = 0.0f;
			try {
				fResult = Float.parseFloat(result);
			} catch (NumberFormatException exception) {
			}

			LineFormat lineFormat = new LineFormat();
			if (fResult > 0.0f) {
				lineFormat.setStroked(true);
				lineFormat.setWidth(fResult);
			} else {
				lineFormat.setWidth(0.0);
			}
			
			Iterator<IShape> shapes = getTargets().iterator();
			while (shapes.hasNext()) {
				IShape shape = shapes.next();
				if (ShapeTypeUtils.canHaveStroke(shape)) {
					LineFormat shapeLineFmt = shape.getLineFormat();
					if (shapeLineFmt.isStroked()) {
						shape.setLineFormat(lineFormat);
					}
				}
			}
			break;
		case 1:
			Iterator<IShape> shapes2 = getTargets().iterator();
			while (shapes2.hasNext()) {
				IShape shape = shapes2.next();
				if (ShapeTypeUtils.canHaveStroke(shape)) {
					LineFormat shapeLineFmt = shape.getLineFormat();
					if (shapeLineFmt.isStroked()) {
						// Only a positive width is narrowed, so 1.0 becomes 0.75. A width of 0
						// stays 0, and setStroked is then not called on the new format.
						double width = shapeLineFmt.getWidth();
						if (width > 0) {
							width -= 0.25;
						}
						if (shapeLineFmt.isConstant()) {
							new LineFormat();
						}
						lineFormat = new LineFormat();
						lineFormat.setWidth(width);
						if (width > 0) {
							lineFormat.setStroked(true);
						}
						lineFormat.setWidth(width);
						shape.setLineFormat(lineFormat);
					}
				}
			}
			break;
		case 2:
			Iterator<IShape> shapes3 = getTargets().iterator();
			while (shapes3.hasNext()) {
				IShape shape = shapes3.next();
				if (ShapeTypeUtils.canHaveStroke(shape)) {
					LineFormat shapeLineFmt = shape.getLineFormat();
					if (shapeLineFmt.isStroked()) {
						shapeLineFmt = (LineFormat) shape.getLineFormat().copyFormat();
						double width = 0.0d;
						// A constant line format counts as width 0, so widening it starts at 0.25.
						if (shapeLineFmt.isConstant() == false) {
							width = shapeLineFmt.getWidth();
						}
						// Widths of 32 or more are left unchanged, and anything below gains 0.25,
						// so 31.9 becomes 32.15.
						if (width < 32) {
							width += 0.25;
							shapeLineFmt = new LineFormat();
							shapeLineFmt.setWidth(width);
							shapeLineFmt.setStroked(true);
							shapeLineFmt.setWidth(width);
							shape.setLineFormat(shapeLineFmt);
						}
					}
				}
			}
			break;
		default: 
			TFLog.warn(TFLog.Category.CALC, "FormatShapeLineWidth has invalid " +
					"mode value. - " + mode);
			break;
		}
	}
}
