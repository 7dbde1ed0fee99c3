package com.tf.common.imageutil.mf.gdi;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * GDIFont implementation for android platform.
 * 
 */
public final class AndroidGDIFont extends GDIFont {
	/**
	 * android painter for glyph drawing
	 */
	Paint fntPaint = new Paint();
	/** for draw glyph */
	Typeface font;

	/**
	 * Constructor. the parameters are defined by LOGFONTW.
	 */
	public AndroidGDIFont(int height, int width, int angle, int weight, boolean bItalic, boolean bUnderline,
			boolean bStrikeout, int charset, byte pitchAndFamily, String faceName) {
		
		super(height, width, angle, weight, bItalic, bUnderline, bStrikeout, charset, pitchAndFamily, faceName);
		
		int style = 0;
		if (this.useItalic) {
			style |= Typeface.ITALIC;
		}
		
		// heavier than normal (400) is bold
		if (this.weight > 400) {
			// Adding BOLD after ITALIC gives the combined bold-italic style value.
			style += Typeface.BOLD;
		}
		
		font = Typeface.create(faceName, style);
	}

	/**
	 * run set operation
	 * 
	 * java side result : bound to state
	 */
	@Override
	public final void setSelectedBy(DrawingCanvas dc, GDIState state) {
		Paint androidPainter = ((Paint) dc.getPainter());
		// Replaces the font's own Paint with the canvas painter, so later size queries read the
		// shared painter.
		fntPaint = androidPainter;
		this.fntPaint.setTypeface(font);
		
		// The raw height is used as the pixel text size without mapping; a negative height sets a
		// negative size.
		this.fntPaint.setTextSize(this.height);//This is normally pixel in android.
		
		state.setFont(this);

	}

	@Override
	public final int getLineWidth() {
		//TODO for positional accuracy
		return (int) (fntPaint.getTextSize() / 14) + 1;
	}

	/**
	 * provides deep copy ==> now just simple copy
	 */
	@Override
	public final Object clone() {
		return new AndroidGDIFont(height, fontWidth, angle, (int) weight, useItalic, isUseUnderline(), isUseStrikeout(), charset,
				familyAndPitch, fontName);
	}

	@Override
	protected final int getFontSize() {
		return (int)this.fntPaint.getTextSize();
	}

}
