/*
 * Returns a closed rectangle path from the origin to (absWidth, absHeight) for shape types 0 and
 * 1, and null for every other type.
 */
package com.lordedor.android.pdf;

import java.awt.geom.GeneralPath;

/**
 * Path factory.
 */
final class PdfCanvasPathFactory {

	private PdfCanvasPathFactory() {
	}

	/**
	 * Create a default path.
	 */
	static GeneralPath createDefaultPath(int shapeType, float absWidth, float absHeight) {
		GeneralPath defaulPath;
		switch (shapeType) {
			case 0:
			case 1:
				defaulPath = new GeneralPath();
				defaulPath.moveTo(0, 0);
				defaulPath.lineTo(absWidth, 0);
				defaulPath.lineTo(absWidth, absHeight);
				defaulPath.lineTo(0, absHeight);
				defaulPath.closePath();
				break;
			default:
				defaulPath = null;
		}
		return defaulPath;
	}
}
