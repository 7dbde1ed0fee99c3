/*
 * Applies a GDI pen to an Android Paint. setSelectedBy maps the pen's width through the state and
 * builds a StrokeAttr from style and width with createStrokeAttr. It then copies cap, join, miter,
 * width and dash effect onto the painter and records the pen in the state. createStrokeAttr is
 * static, so extended pens reuse this cosmetic mapping.
 */
package com.tf.common.imageutil.mf.gdi;

import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;

import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.StrokeAttr;

public final class AndroidGDIPen extends GDIPen {

	StrokeAttr stroke;

	public AndroidGDIPen(int style, double width, MFColor c) {
		super(style, width, c);
	}

	@Override
	public final void setSelectedBy(DrawingCanvas dc, GDIState state) {
		// A null pen takes the currently selected brush's color before the painter color is set.
		if (this.isNullPen()) {
			this.color = state.getBrush().getColor();
		}
		Paint androidPainter = (Paint) dc.getPainter();
		// Width comes from getWidth(state), so the stroke is rebuilt on every selection.
		stroke = createStrokeAttr(this.getStyle(), this.getWidth(state));

		androidPainter.setColor(this.color.argb());
		androidPainter.setStrokeCap(stroke.cap);
		androidPainter.setStrokeJoin(stroke.join);
		androidPainter.setStrokeMiter(stroke.miterlimit);
		androidPainter.setStrokeWidth(stroke.width);
		androidPainter.setPathEffect(stroke.path_effect);

		state.setPen(this);
	}

	public final static StrokeAttr createStrokeAttr(int style, double width) {
		// wide pens are drawn solid unless null (5) or inside-frame (6)
		if (width > 1 && style != 5 && style != 6) {
			// Example: width 3 with style 2 (dot) becomes style 0, a solid 3-wide line, while null
			// and inside-frame keep their style.
			style = 0;
		}

		/**
		 * <pre>
		 * If the pen is a cosmetic pen,
		 * the x-coordinates and the y-coordinates of this width must be the same. 
		 * </pre>
		 */
		if (width < 0)
			width = width * -1;

		
		StrokeAttr stroke = null;
		switch (style) {

		case 0: // solid
			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10);
			break;

		case 1: //-------

			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10, new float[] { 10, 8 }, 0);
			break;

		case 2: //.......

			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10, new float[] { 2, 4 }, 0);
			break;

		case 3: //_._._

			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10, new float[] { 10, 8, 2, 8 }, 0);
			break;

		case 4: //_.._..

			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 0, new float[] { 10, 4, 2, 4, 2, 4 }, 0);
			break;

		case 5: // null

			// A null pen strokes 1 wide regardless of the requested width.
			stroke = new StrokeAttr(1, Cap.ROUND, Join.MITER, 10);
			break;

		case 6: // inside frame
			stroke = new StrokeAttr((float) width);
			break;

		case 8: // alternate, drawn solid
			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10);
			break;

		default:
			// Unsupported styles are drawn solid.
			System.err.println("Not supported pen, type " + style);
			stroke = new StrokeAttr((float) width, Cap.ROUND, Join.MITER, 10);
		}

		return stroke;
	}

	@Override
	public final Object clone() {
		// The clone gets its own color object but shares the stroke attributes.
		AndroidGDIPen pen = new AndroidGDIPen(style, thickness, new MFColor(this.color.argb()));
		pen.stroke = this.stroke;
		return pen;
	}
}
