package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * A pen: style (PS_SOLID 0, PS_DASH 1, PS_DOT 2, PS_DASHDOT 3, PS_DASHDOTDOT 4, PS_NULL 5,
 * PS_INSIDEFRAME 6 in the low bits), width in logical units and color.
 */
public abstract class GDIPen implements GDIObject {

	public static final int PS_NULL = 5;

	protected int style;

	protected double thickness;

	protected MFColor color;

	public GDIPen(int style, double width, MFColor color) {
		this.style = style;
		this.thickness = width;
		this.color = color;
	}

	/**
	 * @return the line pattern of the style
	 */
	public int getStyle() {
		// Only the low 4 bits are the pattern, and higher style bits are masked off; 0x00010001
		// gives 1.
		return style & 0xF;
	}

	/**
	 * @return the width mapped to device units by the state
	 */
	public double getWidth(GDIState state) {
		// thickness is in logical units, and converting it is left to the state.
		return state.mapWidth(thickness);
	}

	public boolean isNullPen() {
		return (style & 0xF) == PS_NULL;
	}

	public MFColor getColor() {
		return color;
	}

	public double getSize() {
		// The width as it was given, in logical units and unmapped.
		return thickness;
	}

	@Override
	public abstract Object clone();
}
