package com.tf.common.imageutil.mf.gdi;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.tf.common.imageutil.mf.data.MFColor;

public final class AndroidGDIBrush extends GDIBrush<Bitmap> {

	/**
	 * Constructor. Color helper constructor.<br>
	 * 
	 * @param c
	 *            브러쉬로 사용할 색
	 * @see MFColor
	 */
	public AndroidGDIBrush(MFColor c) {
		super(c);
	}

	/**
	 * Constructor. Pattern helper constructor
	 * 
	 * @param pattern
	 *            브러쉬로 사용할 패턴
	 */
	public AndroidGDIBrush(Bitmap pattern) {
		super(pattern);
	}

	/**
	 * 
	 * Constructor. Hatch helper constructor
	 * 
	 * @param hatch
	 *            브러쉬로 사용할 해치의 스타일
	 * @param c
	 *            브러쉬로 사용할 색
	 */
	public AndroidGDIBrush(int hatch, MFColor c) {
		super(hatch, c);
	}

	/**
	 * Parameter less constructor
	 */
	public AndroidGDIBrush() {
		super();
	}

	/**
	 * set and remember a brush
	 */
	@Override
	public final void setSelectedBy(DrawingCanvas dc, GDIState state) {
		Paint androidPainter = ((Paint) dc.getPainter());

		if (style == 2) { // hatched
			// The hatch bitmap depends on the state's background mode and color and the brush color;
			// a cached tile is reused only when these match.
			pattern = createHatchBitmap(hatchStyle, state);
		} else if (style == 3) { // pattern
			Object patternImg = this.patternImg;
		}

		switch (style) {
		case 0: // solid
			if(this.color != null) {
				androidPainter.setStyle(Paint.Style.FILL);
				androidPainter.setShader(null);
				androidPainter.setColor(this.color.argb());
			}
			break;

		case 1: // null
			// A null brush paints with fully transparent color 0.
			androidPainter.setShader(null);
			androidPainter.setColor(0); //지정된 색이 없으면 투명한색(0x00000000)으로 칠한다.
			break;

		default:
			// Pattern brushes of style 3 never set the pattern here, so they install no shader.
			if(pattern != null){
				androidPainter.setShader(pattern);
			}
			break;
		}
		state.setBrush(this);
	}

	private BitmapShader pattern;
	
	/**
	 * The cache is static and indexed by hatch type; each entry is reused only while its
	 * background and hatch colors match those recorded in hatchKeys.
	 */
	private static BitmapShader[] hatches = new BitmapShader[6];
	private static int[][] hatchKeys = new int[6][2];

	private BitmapShader createHatchBitmap(int type, GDIState state) {
		// Types outside 0..5 yield null, so the default branch of setSelectedBy sets no shader.
		if (type < 0 || type > 5) {
			return null;
		}
		
		//cached 패턴이 있다면 즉시 반환한다.
		int bkKey = state.getBKMode() == 2 ? state.getBKColor().argb() : 0;
		int fgKey = this.color.argb();
		if (hatches[type] != null && hatchKeys[type][0] == bkKey && hatchKeys[type][1] == fgKey) {
			return hatches[type];
		}
		
		// hatch size is 8 * 8
		Bitmap hatch = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(hatch);
		
		Paint hatchPen = new Paint();
		if (state.getBKMode() == 2) { // opaque background
			hatchPen.setColor(state.getBKColor().argb());
		} else {
			hatchPen.setColor(0);
		}
		
		// The 8x8 tile is filled first with the opaque background color or transparent, then the
		// hatch lines are drawn over it.
		cv.drawRect(0, 0, 8, 8, hatchPen);
		hatchPen.setColor(this.color.argb());
		switch (type) {
		// Horizontal
		case 0:
			cv.drawLine(0, 3, 8, 3, hatchPen);
			break;

		// Vertical
		case 1:
			cv.drawLine(3, 0, 3, 8, hatchPen);
			break;

		// \\\\\\
		case 2:
			cv.drawLine(0, 0, 8, 8, hatchPen);
			break;

		// //////
		case 3:
			cv.drawLine(0, 7, 7, 0, hatchPen);
			break;

		// +
		case 4:
			cv.drawLine(3, 0, 3, 8, hatchPen);
			cv.drawLine(0, 3, 8, 3, hatchPen);
			break;

		// X
		case 5:
			cv.drawLine(0, 0, 8, 8, hatchPen);
			cv.drawLine(0, 7, 7, 0, hatchPen);
			break;
		}
		
		hatches[type] = new BitmapShader(hatch, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		hatchKeys[type][0] = bkKey;
		hatchKeys[type][1] = fgKey;
		
		return hatches[type];
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("GDIBrush: [");
		sb.append("Color:").append(color);
		sb.append("\tStyle:").append(style);
		sb.append("\tHatch:").append(hatchStyle);
		sb.append("\tPattern:").append(pattern);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * provides deep copy
	 */
	@Override
	public final Object clone() {

		AndroidGDIBrush brushClone = new AndroidGDIBrush();
		brushClone.style = this.style;
		brushClone.hatchStyle = this.hatchStyle;
		if (this.color != null) {
			brushClone.color = new MFColor(this.color.argb());
		} else {
			// A null color is cloned as white, so the clone is not identical to its source.
			brushClone.color = MFColor.white;
		}
		// The shader and pattern image are shared with the source, not copied.
		brushClone.pattern = this.pattern;
		brushClone.patternImg = this.patternImg;

		return brushClone;
	}
}
