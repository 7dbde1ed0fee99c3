package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.io.Serializable;

/**
 * An object having an x & y Argument.
 */

public class ArgumentPoint implements Serializable {
	private Argument x;
	private Argument y;
	
	public ArgumentPoint() {
	}
	
	public ArgumentPoint(Argument x, Argument y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Each string is parsed by Argument.create, so formula references as well as plain numbers are
	 * accepted.
	 */
	public ArgumentPoint(String x, String y) {
		this.x = Argument.create(x);
		this.y = Argument.create(y);
	}
	
	/**
	 * Both coordinates become literal Arguments.
	 */
	public ArgumentPoint(int x, int y) {
		this.x = new Argument(x);
		this.y = new Argument(y);
	}
	
	/**
	 * @return the x
	 */
	public final Argument getX() {
		return x;
	}

	/**
	 * @param x the x to set
	 */
	public final void setX(Argument x) {
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public final Argument getY() {
		return y;
	}

	/**
	 * @param y the y to set
	 */
	public final void setY(Argument y) {
		this.y = y;
	}

	/**
	 * Prints as "(x, y)". An unset coordinate prints as "null".
	 */
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
