/*
 * Turns each drawable data point into an ElementPoint at its physical position, then connects
 * consecutive points of each series. Each connecting shape is stored on the later point of the
 * pair. The connectors are straight Line2D segments, or cubic Bezier paths built through a shared
 * static spline when the series or chart group asks for smoothed lines and the chart is not a
 * radar chart. The second pass finds points again with getMainElementViewAt, so a point skipped in
 * the first pass (null, zero on a log axis, or without a logical point) breaks the line there.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.ElementPoint;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.ChartCubicBezierSpline;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class LineRenderer extends Renderer {
    public LineRenderer(GroupOfElements ele)
    {
        super(ele);
    }
    
    public final void makeElements() {

        CoordinatesSystem cs = getCoordinatesSystem();
        RenderData view = getRenderView().renderData;
        int seriesCount = getSeriesCount();

        // create ElementPoints
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {

            if (view.isNullSeriesData(seriesIndex))
                continue;

            for(int categoryIndex = 0 ; categoryIndex < view.getCategoryCountAt(seriesIndex) ; categoryIndex++)
            {
                if(view.isNullData(seriesIndex, categoryIndex))                
                    continue;
                // On a logarithmic value axis, points for which getValueExceptionZero returns 0
                // are skipped and leave a gap in the line.
                if(isValueAxisLogScale() && view.getValueExceptionZero(seriesIndex, categoryIndex) == 0)
                    continue;
                
                PlotPoint pt = getLogicalPoint(seriesIndex, categoryIndex);
                if(pt==null)
                    continue;

                // Logical coordinates become physical drawing coordinates through the chart's
                // coordinate system.
                Point2D p = cs.convertPhysicalPoint(pt);
                ElementPoint item = new ElementPoint(getRenderView().getElementStyle(seriesIndex, categoryIndex), getElements());
                item.setSeriesIndex(seriesIndex);
                item.setCategoryIndex(categoryIndex);
                item.setPoint(p);
                getElements().add(item);
            }
        }

        // create ElementLine        
        int seriesCount2 = getRenderView().renderData.getSeriesCount();

        boolean isRadar = getRenderView().getChartFormatDoc().isRadarGroupChart();
        for (int seriesIndex = 0; seriesIndex < seriesCount2; seriesIndex++) {

            boolean isSmoothLine = false;
            if(!isRadar) {
                DataFormatDoc nrFormat = getRenderView().getElementStyle(seriesIndex, -1);
                // A series-level option wins; without one the chart group's data format decides,
                // and a missing group format or option means straight lines.
                if (nrFormat.dataSeriesOption != null) {
                    isSmoothLine = nrFormat.dataSeriesOption.isSeriesSmoothedLine();
                } else {
                    DataFormatDoc chartgroup = ((ChartFormatDoc) getRenderView().model).chartGroupDataFormat;
                    isSmoothLine = chartgroup != null && chartgroup.dataSeriesOption != null
                            && chartgroup.dataSeriesOption.isSeriesSmoothedLine();
                }
            }

            if(isSmoothLine) {
                GroupOfElements elements = getElements();

                int cnt = getRenderView().renderData.getCategoryCountAt(seriesIndex);
                // POINTS is a list owned by this series alone, so it is cleared only after each
                // flushed run.
                ArrayList<Point2D> POINTS = new ArrayList<Point2D>();
                int destCatIndex = 0;
                int srcCatIndex = -1;
                // Splits the series into runs of consecutive existing points and flushes each run
                // of two or more with its first and last category. Example: with five categories
                // and no point at 2, runs 0..1 and 3..4 are flushed, while a lone point between
                // two gaps gets no line.
                for (int i = 0; i < cnt; i++) {
                    ElementPoint item = (ElementPoint) elements.getMainElementViewAt(seriesIndex, i);
                    // Records the first category of a new run; if this category has no point, the
                    // reset below discards it again.
                    if (srcCatIndex < 0) {
                        srcCatIndex = i;
                    }
                    if (item == null) {
                        if (POINTS.size() > 1) {
                            addSmoothElementLine(convertPointArray(POINTS), seriesIndex, srcCatIndex, destCatIndex);
                            POINTS.clear();
                            srcCatIndex = -1;
                        } else {
                            POINTS.clear();
                            srcCatIndex = -1;
                        }
                        continue;
                    }
                    POINTS.add(item.getPoint());
                    destCatIndex = i;
                }
                // Flushes the run still open when the series ends.
                if (POINTS.size() > 1) {
                    addSmoothElementLine(convertPointArray(POINTS), seriesIndex, srcCatIndex, destCatIndex);
                    POINTS.clear();
                }
            } else {
                ChartFormat renderView = getRenderView();
                GroupOfElements elements = renderView.getElements();

                int categoryCount = renderView.renderData.getCategoryCountAt(seriesIndex);
                // Radar charts take one extra step to close the loop: with 5 categories, step 5
                // pairs point 4 with point 5 % 5 = 0.
                int ci_limit = renderView.getChartFormatDoc().isRadarGroupChart() ? categoryCount + 1 : categoryCount;

                for (int categoryIndex = 1; categoryIndex < ci_limit; categoryIndex++) {
                    ElementPoint pt1 = (ElementPoint) elements.getMainElementViewAt(seriesIndex, categoryIndex - 1);
                    ElementPoint pt2 = (ElementPoint) elements.getMainElementViewAt(seriesIndex, categoryIndex % categoryCount);

                    // A missing point on either side leaves that step without a line.
                    if (pt1 != null && pt2 != null){
                        pt2.setLineShape(new Line2D.Float(pt1.getPoint(), pt2.getPoint()));
                    }
                }
            }
        }
    }
    
    /**
     * One spline object is shared by all instances; addSmoothElementLine holds the class lock
     * while it fills and reads it, so concurrent calls cannot overwrite each other's points
     * mid-run.
     */
    private static final ChartCubicBezierSpline SP = new ChartCubicBezierSpline();
    
    /**
     * Builds control points for the whole run in SP, then gives each point after the first the
     * Bezier path of the segment that ends at it. As makeElements passes them, destIndex is the
     * run's first category and srcIndex its last.
     */
    private void addSmoothElementLine(Point2D[] datas, int ds, int destIndex, int srcIndex) {
        synchronized (LineRenderer.class) {
            // Create spline of datas
            ChartCubicBezierSpline spline = SP;
            spline.points = datas;
            if (spline.points != null) {
                // Runs shorter than 3 get control points only when they have exactly 2 points;
                // makeElements never passes fewer than 2.
                if (spline.points.length < 3) {
                    if (spline.points.length == 2) {
                        // A single segment: both inner control points sit at its midpoint
                        int[] dims = {spline.points.length, 2};
                        spline.controlPoints = (Point2D[][]) Array.newInstance(Point2D.class, dims);
                        spline.controlPoints[0][1] = spline.controlPoints[1][0] = new Point2D.Double(
                                (spline.points[0].getX() + spline.points[1].getX()) / 2.0,
                                (spline.points[0].getY() + spline.points[1].getY()) / 2.0);
                    }
                } else {
                    // Midpoints of each segment
                    Point2D[] midPoints = new Point2D[spline.points.length - 1];
                    for (int k = 0; k < midPoints.length; k++) {
                        midPoints[k] = new Point2D.Double((spline.points[k].getX() + spline.points[k + 1].getX()) / 2.0,
                                (spline.points[k].getY() + spline.points[k + 1].getY()) / 2.0);
                    }
                    // Length of each segment
                    double[] lengths = new double[spline.points.length - 1];
                    for (int k = 0; k < lengths.length; k++) {
                        lengths[k] = Point2D.distance(spline.points[k].getX(), spline.points[k].getY(),
                                spline.points[k + 1].getX(), spline.points[k + 1].getY());
                    }
                    // Points between neighbouring midpoints, weighted by segment length
                    Point2D[] splitPoints = new Point2D[spline.points.length - 1];
                    // Starts at 1, so splitPoints[0] stays null; only interior points use split
                    // points.
                    for (int k = 1; k < splitPoints.length; k++) {
                        double ratio;
                        // Two zero-length segments in a row would divide by zero, so the split
                        // falls on the earlier midpoint instead.
                        if (lengths[k - 1] + lengths[k] > 0.0) {
                            ratio = lengths[k - 1] / (lengths[k - 1] + lengths[k]);
                        } else {
                            ratio = 0.0;
                        }
                        double sx = midPoints[k - 1].getX() + (midPoints[k].getX() - midPoints[k - 1].getX()) * ratio;
                        double sy = midPoints[k - 1].getY() + (midPoints[k].getY() - midPoints[k - 1].getY()) * ratio;
                        splitPoints[k] = new Point2D.Double(sx, sy);
                    }
                    int[] dims = {spline.points.length, 2};
                    spline.controlPoints = (Point2D[][]) Array.newInstance(Point2D.class, dims);
                    // Each interior point gets incoming and outgoing control points, offset from
                    // it by 0.8 of the vector from the split point to the neighbouring midpoints.
                    // Example: points (0,0), (10,10), (20,0) give midpoints (5,5) and (15,5),
                    // ratio 0.5, split (10,5), and control points (6,10) and (14,10), so the curve
                    // is level at the peak.
                    for (int k = 1; k < spline.controlPoints.length - 1; k++) {
                        double inX = spline.points[k].getX() + (midPoints[k - 1].getX() - splitPoints[k].getX()) * 0.8;
                        double inY = spline.points[k].getY() + (midPoints[k - 1].getY() - splitPoints[k].getY()) * 0.8;
                        spline.controlPoints[k][0] = new Point2D.Double(inX, inY);
                        double outX = spline.points[k].getX() + (midPoints[k].getX() - splitPoints[k].getX()) * 0.8;
                        double outY = spline.points[k].getY() + (midPoints[k].getY() - splitPoints[k].getY()) * 0.8;
                        spline.controlPoints[k][1] = new Point2D.Double(outX, outY);
                    }
                    // End points border only one segment, so their single control point is that
                    // segment's midpoint; controlPoints[0][0] and the last row's [1] stay unset.
                    spline.controlPoints[0][1] = midPoints[0];
                    spline.controlPoints[spline.controlPoints.length - 1][0] = midPoints[midPoints.length - 1];
                }
            }

            GroupOfElements view = getElements();
            // j counts segments from 0 while i walks categories from the second of the run, so
            // category i gets the segment from spline point j to j + 1. Example: a run 3..4 gives
            // i = 4 and j = 0.
            for (int i = destIndex + 1, j = 0; i <= srcIndex; i++, j++) {
                ElementPoint dstPt = (ElementPoint) view.getMainElementViewAt(ds, i);
                
                ChartCubicBezierSpline _spline;
                GeneralPath t_Path;
                
                _spline = SP;
                t_Path = new GeneralPath();
                {
                    if (_spline.points != null) {
                        // ip both starts and ends at j here, so each path holds exactly one
                        // segment.
                        int ip_limit = j > _spline.points.length - 1 ? _spline.points.length - 1 : j;
                        int ip = j < 0 ? 0 : j;
    
                        t_Path.moveTo((float)_spline.points[ip].getX(), (float)_spline.points[ip].getY());
                        if (ip == _spline.points.length - 1) {
                            // Skip this point since it is the last point
                        } else {
                            for (; ip <= ip_limit; ip++) {
                                double x0, y0, ax, ay, bx, by, cx, cy;
                                x0 = _spline.points[ip].getX();
                                y0 = _spline.points[ip].getY();
                                // Power-basis coefficients of the cubic Bezier from points[ip] to
                                // points[ip + 1] with control points controlPoints[ip][1] and
                                // controlPoints[ip + 1][0], so the curve is x0 + t*cx + t^2*bx +
                                // t^3*ax, evaluated below in Horner form.
                                cx = 3 * (_spline.controlPoints[ip][1].getX() - _spline.points[ip].getX());
                                cy = 3 * (_spline.controlPoints[ip][1].getY() - _spline.points[ip].getY());
                                bx = 3 * (_spline.points[ip].getX() - 2
                                        * _spline.controlPoints[ip][1].getX() + _spline.controlPoints[ip + 1][0].getX());
                                by = 3 * (_spline.points[ip].getY() - 2
                                        * _spline.controlPoints[ip][1].getY() + _spline.controlPoints[ip + 1][0].getY());
                                ax = -_spline.points[ip].getX() + 3
                                        * _spline.controlPoints[ip][1].getX()
                                        - 3 * _spline.controlPoints[ip + 1][0].getX()
                                        + _spline.points[ip + 1].getX();
                                ay = -_spline.points[ip].getY() + 3
                                        * _spline.controlPoints[ip][1].getY()
                                        - 3 * _spline.controlPoints[ip + 1][0].getY()
                                        + _spline.points[ip + 1].getY();
    
                                // Decide step with approximate the curve length value
                                int iStep = 25;
                                // The Manhattan distance between the end points stands in for the
                                // curve length; from (0,0) to (2,1) it is 3, below 4, so only 5
                                // steps are drawn.
                                int approxCurveLength = (int) (Math.abs(_spline.points[ip].getX()
                                        - _spline.points[ip + 1].getX()) + Math.abs(_spline.points[ip].getY() - _spline.points[ip + 1].getY()));
    
                                // Such short line does not need 25 points to
                                // represent the curve
                                if (approxCurveLength < 4)
                                    iStep = 5;
    
                                // Calculate points for this segment
                                for (int i_ = 1; i_ <= iStep; ++i_) {
                                    // t runs from 1/iStep up to 1, so the path ends exactly on the
                                    // segment's end point; its start is the moveTo above.
                                    double t = (double) i_ / (double) iStep;
                                    double x = x0 + t * (cx + t * (bx + t * ax));
                                    double y = y0 + t * (cy + t * (by + t * ay));
                                    t_Path.lineTo((float)x, (float)y);
                                }
    
                            }
                        }
                    }
                }
                // The path goes on the point at the segment's end, like the straight lines in
                // makeElements.
                dstPt.setLineShape(t_Path);
            }
        }
    }

    /**
     * The spline keeps this array, so later clearing of the POINTS list does not empty it.
     */
    private static Point2D[] convertPointArray(ArrayList<Point2D> arr) {
        // Copies the references in list order into a new array of the same size.
        int size = arr.size();
        Point2D[] t_Points = new Point2D[size];
        for (int i = 0; i < size; i++) {
            t_Points[i] = arr.get(i);
        }
        return t_Points;
    }
}
