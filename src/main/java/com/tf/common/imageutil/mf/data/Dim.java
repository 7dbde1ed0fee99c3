/*
 * Holds a width and a height read as a SIZEL; the fields are public and mutable, and the getters
 * just return them.
 */
package com.tf.common.imageutil.mf.data;

/**
 * A size (a SIZEL of a metafile).
 */
public final class Dim {

	public int width;
	public int height;

	public Dim() {
	}

	public Dim(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return "Dim(" + width + ", " + height + ")";
	}
}
