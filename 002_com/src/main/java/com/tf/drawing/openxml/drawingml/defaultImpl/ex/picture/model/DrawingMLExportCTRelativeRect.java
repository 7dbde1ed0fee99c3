/*
 * Turns a RatioBounds into the four inset percentages of a DrawingML relative rect, scaling each
 * fraction by RateStPercentagePerRatioBound; bound starts null and must be set before any getter
 * runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public final class DrawingMLExportCTRelativeRect extends DrawingMLCTRelativeRect {
	
	/** Bound what want to be changed into contents */
	public RatioBounds bound = null;
	
	/** rate (bounds => 'st') */
	public int RateStPercentagePerRatioBound = 100000;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTRelativeRect(DrawingMLExportContext context) {
        this.context = context;
    }

	@Override
	public final DrawingMLSTPercentage getL() {
		DrawingMLSTPercentage offsetRatio = new DrawingMLSTPercentage();
		// Left and top are the scaled fraction itself, truncated to int, so a left of 0.25 gives
		// 25000.
		offsetRatio.setValue((int) (bound.getLeft() * RateStPercentagePerRatioBound));
		return offsetRatio;
	}

	@Override
	public final DrawingMLSTPercentage getT() {
		DrawingMLSTPercentage offsetRatio = new DrawingMLSTPercentage();
		offsetRatio.setValue((int) (bound.getTop() * RateStPercentagePerRatioBound));
		return offsetRatio;
	}

	@Override
	public final DrawingMLSTPercentage getR() {
		DrawingMLSTPercentage offsetRatio = new DrawingMLSTPercentage();
		// Right and bottom are measured from the far edge: a right of 0.75 gives 100000 - 75000 =
		// 25000, with truncation applied before the subtraction.
		offsetRatio.setValue(RateStPercentagePerRatioBound - ((int) (bound.getRight() * RateStPercentagePerRatioBound)));
		return offsetRatio;
	}

	@Override
	public final DrawingMLSTPercentage getB() {
		DrawingMLSTPercentage offsetRatio = new DrawingMLSTPercentage();
		offsetRatio.setValue(RateStPercentagePerRatioBound - ((int) (bound.getBottom() * RateStPercentagePerRatioBound)));
		return offsetRatio;
	}
	
	public final DrawingMLSTPercentage getR_() {
		DrawingMLSTPercentage offsetRatio = new DrawingMLSTPercentage();
		// This returns the right edge as a position from the left, 0.75 giving 75000, without the
		// inversion that getR applies.
		offsetRatio.setValue((int) (bound.getRight() * RateStPercentagePerRatioBound));
		return offsetRatio;
	}
}
