/*
 * Process-wide holder of the formatting state for the current shape selection, which callers set
 * and read through public fields. The "OK" flags tell whether a group of values, such as fill,
 * stroke, arrow, line or font, applies. The values beside each flag hold the shared settings, and
 * the alignment and bold or italic booleans mark which toggles are on.
 */
package com.tf.thinkdroid.calc.edit;

public final class SelectedShapeContext {
	private static SelectedShapeContext selectedShapeContext = null;

	/**
	 * Lazy singleton without synchronization, so all callers share one mutable instance and see
	 * each other's writes.
	 */
	public static SelectedShapeContext getInstance() {
		if (selectedShapeContext == null) {
			selectedShapeContext = new SelectedShapeContext();
		}
		return selectedShapeContext;
	}

	public boolean isMultipleShape;
	public boolean existPicture;
	
	// Fill ..
	public boolean isFillOK;
	/**
	 * Integer instead of int, so color and style values can be left null.
	 */
	public Integer fillColor;
	
	// Stroke ..
	public boolean isStrokeOK;
	public Integer lineDashStyle;
	public Integer lineFillColor;
	/**
	 * Kept as String instead of a number, as minFontSize is below.
	 */
	public String minLineWidth;
	
	// Line End Style, Arrow Style..
	public boolean isArrowOk;
	public int lineEndStyle;
	
	// Line
	public boolean line_width_thicker;
	public boolean line_width_thinner;
	public boolean isLineFillOk;
	
	// Font ..
	public boolean isFontOK;
	public String fontName;
	public String minFontSize;
	public Integer fontColor;
	public boolean font_bold;
	public boolean font_italic;
	public boolean font_underline;
	public boolean font_subscript;
	public boolean font_superscript;
	public boolean font_strike;

	public boolean font_h_align_left;
	public boolean font_h_align_middle;
	public boolean font_h_align_right;
	
	public boolean font_v_align_top;
	public boolean font_v_align_center;
	public boolean font_v_align_bottom;
	
	public boolean font_plus;
	public boolean font_minus;
}
