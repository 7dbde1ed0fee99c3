package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * An extended pen: a pen type, end cap and join in the style, a brush for the line and
 * user dashes.
 */
public abstract class ExtGDIPen extends GDIPen {

	protected double width;

	protected int brushStyle;

	protected int hatch;

	protected float[] dash;

	/** the brush the line is drawn with, or null */
	protected GDIBrush brush;

	public ExtGDIPen(int style, int width, int brushStyle, MFColor color, int hatch, float[] dashes) {
		// The int width is kept both as the base thickness and as width, which getSize returns.
		super(style, width, color);
		this.width = width;
		this.brushStyle = brushStyle;
		this.hatch = hatch;
		this.dash = dashes;
		// Called from the constructor, so a subclass override runs before the subclass's own
		// fields are initialised.
		this.brush = getBrush(brushStyle);
	}

	/**
	 * @return a brush of the type (0 solid, 1 null, 2 hatched) in the pen's color, or null
	 */
	public abstract GDIBrush getBrush(int type);

	@Override
	public boolean isNullPen() {
		// A pen whose brush is null draws nothing, just like a PS_NULL style.
		return ((style & 0xF) == PS_NULL) || brushStyle == GDIBrush.BS_NULL;
	}

	@Override
	public double getSize() {
		return width;
	}
}
