package com.tf.common.imageutil.mf.gdi;

/**
 * The canvas a metafile is played on, with the painter (pen/brush settings) used to
 * draw on it.
 */
public class DrawingCanvas<CANVAS, PAINTER> {

	private CANVAS canvas;

	private PAINTER painter;

	/**
	 * Canvas and painter stay null, and the getters return null.
	 */
	public DrawingCanvas() {
	}

	public DrawingCanvas(CANVAS canvas, PAINTER painter) {
		this.canvas = canvas;
		this.painter = painter;
	}

	public CANVAS getCanvas() {
		return canvas;
	}

	public PAINTER getPainter() {
		return painter;
	}
}
