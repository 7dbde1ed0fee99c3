/*
 * Computes the geometry of pie and doughnut chart slices inside a plot rectangle. The constructor
 * stores the rectangle and the spacing, and callers set the public angle and height-ratio fields.
 * setup must run before createShape, because it sizes the pie ellipse, the 3D wall depth and the
 * doughnut ring thickness that createShape reads. createShape turns one slice's angles into a
 * PieShape: an exploded arc or ring segment, tracker points, and for 3D pies up to four wall
 * shapes below the top face. The static helpers build those tracker points and walls from the
 * slice's main arc.
 */
package com.tf.cvchart.view.ctrl.util;

import com.tf.cvchart.doc.CVDocChartMathUtils;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class PieShapeMaker {
	/**
	 * The public angles are in degrees and m_heightRatio is a percentage; setup and createShape
	 * read them, so they must be set before setup.
	 */
	public short m_startAngle = 0;
	private short m_holeSize = 0;
	private short m_groupDistance = 0;
	private int m_seriesNum = 0;
	public short m_elevationAngle = 0;
	public short m_rotationAngle = 0;
	public short m_heightRatio = 0;
	/**
	 * Results of setup: the pie ellipse size, the 3D wall depth and the doughnut ring thickness.
	 * m_height is assigned only on the 3D path.
	 */
	private float m_height = 0;
	private float m_pieWidth = 0;
	private float m_pieHeight = 0;
	private float m_thickness = 0;
	private Rectangle2D m_clipBounds = null;
	private Rectangle m_plotRect = null;
	/**
	 * Copy of the plot rectangle; in 3D its height is reduced by the wall depth so that the top
	 * face sits above the walls.
	 */
	private Rectangle m_ellipseRect = null;
	
	public PieShapeMaker(Rectangle r, short groupDistance) {
		m_plotRect = r;
		m_groupDistance = groupDistance;
	}
	
	public PieShapeMaker(Rectangle r, short groupDistance, short holeSize, int seriesNum) {
		this (r, groupDistance);
		
		m_holeSize = holeSize;
		m_seriesNum = seriesNum;
	}
	
	/**
	 * 파이 모양에 대한 데이터를 셋업한다.
	 *
	 * @param b3DPie
	 */
	public final void setup(boolean b3DPie) {
		m_ellipseRect = (Rectangle)m_plotRect.clone();
		
		// 3D 파이를 그릴 때...
		if (b3DPie) {
			float height; 
			// The width is shrunk by the groupDistance percentage. Width 400 with groupDistance
			// 100 gives rx 100, and an elevation of 30 then gives ry 100 as the foreshortened
			// ellipse height.
			float rx = (m_ellipseRect.width / (m_groupDistance/100.0f + 1)) / 2;
			float ry = (float) ((rx*2) * Math.sin(Math.toRadians(m_elevationAngle)));
			m_pieWidth = rx * 2;
			m_pieHeight = ry;
			
			// The pie width is truncated to short for calcHeight. The float height is subtracted
			// from the int rectangle height through an implicit cast, so the result is truncated.
			height = calcHeight(m_elevationAngle, m_heightRatio, (short)m_pieWidth);
			m_height = height;
			m_ellipseRect.height -= height;
			
			// If the top face plus the wall overflow the shrunk plot height, rx is solved from
			// that height instead. Plot height 200, groupDistance 100, elevation 30 and
			// heightRatio 100 give rx = 100 / (1 + 0.2165) ≈ 82.2, ry ≈ 82.2 and a wall of about
			// 17.75, which together come just under 100.
			if ((ry + height) > m_plotRect.height / (1.0f + m_groupDistance / 100.0f)) {
				// Reset to the full plot height before the recalculated wall depth is subtracted,
				// which undoes the first subtraction.
				m_ellipseRect.height = m_plotRect.height;
				
				// ry + height = (rx * 2) * sin(radian) + (rx / 4) * height/100 * cos(radian) 의 식에서 rx 값을 구한다.
				rx = (float) ((m_plotRect.height 
							/ (1.0f + m_groupDistance / 100.0f)) / (2 * Math.sin(Math.toRadians(m_elevationAngle)) 
								+ (m_heightRatio / 100.0f) * Math.cos(Math.toRadians(m_elevationAngle)) / 4)); 
				
				ry = (float) (2 * rx * Math.sin(Math.toRadians(m_elevationAngle)));
				m_pieWidth = rx * 2;
				m_pieHeight = ry;	
				
				height = calcHeight(m_elevationAngle, m_heightRatio, (short)m_pieWidth);
				m_height = height;
				m_ellipseRect.height -= height;
			}
		} else {
			// 가로폭과 세로폭이 같은 Circle로 그리도록 한다.
			if (m_ellipseRect.width > m_ellipseRect.height) {
				// For a 400 by 300 rectangle with groupDistance 0, the circle diameter is 299.
				m_pieHeight = (m_ellipseRect.height / (1.0f + m_groupDistance / 100.0f)) - 1;
				m_pieWidth = m_pieHeight;
			} else {
				m_pieWidth = (m_ellipseRect.width / (1.0f + m_groupDistance / 100.0f)) - 1;
				m_pieHeight = m_pieWidth;
			}
		}
		
		// With pie width 200, holeSize 50 and 2 series, the radius of 100 minus the hole radius of
		// 50 leaves 50, split into rings 25 thick. With m_seriesNum 0 the double division gives
		// infinity or NaN instead of throwing.
		if (m_holeSize > 0) {
			//  Doughnut Chart Hole Size를 계산한다. 
			//  hole 크기의 반지름을 계산한다. 
			double holeRadius = (m_pieWidth / 2f) * m_holeSize / 100.0f;
			//  thickness (pie 크기의 반지름과 hole 크기 반지름의 차를 series 수로 나눈 값
			double value = ((m_pieWidth / 2f) - holeRadius) / m_seriesNum;
			
			m_thickness = (float) value;
		}
	}
	
	/**
	 * 파이차트를 그릴 때 Height 값을 구한다.
	 */
	private static float calcHeight(short elevationAngle, short heightRatio, short pieWidth) {
		// heightRatio 100 and pieWidth 200 at elevation 30 give 25 × 0.866 ≈ 21.65; pieWidth / 8
		// equals rx / 4, which matches the formula solved in setup.
		float result = (float) ((pieWidth / 8.0f) * heightRatio / 100.0f * Math.cos(Math.toRadians(elevationAngle)));
		return result;
	}

	/**
	 * 파이 모양을 만든다.
	 *
	 * @param startAngle
	 * @param extentAngle
	 * @param explosionDegree
	 * @param currentSeriesIndex
	 * @param b3DPie
	 * @return
	 */
	public final PieShape createShape(double startAngle, double extentAngle, short explosionDegree, int currentSeriesIndex, boolean b3DPie) {
		// The slice ends at the absolute angle and starts extentAngle before it, so the Arc2D,
		// whose positive extents run counterclockwise, spans from pie_startAngle up to that
		// absolute angle.
		double pie_startAngle = CVDocChartMathUtils.normalizeAngle(CVDocChartMathUtils.getAbsoluteAngle(m_startAngle, startAngle) - extentAngle);

		double xRatio = m_pieWidth;
		double yRatio = m_pieHeight;
		double dx, dy;

		xRatio /= 2;
		yRatio /= 2;

		double radian = Math.toRadians(pie_startAngle + extentAngle / 2);
		double tan = Math.tan(radian);
		
		// dx and dy are where the ray at the slice's middle angle meets the ellipse with half-axes
		// xRatio and yRatio, from x = ab / sqrt(a²tan² + b²); their length is the ellipse radius
		// in that direction. For a 200 by 200 circle that length is 100 at any angle.
		dx = (float)(xRatio * yRatio / Math.sqrt(xRatio * xRatio * tan * tan + yRatio * yRatio));
		dy = ((float)tan) * dx;

		// The explosion distance is that radius times explosionDegree percent, for example 100 ×
		// 25 / 100 = 25. It is then split into x and y offsets along the middle angle, and the y
		// part is negated before being added to screen coordinates.
		double explodedIntervalFromCenter = Math.sqrt(dx * dx + dy * dy) * explosionDegree / 100;

		dx = CVDocChartMathUtils.calcXOffset(explodedIntervalFromCenter, pie_startAngle + (extentAngle / 2));
		dy = -CVDocChartMathUtils.calcYOffset(explodedIntervalFromCenter, pie_startAngle + (extentAngle / 2));

		PieShape pieShape = null;			
		if (m_holeSize > 0) {
			float mx = m_ellipseRect.x + (m_ellipseRect.width - m_pieWidth) / 2;
			float my = m_ellipseRect.y + (m_ellipseRect.height - m_pieHeight) / 2;
			
			// Series index 0 is inset the most and the last series is the outer ring. With 2
			// series and a thickness of 25, index 0 gets insets of 25 and 50, and index 1 gets 0
			// and 25.
			float thick1 = m_thickness * (m_seriesNum- (currentSeriesIndex + 1));
			float thick2 = m_thickness * (m_seriesNum - currentSeriesIndex);

			Arc2D.Double outterArc = new Arc2D.Double((mx + thick1 + dx), (my + thick1 + dy),
					(m_pieWidth - 2 * thick1), (m_pieHeight - 2 * thick1), pie_startAngle, extentAngle,
					java.awt.geom.Arc2D.OPEN);
			
			// The inner arc starts at the slice's end angle with a negative extent. Appended
			// connected to the outer arc, it carries the outline back along the inside, and
			// closePath joins it to the outer start, which gives a ring segment.
			Arc2D.Double innerArc = new Arc2D.Double((mx + thick2 + dx), ( my + thick2 + dy), (m_pieWidth - 2
					* thick2), (m_pieHeight - 2 * thick2), (pie_startAngle + extentAngle), -extentAngle,
					java.awt.geom.Arc2D.OPEN);

			GeneralPath area = new GeneralPath();
			area.append(outterArc, false);
			area.append(innerArc, true);
			area.closePath();
			
			// Tracker slots 0 to 2 come from the outer arc and slots 3 to 5 from the reversed
			// inner arc, so slot 3 lies at the slice's end angle.
			pieShape = new PieShape(outterArc);
			pieShape.m_mainShape = area;
			
			// tracker point를 설정 합니다.
			addOuterTrackerPoint(pieShape, outterArc, false);
			addOuterTrackerPoint(pieShape, innerArc, true);
		} else {
			// Wall slots: 0 and 1 are the flat sides along the start and end radii, 2 is the
			// curved front wall, and 3 is a second front piece used when the rim dips into the
			// lower half twice.
			if (b3DPie == true) {
				pieShape = createShapeForPie(pie_startAngle, extentAngle, dx, dy);
				
				boolean bVisible = false;
				
				bVisible = isVisibleBottomShapeOfSlice(pieShape, true);
				if (bVisible == true) {
					GeneralPath bottomShapeInRadius = createBottomShapeOfSlice(pieShape, m_height, true);
					pieShape.m_bottomShapes[0] = bottomShapeInRadius;
				}
				
				bVisible = isVisibleBottomShapeOfSlice(pieShape, false);
				if (bVisible == true) {
					GeneralPath bottomShapeInRadius = createBottomShapeOfSlice(pieShape, m_height, false);
					pieShape.m_bottomShapes[1] = bottomShapeInRadius;					
				}
				
				bVisible = false;
				
				double mainArcStartAngle = pieShape.mainArc.getAngleStart();
				double mainArcExtendAngle = pieShape.mainArc.getAngleExtent();
				double endAngle = mainArcStartAngle + mainArcExtendAngle;
				
				// 3, 4 사분면에 걸쳐있는 경우.
				bVisible = (mainArcExtendAngle != 0) &&
								(CVDocChartMathUtils.isAngleThirdParty(mainArcStartAngle) || CVDocChartMathUtils.isAngleFourthParty(CVDocChartMathUtils.normalizeAngle(mainArcStartAngle))
								|| CVDocChartMathUtils.isAngleThirdParty(endAngle) || CVDocChartMathUtils.isAngleFourthParty(endAngle));
				
				// 2, 3 면에 걸쳐있는 경우.
				bVisible |= (mainArcExtendAngle > 270) &&
									CVDocChartMathUtils.isAngleSecondParty(mainArcStartAngle) &&
									CVDocChartMathUtils.isAngleSecondParty(endAngle);
				// 1, 2 면에 걸쳐있는 경우.
				bVisible |= (mainArcExtendAngle > 270) &&
									CVDocChartMathUtils.isAngleFirstParty(mainArcStartAngle) &&
									CVDocChartMathUtils.isAngleFirstParty(endAngle);
				// 1, 2, 3 면에 걸쳐있는 경우.
				bVisible |= (mainArcExtendAngle > 180) &&
						CVDocChartMathUtils.isAngleSecondParty(mainArcStartAngle) &&
						CVDocChartMathUtils.isAngleFirstParty(endAngle);
				
				// TODO
				// 1, 2, 3, 4 사분면에 모두 걸쳐있는 경우. 아래로는 모두 면을 보여주고 위로는 절반만 보여주어야 한다.
				
				// 아크의 아래에 표시되는 영역을 그려주어야 하는 경우.
				if (bVisible == true) {
					Shape bottomShapeInArc = createBottomShapeOfArc(pieShape, m_height, false);
					pieShape.m_bottomShapes[2] = bottomShapeInArc;
					
					// 아크의 위쪽 부분에 대한 면도 그려준다.
					// 3, 4 사분면에 대해서만. 
					mainArcStartAngle = pieShape.mainArc.getAngleStart();
					mainArcExtendAngle = pieShape.mainArc.getAngleExtent();
					endAngle = mainArcStartAngle + mainArcExtendAngle;
					
					// 시작각과 끝각이 모두 3, 4 면에 걸쳐있는 경우.
					bVisible = (mainArcExtendAngle > 180) &&
									(CVDocChartMathUtils.isAngleThirdParty(mainArcStartAngle) || CVDocChartMathUtils.isAngleFourthParty(CVDocChartMathUtils.normalizeAngle(mainArcStartAngle)))
									&& (CVDocChartMathUtils.isAngleThirdParty(endAngle) || CVDocChartMathUtils.isAngleFourthParty(endAngle));
					
					// When both ends lie in the lower quadrants and the slice spans more than 180
					// degrees, the rim passes through the upper half between them. The front wall
					// is then split, and the bTop call builds the piece from 180 degrees to the
					// end angle.
					if (bVisible == true) {
							Shape bottomShapeInArc2 = createBottomShapeOfArc(pieShape, m_height, true);
							pieShape.m_bottomShapes[3] = bottomShapeInArc2;							
					}
				}
			} else {
				pieShape = createShapeForPie(pie_startAngle, extentAngle, dx, dy);	
			}
		}
					
		return pieShape;
	}
	
    /**
     * The middle tracker is the end point of a copy of the arc with half the extent, so it lies
     * halfway along the arc rather than halfway along the chord. reverse selects slots 3 to 5
     * instead of 0 to 2.
     */
    private static void addOuterTrackerPoint(PieShape pieShape, Arc2D outterArc, boolean reverse) {
        Arc2D segmentArc = new Arc2D.Double(outterArc.getX(), outterArc.getY(), outterArc.getWidth(), outterArc.getHeight(), outterArc.getAngleStart(), outterArc.getAngleExtent() / 2, Arc2D.OPEN);
        
        if (reverse == false) {
            Point2D startTrackerPoint = outterArc.getStartPoint();
            pieShape.trackerPoints[0] = startTrackerPoint;

            Point2D centerTrackerPoint = segmentArc.getEndPoint();
            pieShape.trackerPoints[1] = centerTrackerPoint;

            Point2D endTrackerPoint = outterArc.getEndPoint();
            pieShape.trackerPoints[2] = endTrackerPoint;
        } else {
            Point2D startTrackerPoint = outterArc.getStartPoint();
            pieShape.trackerPoints[3] = startTrackerPoint;

            Point2D centerTrackerPoint = segmentArc.getEndPoint();
            pieShape.trackerPoints[4] = centerTrackerPoint;

            Point2D endTrackerPoint = outterArc.getEndPoint();
            pieShape.trackerPoints[5] = endTrackerPoint;
        }
    }
    
    /**
     * The PIE arc is centred in m_ellipseRect and shifted by the explosion offset. Slots 0 to 2
     * sit on the rim; slots 3 and 5 sit halfway from the centre to the start and end points, and
     * slot 4 at the centre itself.
     */
    private PieShape createShapeForPie(double startAngle, double extendAngle, double xOffset, double yOffset) {
        double rectX = m_ellipseRect.x + (m_ellipseRect.width - m_pieWidth) / 2;
        double rectY = m_ellipseRect.y + (m_ellipseRect.height - m_pieHeight) / 2;
        Arc2D arc = new Arc2D.Double(rectX + xOffset, rectY + yOffset, m_pieWidth, m_pieHeight, startAngle, extendAngle,
                java.awt.geom.Arc2D.PIE);

        // m_height is the wall depth from setup; on an instance that was only set up for 2D it
        // stays 0.
        PieShape pieShape = new PieShape(arc, m_height);
        pieShape.m_mainShape = arc;
        
        // Tracker Point를 설정한다.
        addOuterTrackerPoint(pieShape, arc, false);
        
        Point2D startTracker = arc.getStartPoint();
        Point2D centerTracker = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
        Point2D endTracker = arc.getEndPoint();

        Point2D towardsStartTracker = new Point2D.Double(((startTracker.getX() + centerTracker.getX()) / 2), ((startTracker.getY() + centerTracker.getY()) / 2));
        Point2D towardsEndTracker = new Point2D.Double(((endTracker.getX() + centerTracker.getX()) / 2), ((endTracker.getY() + centerTracker.getY()) / 2));

        // 시작점 쪽, 중심, 끝점 쪽 tracker point
        pieShape.addTrackerPoint((byte) 3, (float)towardsStartTracker.getX(), (float)towardsStartTracker.getY());
        pieShape.addTrackerPoint((byte) 4, (float)centerTracker.getX(), (float)centerTracker.getY());
        pieShape.addTrackerPoint((byte) 5, (float)towardsEndTracker.getX(), (float)towardsEndTracker.getY());
        
        return pieShape;
    }
    
    /**
     * The start-radius wall faces the viewer only when the start angle lies in the first or fourth
     * quadrant, and the end-radius wall only when the end angle lies in the second or third, using
     * the quadrant tests of CVDocChartMathUtils.
     */
    private static boolean isVisibleBottomShapeOfSlice(PieShape pieShape, boolean bStart) {
    	boolean bVisible = false;
    	
    	// 시작과 끝이 다른사분면에 존재 하는 경우는 없다. 경계에 걸린 경우 이상 아니고서야 하나의 사분면에 모두 속해있어야 한다고 생각한다.
    	// TODO 경계를 뛰어넘었을 때 도형을 정의 해 주어야 한다.
    	if (bStart == true) {
    		// 시작각이 1사분면 또는 4사분면에 존재 할 경우. 2, 3 사분면에 존재하면 아래 면이 보일리가 없다.
    		// 2사분면과 3사분면의 경계가 180도 이다.
        	bVisible = CVDocChartMathUtils.isAngleFirstParty(pieShape.mainArc.getAngleStart()) 
        			|| CVDocChartMathUtils.isAngleFourthParty(pieShape.mainArc.getAngleStart());
    	} else {
    		// 끝각이 2사분면 또는 3사분면에 존재할 경우 아래 면이 보이게 되어진다. 1, 4 사분면에 존재하면 아래 면이 보일리가 없다.
    		// 2사분면과 3사분면의 경계가 180도 이다.
    		bVisible = CVDocChartMathUtils.isAngleSecondParty(pieShape.mainArc.getAngleStart() + pieShape.mainArc.getAngleExtent())
					|| CVDocChartMathUtils.isAngleThirdParty(pieShape.mainArc.getAngleStart() + pieShape.mainArc.getAngleExtent());
    	}
    	
    	return bVisible;
    }

	/**
	 * A quadrilateral that runs from the pie centre straight down by height, across to the lowered
	 * rim point and back up to the rim point. Coordinates are truncated to whole units, and
	 * because y grows downward the wall hangs below the top face.
	 */
	private static GeneralPath createBottomShapeOfSlice(PieShape pieShape, double height, boolean bStart) {
		GeneralPath gp = new GeneralPath();

		// 3D pie에 대한 처리가 필요합니다.
		gp.moveTo((int) pieShape.mainArc.getCenterX(), (int) pieShape.mainArc.getCenterY());
		gp.lineTo((int) pieShape.mainArc.getCenterX(), (int) (pieShape.mainArc.getCenterY() + height));
		if (bStart == true) {
			gp.lineTo((int) pieShape.mainArc.getStartPoint().getX(), (int) (pieShape.mainArc.getStartPoint().getY() + height));
			gp.lineTo((int) pieShape.mainArc.getStartPoint().getX(), (int) pieShape.mainArc.getStartPoint().getY());
		} else {
			gp.lineTo((int) pieShape.mainArc.getEndPoint().getX(), (int) (pieShape.mainArc.getEndPoint().getY() + height));
			gp.lineTo((int) pieShape.mainArc.getEndPoint().getX(), (int) pieShape.mainArc.getEndPoint().getY());
		}
		gp.closePath();
		
		return gp;
	}
    
    // 피스의 각도에 따라서 아크 아래쪽 면의 영역을 만든다.
    private static Shape createBottomShapeOfArc(PieShape pieShape, double height, boolean bTop) {
    	// 기존 기준점 2, 3분면의 분계선.
    	double mainArcStartAngle = pieShape.mainArc.getAngleStart();
    	// The angles are clipped to the lower half of the rim. For a slice from 300 spanning 250
    	// whose normalized end is 190, the bTop false call caps the extent at 60 to cover 300 to
    	// 360, and the bTop true call gives 180 to 190. A slice from 150 spanning 100 is moved to
    	// start at 180 with an extent of 70.
    	double mainArcExtendAngle = pieShape.mainArc.getAngleExtent();
    	double endAngle = CVDocChartMathUtils.normalizeAngle(mainArcStartAngle + mainArcExtendAngle);

    	// 기존 각의 끝각이 시작각 이하인 경우 360도까지로 제한한다.
    	if (bTop == false) {
    		if (endAngle <= mainArcStartAngle) {
    			mainArcExtendAngle = 360 - mainArcStartAngle;  
    		} 
    	}    	
    	    	
    	// 기존 각의 시작각이 180도보다 작을 때.
    	if (mainArcStartAngle < 180) {
    		mainArcExtendAngle -= 180 - mainArcStartAngle;
    		mainArcStartAngle = 180;
    	} else {
    		if (bTop == true) {
        		// 3, 4 면에 걸쳐있는 경우.
            	if (endAngle >= 180) {
            		mainArcStartAngle = 180;
            		mainArcExtendAngle = endAngle - 180;  
            	} 
    		}
    	}
    	
        Arc2D.Double upperArc = new Arc2D.Double(pieShape.mainArc.getX(), pieShape.mainArc.getY(), pieShape.mainArc.getWidth(), pieShape.mainArc.getHeight(), mainArcStartAngle, mainArcExtendAngle, Arc2D.OPEN);
        Arc2D lowerArc = new Arc2D.Double(pieShape.mainArc.getX(), pieShape.mainArc.getY() + height, pieShape.mainArc.getWidth(), pieShape.mainArc.getHeight(), mainArcStartAngle, mainArcExtendAngle, Arc2D.OPEN);

        //create bounds
        GeneralPath gp = new GeneralPath(upperArc);
        Shape shape;
        shape = lowerArc;

        float coords[] = new float[6];

        ArrayList curveData = new ArrayList();
        PathIterator pIter;
        // An Arc2D path is a move followed by cubic curves; only the move point and each cubic's
        // control and end points are kept, so that the lower arc can be walked in reverse.
        pIter = shape.getPathIterator(null);

        float start[] = new float[6];
        float current[] = new float[6];

        while (pIter.isDone() == false) {
            int type = pIter.currentSegment(coords);
            switch (type) {
            case PathIterator.SEG_MOVETO:
                System.arraycopy(coords, 0, start, 0, coords.length);
                break;

            case PathIterator.SEG_CLOSE:
                break;

            case PathIterator.SEG_CUBICTO:
                current = new float[6];
                System.arraycopy(coords, 0, current, 0, coords.length);
                curveData.add(current);
                break;

            default:
                break;
            }
            pIter.next();
        }

        int last = curveData.size();
        if (last != 0) {
            float cur[];
            float last_cur[];
            float first[] = new float[2];
            last_cur = (float[])curveData.get(last - 1);
            // After the upper arc, a straight side drops to the lower arc's end. Each cubic is
            // then replayed backwards by swapping its two control points and ending at the
            // previous segment's end, or at the move point for the first segment.
            gp.lineTo(last_cur[4], last_cur[5]);
            // 아래쪽 아크를 거꾸로 따라가며 닫힌 영역을 만든다.
            // 닫힌 부문이 curve 이므로 이 부분을 curveTo 로 만들어 주어야 합니다.
            for (int i = (last - 1); i >= 0; i--) {
                cur = (float[])curveData.get(i);
                if (i == 0) {
                    first[0] = start[0];
                    first[1] = start[1];
                } else {
                    last_cur = (float[])curveData.get(i - 1);
                    first[0] = last_cur[4];
                    first[1] = last_cur[5];
                }
                gp.curveTo(cur[2], cur[3], cur[0], cur[1], first[0], first[1]);
            }
            // Closing adds the remaining side back to the upper arc's start. With no cubic
            // segments, as for a zero extent, the path is only the upper arc and stays open.
            gp.closePath();
        } 
        
        return gp;
    }
    
}
