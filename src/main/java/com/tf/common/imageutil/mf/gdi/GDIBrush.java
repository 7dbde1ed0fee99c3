package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * A brush: solid (style 0), null (1), hatched (2) or with a pattern image (3).
 */
public abstract class GDIBrush<IMAGE> implements GDIObject {

	public static final int BS_SOLID = 0;
	public static final int BS_NULL = 1;
	public static final int BS_HATCHED = 2;
	public static final int BS_PATTERN = 3;

	protected int style;

	/** the hatch of a hatched brush (HS_HORIZONTAL ...) */
	protected int hatchStyle;

	protected MFColor color;

	protected IMAGE patternImg;

	/**
	 * A solid brush; a null color gives a null brush.
	 */
	public GDIBrush(MFColor color) {
		// A null color yields style BS_NULL, not a solid brush.
		this.style = (color == null) ? BS_NULL : BS_SOLID;
		this.color = color;
	}

	public GDIBrush(IMAGE pattern) {
		this.style = BS_PATTERN;
		// A pattern brush has no color, so getColor returns null.
		this.patternImg = pattern;
	}

	public GDIBrush(int hatch, MFColor color) {
		this.style = BS_HATCHED;
		this.hatchStyle = hatch;
		this.color = color;
	}

	/**
	 * A null brush.
	 */
	public GDIBrush() {
		// Color and pattern stay null.
		this.style = BS_NULL;
	}

	public final int getStyle() {
		return style;
	}

	public final boolean isNullBrush() {
		return style == BS_NULL;
	}

	public MFColor getColor() {
		return color;
	}

	public double getSize() {
		// Brushes have no size.
		return 0;
	}

	@Override
	public abstract Object clone();
}
