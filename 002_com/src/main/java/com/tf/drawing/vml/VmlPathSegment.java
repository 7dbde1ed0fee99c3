/*
 * VmlPathSegment holds one parsed VML path command, made of a type index, an optional
 * vertex-behavior prefix and an argument array, and drawOn appends the matching Java2D geometry to
 * a GeneralPath. Each argument is resolved against the shape and bounding rectangle through
 * getLocation or getDegree, which use formulaValues when the argument is a formula index and a map
 * is set. Relative commands and quadEllipse read path.getCurrentPoint(), so segments must be drawn
 * in order after one that leaves a current point. setParams has to run before drawOn or toString.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.util.DrawingUtil;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.HashMap;

public class VmlPathSegment implements PathSegment, Serializable
{

	/**
	 * Segment type, an index into TYPE_SEGMENT.
	 */
	private int type;

	/**
	 * Vertex behavior, an index into TYPE_PREFIX, or -1 if none.
	 */
	private int prefix = -1;

	/**
	 * Arguments of the segment.
	 */
	private Argument[] params;

	
	/**
	 * Maps a formula index to its computed value; setFormulaValues replaces it and may set null,
	 * which makes every argument fall back to its own getRealValue.
	 */
	private HashMap<Integer, Double> formulaValues = new HashMap<Integer, Double>();

	public final Argument[] getParams()
	{
		return this.params;
	}

	/**
	 * Sets the arguments of this segment.
	 */
	public final void setParams(Argument[] _params)
	{
		this.params = _params;
	}

	/**
	 * Returns the segment type.
	 *
	 * @return segment type
	 */
	public final int getType()
	{
		return this.type;
	}

	/**
	 * Sets the segment type.
	 *
	 * @param _type
	 *           segment type
	 */
	public final void setType(int _type)
	{
		this.type = _type;
	}

	/**
	 * Returns the vertex behavior.
	 */
	public final int getVertexBehavior()
	{
		return prefix;
	}

	/**
	 * VmlPathParser passes the prefix character minus 97 here, so 'a' gives 0; -1 means no prefix
	 * and is what toString and the parser test for.
	 */
	public final void setVertexBehavior(int _prefix)
	{
		prefix = _prefix;
	}

	/**
	 * Returns this segment as text.
	 */
	public String toString()
	{
		String vertexChar = prefix != -1 ? PathSegment.TYPE_PREFIX[prefix] : "";
		StringBuffer segmentStrBuffer = new StringBuffer(vertexChar
				+ PathSegment.TYPE_SEGMENT[type] + " [ ");
		for (int i = 0; i < params.length; i++)
		{
			segmentStrBuffer.append(params[i].toString() + " ");
		}
		return segmentStrBuffer.append(" ]").toString();
	}

	/**
	 * draw on path.
	 */
	public final void drawOn(GeneralPath path, AutoShape shape, Rectangle bound)
	{
		// type indexes TYPE_SEGMENT as matched by the parser; types with no case (4, 8, 9 and
		// above 18) add nothing to the path.
		switch (type)
		{
			case 0: { // move to
				Point2D.Float currPoint = getLocation(shape, 0, 1, bound);
				path.moveTo(currPoint.x, currPoint.y);
			}
				break;
			case 1: { // line to
				// Arguments are taken as x,y pairs and any odd trailing argument is ignored, so
				// five arguments draw two lines.
				int paramSize = params.length / 2;
				for (int i = 0; i < paramSize; i++)
				{
					Point2D.Float currPoint = getLocation(shape, i * 2, i * 2 + 1,
							bound);
					path.lineTo(currPoint.x, currPoint.y);
				}
			}
				break;
			case 2: { // curve to
				// Each curve takes six arguments: first control point, second control point, end
				// point; leftover arguments are ignored.
				int paramSize = params.length / 6;
				for (int i = 0; i < paramSize; i++)
				{
					Point2D.Float cont1 = getLocation(shape, i * 6 + 0, i * 6 + 1,
							bound);
					Point2D.Float cont2 = getLocation(shape, i * 6 + 2, i * 6 + 3,
							bound);
					Point2D.Float currPoint = getLocation(shape, i * 6 + 4, i * 6 + 5,
							bound);

					path.curveTo(cont1.x, cont1.y, cont2.x,
							cont2.y, currPoint.x, currPoint.y);
				}
			}
				break;
			case 3: { // close
				path.closePath();
			}
				break;
			case 5: { // relative move to
				// The offset is added to the current point, so current (10,20) with arguments
				// (5,-3) moves to (15,17).
				Point2D tempCurPoint = path.getCurrentPoint();
				Point2D.Float moveDiff = getLocation(shape, 0, 1, bound);
				path.moveTo((float) tempCurPoint.getX() + moveDiff.x, 
						(float) tempCurPoint.getY() + moveDiff.y);

			}
				break;
			case 6: { // relative line to
				int paramSize = params.length / 2;
				for (int i = 0; i < paramSize; i++)
				{
					// The current point is read again on each pass, so each pair is an offset from
					// the previous line's end.
					Point2D tempCurPoint = path.getCurrentPoint();
					
					Point2D.Float lineDiff = getLocation(shape, i * 2, i * 2 + 1, bound);
					
					path.lineTo((float) tempCurPoint.getX() + lineDiff.x, 
							(float) tempCurPoint.getY() + lineDiff.y);
				}
			}
				break;
			case 7: { // relative curve to
				int paramSize = params.length / 6;

				for (int i = 0; i < paramSize; i++)
				{
					Point2D.Float cont1 = getLocation(shape, i * 6 + 0, i * 6 + 1, bound);
					Point2D.Float cont2 = getLocation(shape, i * 6 + 2, i * 6 + 3, bound);
					Point2D.Float currPoint = getLocation(shape, i * 6 + 4, i * 6 + 5, bound);

					// All three points of one curve are offsets from the same start point, read
					// once per curve.
					Point2D tempCurPoint = path.getCurrentPoint();
					float currX = (float) tempCurPoint.getX();
					float currY = (float) tempCurPoint.getY();
					path.curveTo(currX + cont1.x, currY + cont1.y, 
							currX + cont2.x, currY + cont2.y, currX + currPoint.x, currY + currPoint.y);
				}
			}
				break;
			case 10: {
				drawEllipseByAngle(path, shape, true, bound);
			}
				break;
			case 11: {
				drawEllipseByAngle(path, shape, false, bound);
			}
				break;
			case 12: {
				drawArc(path, shape, false, true, bound);
			}
				break;
			case 13: {
				drawArc(path, shape, false, false, bound);
			}
				break;
			case 14: {
				drawArc(path, shape, true, true, bound);
			}
				break;
			case 15: {
				drawArc(path, shape, true, false, bound);
			}
				break;
			case 16: {
				quadEllipse(path, shape, true, bound);
			}
				break;
			case 17: {
				quadEllipse(path, shape, false, bound);
			}
				break;

			case 18: { // quadratic curve to
				int paramSize = params.length / 4;
				for (int i = 0; i < paramSize; i++)
				{
					Point2D.Float cont1 = getLocation(shape, i * 4 + 0, i * 4 + 1, bound);
					Point2D.Float currPoint = getLocation(shape, i * 4 + 2, i * 4 + 3, bound);
					path.quadTo(cont1.x, cont1.y, 
							currPoint.x, currPoint.y);
				}
			}
				break;

			default:
				break;
		}
	}
	
	public final void setFormulaValues(HashMap<Integer, Double> formulaValues)
	{
		this.formulaValues = formulaValues;
	}
	
	/**
	 * Returns the point given by the two arguments at the given indices.
	 * 
	 * @param _idx0
	 *           index of the x argument
	 * @param _idx1
	 *           index of the y argument
	 * @return the point
	 */
	private Point2D.Float getLocation(AutoShape shape, int _idx0, int _idx1, Rectangle r)
	{
		// x is resolved with the flag true and y with false, and the formula map is used only for
		// formula-index arguments when a map is set.
		double xLoc = (params[_idx0] instanceof Argument.FormulaIndex && this.formulaValues != null)? 
			(params[_idx0].getRealValue(shape, true, r, this.formulaValues)) :
				(params[_idx0].getRealValue(shape, true, r));
		double yLoc = (params[_idx1] instanceof Argument.FormulaIndex && this.formulaValues != null)? 
			(params[_idx1].getRealValue(shape, false, r, this.formulaValues)) :
				(params[_idx1].getRealValue(shape, false, r));
		return new Point2D.Float((float) xLoc, (float) yLoc);
	}

	/**
	 * The resolved value is divided by 65536 and rounded to whole degrees, so 5898240 gives 90.
	 */
	private int getDegree(AutoShape shape, Rectangle r, int index)
	{
		// angles are stored multiplied by 65536
		return Math.round(((params[index] instanceof Argument.FormulaIndex && this.formulaValues != null)? 
			(float) params[index].getRealValue(shape, false, r, this.formulaValues) :
				(float) params[index].getRealValue(shape, false, r)) / 65536.f);
	}

	private void drawEllipseByAngle(GeneralPath path, AutoShape shape, boolean moveTo, Rectangle r)
	{
		// Groups of six arguments: center x,y, radii w,h, start angle, and the sweep passed as the
		// arc's extent.
		int pathLength = params.length / 6;

		Point2D.Float currPoint;
		float w, h, startDeg, endDeg, x, y;
			
		for (int i = 0; i < pathLength; i++)
		{
			currPoint = getLocation(shape, i * 6 + 0, i * 6 + 1, r);
			
			w = (float) (params[i * 6 + 2] instanceof Argument.FormulaIndex && this.formulaValues != null? 
						params[i * 6 + 2].getRealValue(shape, false, r, this.formulaValues) :
							params[i * 6 + 2].getRealValue(shape, false, r));					
			h = (float) (params[i * 6 + 3] instanceof Argument.FormulaIndex && this.formulaValues != null?
						params[i * 6 + 3].getRealValue(shape, false, r, this.formulaValues) : 
							params[i * 6 + 3].getRealValue(shape, false, r));
			
			startDeg = getDegree(shape, r, i * 6 + 4);
			endDeg = getDegree(shape, r, i * 6 + 5);
		
			// The frame is the center minus the radii with doubled size: center (50,50), w 20, h
			// 10 gives frame (30,40,40,20).
			x = currPoint.x - w;
			y = currPoint.y - h;
			// append's second argument joins the arc to the open subpath with a line when true;
			// case 10 passes true and case 11 false.
			path.append(new Arc2D.Float(x, y, w * 2f, h * 2f, startDeg, endDeg, Arc2D.OPEN), moveTo);

			// Every arc after the first in this segment is joined to the one before.
			moveTo = true;
		}
	}

	private void drawArc(GeneralPath path, AutoShape shape, boolean clockWise, boolean moveTo, Rectangle r)
	{
		Rectangle2D currArcRect;
		Point2D topleftPoint;
		Point2D bottomRightPoint;
		Point2D currPoint1;
		Point2D currPoint2;
		double startDeg, arcDeg;

		// Groups of eight arguments: bounding-box top-left, bottom-right, a point giving the start
		// angle and a point giving the end angle.
		int pathLength = this.params.length / 8;
		int startIdx = 0;

		for (int i = 0; i < pathLength; i++)
		{
			startIdx = i * 8;
	
			topleftPoint = getLocation(shape, startIdx + 0, startIdx + 1, r);
	
			bottomRightPoint = getLocation(shape, startIdx + 2, startIdx + 3, r);
	
			currPoint1 = getLocation(shape, startIdx + 4, startIdx + 5, r);
			currPoint2 = getLocation(shape, startIdx + 6, startIdx + 7, r);
	
			currArcRect = new Rectangle2D.Double(topleftPoint.getX(), topleftPoint.getY(),
					bottomRightPoint.getX() - topleftPoint.getX(), bottomRightPoint.getY() - topleftPoint.getY());
	
			startDeg = DrawingUtil.getArc2DAngle(currPoint1, currArcRect);
			arcDeg = DrawingUtil.getArc2DAngle(currPoint2, currArcRect) - startDeg;
	
			// Java2D sweeps counterclockwise for positive extents, so clockwise arcs force a
			// non-positive sweep: start 30 and end 120 gives 90, which becomes -270.
			if (clockWise && arcDeg > 0.0)
				arcDeg -= 360.0;
			else if (!clockWise && arcDeg < 0.0)
				arcDeg += 360.0;
	
			path.append(new Arc2D.Double(currArcRect, startDeg, arcDeg, Arc2D.OPEN), moveTo);
	
			moveTo = true;
		}
	}

	private void quadEllipse(GeneralPath path, AutoShape shape, boolean h, Rectangle r)
	{
		// Each argument pair is the point where a quarter ellipse ends; it starts at the path's
		// current point, which must exist.
		int pathLength = this.params.length / 2;
		int startIdx = 0;
		for (int i = 0; i < pathLength; i++)
		{
			startIdx = i * 2;
			
			Point2D currPoint = path.getCurrentPoint();
			Point2D.Float centerPoint = getLocation(shape, startIdx, startIdx + 1, r);
	
			double w = Math.abs(centerPoint.getX() - currPoint.getX());
			double h2 = Math.abs(centerPoint.getY() - currPoint.getY());
			
			// degenerate quadrant: draw a straight line instead
			if (w == 0 || h2 == 0) {
				Line2D line = new Line2D.Double(currPoint, centerPoint);
				path.append(line, true);
				continue;
			}
			
			double x, y;
			// h places the ellipse center so the first axis travelled alternates: from (0,0) to
			// (10,5) with h true the center is (0,5) and the frame (-10,0,20,10).
			if (h) {
				x = currPoint.getX();
				y = centerPoint.getY();
			} else {
				x = centerPoint.getX();
				y = currPoint.getY();
			}
			
			Arc2D arc = new Arc2D.Double(); 
			arc.setFrame((x - w), (y - h2), w * 2.0, h2 * 2.0);
			arc.setAngles(currPoint, centerPoint);
			
			double angle = arc.getAngleExtent();
			// setAngles gives a counterclockwise extent; above 90 it is swapped for the equivalent
			// negative one so only the short quarter is drawn, as in the example above where 270
			// becomes -90.
			if (angle > 90) arc.setAngleExtent(angle - 360);	
			
			path.append(arc, true);
			
			// Successive quarters alternate orientation, so a chain of points traces a rounded
			// outline.
			h = !h;
		}
	}

	
}
