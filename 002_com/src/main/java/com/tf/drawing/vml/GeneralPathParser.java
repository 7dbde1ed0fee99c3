package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Vector;

/**
 * A path parser for a {@link GeneralPath}. 
 * Note that every parameter is created with the constant argument 21, 
 * so you have to use it with caution.
 * 
 */
public final class GeneralPathParser implements PathParser {
	private PathSegment[] segmentArray;

	/**
	 * @param gp
	 *            the path
	 */
	public GeneralPathParser(GeneralPath gp) {
		parse(gp);
	}

	/**
	 * The implementation of {@link PathParser#getAllSegment()}
	 * 
	 * @return all segments
	 */
	public final PathSegment[] getAllSegment() {
		return segmentArray;
	}

	/**
	 * Parses the given path and stored to segments.
	 * 
	 * @param gp
	 *            the GeneralPath
	 */
	private void parse(GeneralPath gp) {
		// A null transform returns the coordinates exactly as stored in the path.
		PathIterator pi = gp.getPathIterator(null);
		PathSegment lastPs = null;
		Vector segments = new Vector();
		PathSegment lastMove = null;
		while (!pi.isDone()) {
			int segType = pi.currentSegment(new double[6]);
			PathSegment ps = parseEach(pi, lastPs);
			segments.add(ps);
			pi.next();
			if (segType == PathIterator.SEG_MOVETO) {
				lastMove = ps;
			}
			// After a close the current position returns to the start of the sub path.
			lastPs = (segType == PathIterator.SEG_CLOSE) ? lastMove : ps;
		}
		// The array always has one extra slot, which is filled with the end segment below, so it
		// is never empty.
		this.segmentArray = new PathSegment[segments.size() + 1]; // +1 is for the close seg
		for (int i = 0; i < segments.size(); i++) {
			segmentArray[i] = (PathSegment) segments.elementAt(i);
		}
		
		VmlPathSegment seg = new VmlPathSegment();
		// Type 4 ends a sub path. VmlPath splits and draws sub paths at this type.
		seg.setType(4);
		segmentArray[segmentArray.length - 1] = seg;
	}

	/**
	 * Parse each segment.
	 * 
	 * @param pi
	 *            the path iterator
	 * @param prevSegment
	 *            the previous segment
	 * @return the converted path segment
	 */
	private static PathSegment parseEach(PathIterator pi, PathSegment prevSegment) {
		double[] temp = new double[6];
		int segType = pi.currentSegment(temp);

		VmlPathSegment ps = new VmlPathSegment();
		Argument[] oldParams = null;
		Argument[] params = null;
		int paramCnt = 0;

		switch (segType) {
		case PathIterator.SEG_CLOSE:
			// Segment types used here: 3 close, 0 moveto, 1 lineto, 2 curve.
			ps.setType(3);
			break;
		case PathIterator.SEG_MOVETO:
			ps.setType(0);
			paramCnt = 2;
			break;
		case PathIterator.SEG_LINETO:
			ps.setType(1);
			paramCnt = 2;
			break;
		case PathIterator.SEG_CUBICTO:
			ps.setType(2);
			paramCnt = 6;
			break;
		case PathIterator.SEG_QUADTO:
			// A quadratic segment is stored as a six-parameter curve. Its first two parameters are
			// copied from the end point of the previous segment.
			if (prevSegment == null) {
				oldParams = new Argument[2];
			} else {
				Argument[] prevParams = prevSegment.getParams();
				oldParams = new Argument[] { prevParams[prevParams.length - 2],
						prevParams[prevParams.length - 1] };
			}
			ps.setType(2);
			paramCnt = 6;
			break;
		}

		if (paramCnt > 0) {
			// 0,1 : current pos
			params = new Argument[paramCnt];
			for (int i = 0; i < paramCnt; i++) {
				// Every parameter is created from the constant 21, and only its value is then
				// overwritten.
				params[i] = Argument.create(21);

				// SEG_QUADTO has only 4 values, so the first point is taken
				// from the previous segment.
				if (segType == PathIterator.SEG_QUADTO) {
					if (i == 0 || i == 1) {
						params[i].setValue(oldParams[i].getValue());
					} else {
						// The remaining four parameters take temp[0..3], the quadratic control
						// point and end point.
						params[i].setValue((int) Math.round(temp[i - 2]));
					}
				} else {
					// Coordinates are rounded to the nearest integer, so fractional path positions
					// are lost.
					params[i].setValue((int) Math.round(temp[i]));
				}
			}
			ps.setParams(params);
		}
		return ps;
	}
}
