/*
 * Holds one Equation, either given directly or parsed from formula text by Equation.create, and
 * passes result evaluation on to it along with the shape, the device flag, the bounding rectangle
 * and, optionally, a cache.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

/** Equation */
@SuppressWarnings("serial")
public class Formula implements Serializable {

	private Equation equation;

	public Formula() {
	}
	
	public Formula(Equation equation) {
		this.equation = equation;
	}

	public final Equation getEquation() {
		return equation;
	}

	public final void setEquation(Equation equation) {
		this.equation = equation;
	}
	
	public final void setEquation(String fmla) {
		this.equation = Equation.create(fmla);
	}
	
	/**
	 * An equation must be set first: after the no-argument constructor the field is null, so this
	 * call throws NullPointerException.
	 */
	public final double getResult( AutoShape adjs, boolean isStylusDevice, Rectangle boundingRect) {
		return equation.getResult(adjs, isStylusDevice, boundingRect);
	}

	public final double getResult( AutoShape adjs, boolean isStylusDevice, Rectangle boundingRect, HashMap<Integer,Double> cache) {
		return equation.getResult(adjs, isStylusDevice, boundingRect, cache);
	}

	public String toString() {
		return "eqn=" + equation+")";
	}
}
