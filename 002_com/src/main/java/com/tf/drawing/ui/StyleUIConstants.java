/*
 * Shared sizes, colors and factors for style icons and shadow defaults; StyleUIUtil implements the
 * interface so its shadow lookups use these names unqualified.
 */
package com.tf.drawing.ui;

import com.tf.drawing.MSOColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;

public interface StyleUIConstants {
	
	/**
	 * Each Dimension is one shared mutable instance; build a new one rather than changing its
	 * width or height.
	 */
	public static final Dimension ICONSIZE_LINESTYLE = 
		new Dimension(132, 16);
	public static final Dimension ICONSIZE_DASHSTYLE = 
		new Dimension(105, 16);
	public static final Dimension ICONSIZE_TABLEDASHSTYLE =
		new Dimension(125, 20);
	public static final Dimension ICONSIZE_ARROWSTYLE =
		new Dimension(105, 16);
	public static final Dimension ICONSIZE_SHADOWSTYLE =
		new Dimension(45, 52);
	public static final Dimension ICONSIZE_BORDERSTYLE =
		new Dimension(45, 52);
	public static final Dimension ICONSIZE_NEONSTYLE =
		new Dimension(45, 45);
	public static final Dimension ICONSIZE_REFLECTIONSTYLE =
		new Dimension(45, 65);
	public static final Dimension ICONSIZE_GRADATIONSTYLE =
		new Dimension(42, 42);
	public static final Dimension ICONSIZE_TEXTURESTYLE =
		new Dimension(42, 42);
	public static final Dimension ICONSIZE_PICTUREREFLECTIONSTYLE =
		new Dimension(45, 65);
	public static final Dimension ICONSIZE_BEGINARROWSTYLE =
		new Dimension(30, 29);
	public static final Dimension ICONSIZE_ENDARROWSTYLE =
		new Dimension(30, 29);
	public static final Dimension ICONSIZE_BEGINARROWSIZE =
		new Dimension(30, 29);
	public static final Dimension ICONSIZE_ENDARROWSIZE =
		new Dimension(30, 29);
	public static final Dimension ICONSIZE_RECOLORSTYLE =
		new Dimension(45, 45);
	public static final Dimension ICONSIZE_BRIGHTNESSSTYLE =
		new Dimension(45, 52);
	public static final Dimension ICONSIZE_CONTRASTSTYLE =
		new Dimension(45, 52);
	public static final Dimension ICONSIZE_TEXTFLOWSTYLE = 
		new Dimension(45, 35);
	public static final Dimension ICONPADDINGSIZE = 
		new Dimension(2, 2);
	/**
	 * Follows the platform's system color scheme rather than a fixed RGB value.
	 */
	public static final Color ICONCOLOR_ENABLED =
		SystemColor.activeCaptionText;
	public static final Color ICONCOLOR_DISABLED =
		SystemColor.inactiveCaptionText;
	/**
	 * Mid grey, R=G=B=128; StyleUIUtil returns it for every shadow style except 17 and 18.
	 */
	public static final MSOColor SHADOWCOLOR_DEFAULT =
		new MSOColor(new Color(0x00808080));
	public static final MSOColor SHADOWCOLOR_ENGRAVE =
		new MSOColor(0x109901f1);
	public static final MSOColor SHADOWHIGHLIGHT_NORMAL =
		new MSOColor(0x106603f3);
	/**
	 * Light grey, R=G=B=203; StyleUIUtil uses it as the highlight for styles other than 13, 17 and
	 * 18.
	 */
	public static final MSOColor SHADOWHIGHLIGHT_DEFAULT =
		new MSOColor(new Color(0x00cbcbcb));
	/**
	 * About 0.866; StyleUIUtil returns it as the Y-to-X shadow factor for styles 3, 4, 7 and 8,
	 * negated for 4 and 8.
	 */
	public static final double SKEWFACTOR_ROOT3_PER2 = 
		Math.sqrt(3) / 2.0;
	/**
	 * About 1.414; used the same way for styles 11, 12, 15 and 16, negated for 12 and 16.
	 */
	public static final double SKEWFACTOR_ROOT2 = 
		Math.sqrt(2.0);
}
