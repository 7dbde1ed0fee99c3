/*
 * Defines each line-end style by an integer type code, with two float parameters and a shape built
 * once as a path in a one-by-one unit system. The triangle and stealth shapes have their tip at
 * the origin and extend toward negative x. get maps a stored type code back to its style.
 */
package com.lordedor.android.pdf;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

/**
 * Line end style.
 */
enum LineEndStyle {
	NONE(0, 0, 0),
	TRIANGLE(1, 0.9F, 1),
	STEALTH(2, 0.5F, 0.5F),
	DIAMOND(3, 0, 0.5F),
	OVAL(4, 0, 0.5F),
	ARROW(5, 0.5F, 0.1F);

	final int type; // style type value
	final float cp;
	final float tp;

	// Generate path in square coordinate system of 1*1 size.
	final GeneralPath path;

	private LineEndStyle(int type, float cp, float tp) {
		this.type = type;
		this.cp = cp;
		this.tp = tp;

		// Default shares case 0, so any code outside 1 to 5 leaves path null, just as NONE does.
		switch (type) {
			default:
			case 0:
				path = null;
				break;
			case 1:
				path = new GeneralPath();
				path.moveTo(0, 0);
				path.lineTo(-1, 0.5f);
				path.lineTo(-1, -0.5f);
				path.closePath();
				break;

			case 2:
				path = new GeneralPath();
				path.moveTo(0, 0);
				path.lineTo(-1, 0.5f);
				path.lineTo(-0.5f, 0);
				path.lineTo(-1, -0.5f);
				path.closePath();
				break;

			case 3:
				path = new GeneralPath();
				path.moveTo(0.5f, 0);
				path.lineTo(0, 0.5f);
				path.lineTo(-0.5f, 0);
				path.lineTo(0, -0.5f);
				path.closePath();
				break;

			case 4:
				path = new GeneralPath();
				path.append(new Ellipse2D.Float(-0.5f, -0.5f, 0.5f, 0.5f), false);
				break;

			case 5:
				path = new GeneralPath();
				// No closePath here, so the arrow remains an open two-segment polyline rather than
				// a closed outline.
				path.moveTo(-1.35f, -0.65f);
				path.lineTo(-0.35f, 0);
				path.lineTo(-1.35f, 0.65f);
				break;
		}
	}

	/**
	 * Get a style for the specified type value.
	 */
	static LineEndStyle get(int type) {
		for (LineEndStyle style : values()) {
			if (style.type == type) {
				return style;
			}
		}
		// A code that no constant carries, such as 9, falls back to NONE rather than returning
		// null.
		return NONE;
	}
}
