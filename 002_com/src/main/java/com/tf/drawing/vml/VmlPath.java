package com.tf.drawing.vml;

import com.tf.base.TFLog;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;
import com.tf.drawing.util.PathUtils;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * VmlPath class is the class of the Escher shape path. (like, path definition
 * format in Escher client anchor)
 * 
 */
public class VmlPath extends ShapePath {
	// determins the paths from geometry info
	private PathParser parser;

	/**
	 * @param parser
	 *            the parser
	 */
	public VmlPath(PathParser parser) {
		this.parser = parser;
	}

	/**
	 * @param path
	 *            the VML path data
	 */
	public VmlPath(String path) {
		this.parser = new VmlPathParser(path);
	}

	/**
	 * @return the parser
	 */
	public final PathParser getParser() {
		return parser;
	}

	/**
	 * This method returns a path with the giving flag.
	 * 
	 * @param ash
	 *            the abstract shape
	 * @param bounds
	 *            the bounds to draw shape
	 * @param flag
	 *            the flag
	 * @return a path
	 */
	private GeneralPath createPath(IShape ash, Rectangle bounds, int flag) {
		// Any exception is logged, and a plain rectangle of the bounds is returned instead.
		try {
			if (ash instanceof AutoShape) {
				AutoShape as = (AutoShape) ash;

				// create a entire path
				GeneralPath origPath1 = getMergedPath(as, flag, bounds);
				return ash.getCoordinateSpace().mapShape(origPath1, bounds);
			}
		} catch (Exception ex) {
			TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);
		}
		return new GeneralPath(bounds);
	}

	/**
	 * The implementation of the {@link ShapePath#createFillPath(IShape,
	 * Rectangle)}
	 * 
	 * @param ash
	 *            the abstract shape
	 * @param bounds
	 *            the bounds to draw shape
	 * @return a path
	 */
	public final GeneralPath createFillPath(IShape ash, Rectangle bounds) {
		// Flag 3 is bits 1 and 2. The outline path uses 1 and the interior path uses 4.
		return createPath(ash, bounds, 3);
	}

	/**
	 * The implementation of the {@link ShapePath#createOutlineStrokePath(IShape,
	 * Rectangle)}
	 * 
	 * @param ash
	 *            the abstract shape
	 * @param bounds
	 *            the bounds to draw shape
	 * @return a path
	 */
	public final GeneralPath createOutlineStrokePath(IShape ash, Rectangle bounds) {
		return createPath(ash, bounds, 1);
	}

	/**
	 * The implementation of the {@link ShapePath#createInteriorStrokePath(IShape,
	 * Rectangle)}
	 * 
	 * @param ash
	 *            the abstract shape
	 * @param bounds
	 *            the bounds to draw shape
	 * @return a path
	 */
	public final GeneralPath createInteriorStrokePath(IShape ash, Rectangle bounds) {
		return createPath(ash, bounds, 4);
	}

	/**
	 * Put and draw the all segments to the shapes with the formulas.
	 * 
	 * @param segs
	 *            the path segments
	 * @param out
	 *            the path to put segments
	 * @param shape
	 *            the abstract shape
	 * @param b
	 *            the bounds to draw shape
	 */
	private static final void drawSegments(PathSegment[] segs, GeneralPath out, AutoShape shape, Rectangle b) {
		// One map serves all segments of a single sub path, so formula results set by earlier
		// segments are visible to later ones. Each call starts with an empty map.
		HashMap<Integer, Double> formulaResultMap = new HashMap<>();
		for (int i = 0; i < segs.length; i++) {
			// Check and put the formulas to the UserData
			if (segs[i] instanceof VmlPathSegment) {
				((VmlPathSegment) segs[i]).setFormulaValues(formulaResultMap);
			}

			segs[i].drawOn(out, shape, b);
		}
	}

	/**
	 * Return merged path.
	 * 
	 * @param shape
	 *            the autoshape
	 * @param flag
	 *            the shape draw options
	 * @param b
	 *            the bounds to draw shape
	 * @return a path
	 */
	public final GeneralPath getMergedPath(AutoShape shape, int flag, Rectangle b) {
		PathSegment[] segs = parser.getAllSegment();
		GeneralPath out = new GeneralPath();

		ArrayList tempSegments = new ArrayList();
		// A sub path defaults to bit 1, which is drawn for fill and outline. Type 8 switches it to
		// 4 (interior only), and type 9 switches it to 2 (fill only).
		int subPathFlag = 1;
		for (int i = 0; i < segs.length; i++) {
			PathSegment seg = segs[i];

			// When the first segment of a sub path is not a moveto, a moveto built from that
			// segment's start points is inserted.
			if (tempSegments.isEmpty() && seg.getType() != 0) {
				// A sub path must start with a moveto; insert one when it is missing.
				VmlPathSegment moveTo = new VmlPathSegment();
				moveTo.setType(0);
				moveTo.setParams(PathUtils.getStartPoints(seg));
				tempSegments.add(moveTo);
			}
			
			tempSegments.add(seg);

			if (seg.getType() == 4) {
				if ((subPathFlag & flag) != 0) {
					VmlPathSegment[] tempArr = (VmlPathSegment[]) tempSegments.toArray(new VmlPathSegment[tempSegments.size()]);
					drawSegments(tempArr, out, shape, b);
				}
				// The flag is reset after each end segment, so types 8 and 9 affect only their own
				// sub path.
				subPathFlag = 1;
				
				tempSegments.clear();
			} else if (seg.getType() == 8) {
				subPathFlag = 4;
			} else if (seg.getType() == 9) {
				subPathFlag = 2;
			}
		}

		// Segments after the last end segment are drawn under the same flag test.
		if (!tempSegments.isEmpty() && (subPathFlag & flag) != 0) {
			VmlPathSegment[] tempArr = (VmlPathSegment[]) tempSegments.toArray(new VmlPathSegment[tempSegments.size()]);
			drawSegments(tempArr, out, shape, b);
		}
		
		return out;
	}

	/**
	 * Return merged fill path.
	 * 
	 * @param shape
	 *            the autoshape
	 * @param b
	 *            the bounds to draw shape
	 * @return a merged fill path
	 */
	public final GeneralPath getMergedFillPath(AutoShape shape, Rectangle b) {
		return getMergedPath(shape, 3, b);
	}

	/**
	 * Get the paths from the geometry data.
	 * 
	 * @param shape
	 *            the autoshape
	 * @param b
	 *            the bounds to draw shape
	 * @return paths
	 */
	public final GeneralPath[] getPath(AutoShape shape, Rectangle b) {
		PathSegment[] segs = parser.getAllSegment();

		ArrayList alPath = new ArrayList();
		GeneralPath out = new GeneralPath();
		// No flag filtering is done here. Segments after the last type 4 segment are never added
		// to the result.
		for (int i = 0; i < segs.length; i++) {
			segs[i].drawOn(out, shape, b);
			if (segs[i].getType() == 4) {
				alPath.add(out);
				out = new GeneralPath();
			}
		}

		return (GeneralPath[]) alPath.toArray(new GeneralPath[alPath.size()]);
	}

	public String toString() {
		return parser.toString();
	}
}
