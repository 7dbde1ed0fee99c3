package com.tf.common.imageutil.mf.gdi;

import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;

import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.StrokeAttr;

public final class AndroidExtGDIPen extends ExtGDIPen {
	private final String tag = "AndroidExtGDIPen";
	
	/**
	 * Constructor <br>
	 * 타입에 따른 펜의 구분은 존재하지 않으며 style의 patternstyle을 검사해 그 타입에 맞게 구성한다.
	 * 
	 * @param style
	 *            패턴 스타일
	 * @param width
	 *            펜의 두께
	 * @param brushStyle
	 *            브러시의 type
	 * @param color
	 *            선색
	 * @param hatch
	 *            해칭
	 * @param dashes
	 *            선의 width/space 관련 정보
	 */
	public AndroidExtGDIPen(int style, int width, int brushStyle, MFColor color, int hatch, float[] dashes) {
		super(style, width, brushStyle, color, hatch, dashes);
	}

	/**
	 * 지정하는 GDIState에 펜을 지정한다.
	 * 
	 * @param dc
	 *            적용할 dc
	 * @param state
	 *            dc에 적용할 state
	 */
	@Override
	public final void setSelectedBy(DrawingCanvas dc, GDIState state) {
		Paint androidPainter = (Paint) dc.getPainter();
		StrokeAttr stroke;
		
		// pen width mapped through the current state
		double width = state.mapWidth(this.width);
		
		// The style word packs the pen type, end cap and line join into separate bit fields.
		int style = this.style & 0xf0000; // pen type

		int pattern = this.style & 0xf; // line pattern
		int cap = this.style & 0xf00; // end cap
		int jointype = this.style & 0xf000; // line join
		
		Cap nativeCap = Cap.ROUND;
		Join nativeJoin = Join.ROUND;
		
		if (style != 0x10000) { // cosmetic pen
			// Cosmetic pens ignore the cap and join bits and take the shared cosmetic stroke
			// mapping.
			stroke = AndroidGDIPen.createStrokeAttr(pattern, width);
		} else {
			switch (cap) {
			case 0x100: // square
				nativeCap = Cap.SQUARE;
				break;
	
			case 0x200: // flat
				nativeCap = Cap.BUTT;
				break;
			}
	
			switch (jointype) {
			case 0x1000: // bevel
				nativeJoin = Join.BEVEL;
				break;
	
			case 0x2000: // miter
				nativeJoin = Join.MITER;
				break;
	
			}
	
			// Pattern 7 uses the dash array held by the pen; if it is null, a plain stroke
			// results.
			if (pattern == 7) { // user-defined dashes
				System.err.println("PenStyle : " + pattern);
				if (dash != null) {
					for (float f : dash) {
						(new Object[1])[0] = f;
					}
				}
				stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10, dash, 0);
			} else {
	
				// wide pens are drawn solid unless null or inside-frame
				style = width > 1 && pattern != 5 && pattern != 6 ? 0 : pattern;
				// A zero width is raised to 1 so the line stays visible.
				if (width == 0) {
					width = 1;
				}
				switch (style) {
				case 0: // solid
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10);
					break;

				case 1: // dash
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10, new float[] { 10, 8 }, 0);
					break;
	
				case 2: // dot
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10, new float[] { 2, 4 }, 0);
					break;
	
				case 3: // dash dot
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10, new float[] { 10, 8, 2, 8 }, 0);
					break;
	
				case 4: // dash dot dot
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 0, new float[] { 10, 4, 2, 4, 2, 4 }, 0);
					break;
	
				case 5: // null
					stroke = new StrokeAttr(1, nativeCap, nativeJoin, 10);
					break;
	
				case 6: // inside frame
					stroke = new StrokeAttr((float) width);
					break;
	
				default:
					// Unknown patterns are drawn as a solid stroke.
					stroke = new StrokeAttr((float) width, nativeCap, nativeJoin, 10);
				}
			}
			
		}
		
		androidPainter.setStrokeCap(stroke.cap);
		androidPainter.setStrokeJoin(stroke.join);
		androidPainter.setStrokeMiter(stroke.miterlimit);
		androidPainter.setStrokeWidth(stroke.width);
		androidPainter.setPathEffect(stroke.path_effect);
		
		if (this.brush != null) {
			this.brush.setSelectedBy(dc, state);
		}
		state.setPen(this);
	}

	/**
	 * deep clone for instance.
	 */
	@Override
	public final Object clone() {
		float[] copyDashes = null;
		// copy float array
		if ((dash != null) && (dash.length != 0)) {
			copyDashes = dash.clone();
		}

		// The width is cast back to int, so any fractional width is lost in the copy.
		return new AndroidExtGDIPen(style, (int) width, brushStyle, color, hatch, copyDashes);
	}

	/**
	 * Gets a returnable brush created from the brush type of pen object.
	 */
	@Override
	public final GDIBrush getBrush(int type) {
		GDIBrush returnedBrush = null;
		switch (type) {
		case 0: // solid
			returnedBrush = new AndroidGDIBrush(color);
			break;
		case 1: // null
			returnedBrush = new AndroidGDIBrush();
			break;
		case 2: // hatched
			returnedBrush = new AndroidGDIBrush(hatch, color);
			break;
		}
		// Returns null for any type other than 0, 1 or 2.
		return returnedBrush;
	}
}
