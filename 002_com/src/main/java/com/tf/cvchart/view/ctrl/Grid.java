package com.tf.cvchart.view.ctrl;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.GridView;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class determines what to draw on the grid. The only responsibility of
 * this is to generate the coordinates of vertical or horizontal grid line.
 */
public final class Grid extends AbstractNode {

    /**
     * Indicates if next is minor or major grid. Note that the major as well as
     * minor calc of grid line pos is done through the same method.
     */
    boolean isMajor;

    /**
     * Holding the result of computing the grid points in the device coordinate.
     * <code>gridPoints[k][i]</code> is the k-th point of the i-th grid line
     * (two points per line in 2D, three points per line in 3D).
     */
    public Point2D[][] gridPoints;

    /**
     * Holding result of computing the gridPoints in Logical coordinate.
     */
    private ArrayList<PlotPoint> logicalPoints = new ArrayList<PlotPoint>();

    /**
     * This contains the value corresponding to each logical point in
     * logicalPoints.
     */
    private ArrayList<Double> valueList = new ArrayList<Double>();

    /**
     * Constructor.
     * 
     * @param doc
     * @param parent
     */
    public Grid(Node doc, AbstractNode parent) {
        super(doc, parent);
        painter = new GridView(this);
    }

    /**
     * Return the parent Axis of this grid.
     * 
     * @return Axis The parent axis
     */
    final public Axis getAxis() {
        return (Axis) parent;
    }

    /**
     * Calculate the whole points in the grid and save it. It is used by
     * Gridview.
     */
    final public void calcGridPosition() {
        // If the grid should not show, then we do not have to compute it.
        if (!isShowing()) {
            return;
        }

        // Any branch may return early or fill nothing, so stale points from the previous call must
        // not survive.
        logicalPoints.clear();

        // The field is copied into a local so the whole calculation uses one major/minor choice;
        // the field decides which unit, tick frequency and line format apply.
        boolean isMajor = this.isMajor;

        // If the axis uses LogScale.
        if (getAxis().isLogScaleUsed()) {
            // At first, we clear the values set.
            ArrayList<PlotPoint> logicalPoints = this.logicalPoints;
            logicalPoints.clear();
            valueList.clear();

            Axis axis = getAxis();
            AxisGroup axisGroup = (AxisGroup) axis.parent.parent;
            CoordinatesSystem csys = axisGroup.coordinatesSystem;

            // Beginning point.
            int start = (int) axis.min;

            // End point;
            int end = (int) axis.max;

            // Interval.
            int interval = (int) (isMajor ? axis.majorUnit : axis.minorUnit);

            // In 2D the first line, at the axis minimum, is skipped. In 3D it is kept, so the wall
            // edge at the minimum also gets a grid line.
            if (!axisGroup.is3DChartExceptPie()) {
                start += interval;
            }

            if (isMajor) {
                // Each major line sits at 10^i. For example, min 0, max 2 and unit 1 in 2D give
                // start 1 and lines at 10 and 100.
                for (int i = start; i <= end; i += interval) {
                    double v = Math.pow(10.0, i);

                    double lpos = v;
                    // The log value goes in the third coordinate, the same slot the general case
                    // uses for non-category, non-value axes.
                    PlotPoint p = csys.getLogicalPosition(1, 1, lpos, false, false);
                    logicalPoints.add(p);
                    valueList.add(new Double(v));
                }
            } else {
                // Each step covers one decade below 10^i with ten lines at 1x to 10x of 10^(i-1).
                // For i = 2 that is 10, 20, ... 100.
                for (int i = start; i <= end; i += interval) {

                    // The base is one decade below i, so the ten steps end exactly at 10^i.
                    double base = Math.pow(10.0, i - 1);

                    for (int j = 1; j <= 10; j++) {

                        double v = base * j;
                        double lpos = v;

                        PlotPoint p = csys.getLogicalPosition(1, 1, lpos, false, false);
                        logicalPoints.add(p);
                        valueList.add(new Double(v));
                    }
                }
            }
        } else if (getAxis().isDateAxis()) {
            calcLogicalMajorMinorPointsGeneralDate(isMajor);
        } else {
            calcLogicalMajorMinorPointsGeneral(isMajor);
        }

        // Both branches build gridPoints from logicalPoints, which the branch above has just
        // refilled. The 3D branch stores three points per line and the 2D branch two.
        if (((AxisGroup) (getAxis().parent).parent).is3DChartExceptPie()) {
            calcPhysical3D();
        } else {
            calcPhysical2D();
        }
    }

    /**
     * Calculate the logical postion of major & minor line.
     * 
     * @param isMajor Index indicating whether is major or minor.
     */
    private void calcLogicalMajorMinorPointsGeneral(boolean isMajor) {

        // At first, we clear the values set.
        ArrayList<PlotPoint> logicalPoints = this.logicalPoints;
        logicalPoints.clear();
        valueList.clear();

        Axis axis = getAxis();
        AxisGroup axisGroup = (AxisGroup) (getAxis().parent).parent;
        CoordinatesSystem cSys = axisGroup.coordinatesSystem;

        // Interval.
        double interval = isMajor ? axis.majorUnit : axis.minorUnit;
        // Tick frequency, used instead of the unit for category and series axes.
        double tmp_interval = axis.tickFrequency;

        // Beginning point.
        double start = axis.min;

        // End point;
        double end = axis.max;

        boolean isCat = false;
        if (axis.getAxisType() == 0) {
            isCat = true;
        }

        boolean isVal = false;
        if (axis.getAxisType() == 2) {
            isVal = true;
        }

        boolean isDate = false;
        if (axis.isDateAxis()) {
            isDate = true;
        }

        boolean isValRanged = axis.isValueRanged();
        boolean bCatCrossBetween = isCat || isVal;

        // Category and value axes that are neither date nor value-ranged step by the tick
        // frequency, not the unit. The minor step is half of it; tick frequency 1 gives majors
        // every 1 and minors every 0.5.
        if (!isDate && !isValRanged) {
            if (bCatCrossBetween) {
                // cross Between
                interval = isMajor ? tmp_interval : (tmp_interval / 2.0);
            }
        }

        // As in the log case, 2D skips the line at the axis minimum.
        if (!axisGroup.is3DChartExceptPie()) {
            start += interval;
        }

        // The bounds are doubles, so accumulated rounding can drop or keep the line at exactly
        // max. A unit of 0 never reaches here, because isShowing rejects a unit of 0 or less.
        for (double i = start; i <= end; i += interval) {

            PlotPoint p;
            // The step value is placed in the coordinate that belongs to the axis kind: first for
            // category, second for value, third otherwise.
            if (isCat) {
                p = cSys.getLogicalPosition(i, 1, 0, false, false);
            } else if (isVal) {
                p = cSys.getLogicalPosition(1, i, 0, false, false);
            } else {
                p = cSys.getLogicalPosition(1, 1, i, false, false);
            }

            valueList.add(new Double(i));
            logicalPoints.add(p);
        }
    }

    /**
     * for calculate date axis major & minor logical postion points. If call
     * calcLogicalMajorMinorPointsGeneral() method for date axis, it can't be
     * perfect number to be fixed or not fixed date interval.
     * 
     * @param isMajor
     */
    private void calcLogicalMajorMinorPointsGeneralDate(boolean isMajor) {

        ArrayList<PlotPoint> points = logicalPoints;
        points.clear();
        valueList.clear();

        Axis axis = getAxis();
        // Date units are cast to whole numbers, so a fractional unit is truncated.
        int interval = isMajor ? (int) axis.majorUnit : (int) axis.minorUnit;
        short unitOfTime = isMajor ? axis.unitsOfMajor : axis.unitsOfMinor;
        boolean is1904DateSystem = axis.getRootView().is1904Date();
        CoordinatesSystem cSys = ((AxisGroup) axis.parent.parent).coordinatesSystem;

        double startValue = axis.min;
        double endValue = axis.max;

        double rangeValue = startValue;

        Calendar c;

        try {

            // The calendar c runs alongside rangeValue and is advanced only in the month and year
            // cases, so calendar-length intervals can be measured in days.
            c = SerialNumberConverter.getCalendarFromSerialNum(is1904DateSystem, startValue);

            // If a conversion fails, the catch below ends the loop and keeps the points collected
            // so far.
            while (rangeValue <= endValue) {

                // Date values always go in the first coordinate, as for a category axis.
                PlotPoint p = cSys.getLogicalPosition(rangeValue, 1, 0, false, false);

                points.add(p);

                valueList.add(new Double(rangeValue));

                // This is the serial number of c before it is advanced in this step. The month and
                // year cases measure the step from it.
                double rangeValueDouble = SerialNumberConverter.getSerialNumFromCalendar(is1904DateSystem, c);

                switch (unitOfTime) {

                    // the unit is days
                    case 0:
                        // Day steps add the unit straight to the serial number; c is not used.
                        rangeValue += interval;
                        break;

                    // the unit is months
                    case 1: {

                        c.add(Calendar.MONTH, interval);

                        double calcValue2 = SerialNumberConverter.getSerialNumFromCalendar(is1904DateSystem, c);

                        switch (axis.unitsOfBase) {

                            // the base unit is days: use the calculated date interval.
                            case 0:
                                // With a day base the step is the real number of days in the
                                // calendar interval. One month from the first of January adds 31,
                                // from the first of February 28 or 29.
                                rangeValue += (calcValue2 - rangeValueDouble);
                                break;

                            // the base unit is months
                            case 1:
                                // With a month base each serial step is already one month, so the
                                // unit is added as is.
                                rangeValue += interval;
                                break;
                        }

                        break;
                    }
                    // the unit is years
                    case 2: {

                        c.add(Calendar.YEAR, interval);
                        double calcValue2 = SerialNumberConverter.getSerialNumFromCalendar(is1904DateSystem, c);

                        int startYear = SerialNumberConverter.getYear(is1904DateSystem, rangeValueDouble);
                        int endYear = SerialNumberConverter.getYear(is1904DateSystem, calcValue2);

                        int startMonth = SerialNumberConverter.getMonth(is1904DateSystem, rangeValueDouble);
                        int endMonth = SerialNumberConverter.getMonth(is1904DateSystem, calcValue2);

                        switch (axis.unitsOfBase) {
                            // the base unit is days: use the calculated date interval.
                            case 0:
                                // With a day base the year step is the real day count, for example
                                // 365 or 366 for one year.
                                rangeValue += (calcValue2 - rangeValueDouble);
                                break;

                            // the base unit is months
                            case 1:
                                // With a month base the step is the month difference between the
                                // two dates. A one-year interval adds (1 * 12 + 0) = 12.
                                rangeValue = rangeValue + ((endYear - startYear) * 12 + (endMonth - startMonth));
                                break;

                            // the base unit is years
                            case 2:
                                // With a year base each serial step is already one year.
                                rangeValue += interval;
                                break;
                        }
                        break;
                    }
                }
            }

        } catch (SerialNumberConversionException e) {
            // A conversion failure is only traced; the grid keeps whatever points were added
            // before it.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

    /**
     * Translate the logical point of the grid into the point in physical
     * coordinates system and save it, for 3D cases.
     */
    private void calcPhysical3D() {
        // Array column size.
        int columnCount = logicalPoints.size();

        // Three points per grid line.
        int[] size = new int[] { 3, columnCount };

        // Axis.
        Axis axis = getAxis();

        // Column of the postion result.
        gridPoints = new Point2D.Double[size[0]][size[1]];

        // Get the coordinate system.
        AxisGroup axisGroup = (AxisGroup) axis.parent.parent;
        CoordinatesSystem cSys = axisGroup.coordinatesSystem;
        boolean is3DChartHas2DWalls = axisGroup.is3DChartHas2DWalls();
        // Select the grid position according to the axis kind and addition
        // information
        // in 3D perspective.
        DrawingCube dc = cSys.m_drawingCube;

        // Each line runs through three cube corners, listed as point 0, 1 and 2. Which corners are
        // used depends on which walls are drawn and which side they face. Point 1 is the shared
        // corner where the two walls meet.
        if (is3DChartHas2DWalls) {
            switch (axis.getAxisType()) {
                case 0:

                    // Category lines vary only the category coordinate; the corner index picks the
                    // min or max end of the other two axes.
                    for (int i = 0; i < gridPoints[0].length; i++) {
                        gridPoints[0][i] = getLPositionInCatAxis(4, i);
                        gridPoints[1][i] = getLPositionInCatAxis(0, i);
                        gridPoints[2][i] = getLPositionInCatAxis(3, i);
                    }

                    break;

                case 1:

                    for (int i = 0; i < gridPoints[0].length; i++) {
                        gridPoints[0][i] = getLPositionInValueAxis(0, i);
                        gridPoints[1][i] = getLPositionInValueAxis(1, i);
                        gridPoints[2][i] = getLPositionInValueAxis(0, i);
                    }

                    break;
            }
        } else {
            switch (axis.getAxisType()) {
                case 0:

                    for (int i = 0; i < gridPoints[0].length; i++) {
                        // The front/back wall choice swaps the first and last corners, so the line
                        // is drawn on the visible walls.
                        if (dc.isFrontBackgroundWall()) {
                            gridPoints[0][i] = getLPositionInCatAxis(3, i);
                            gridPoints[1][i] = getLPositionInCatAxis(0, i);
                            gridPoints[2][i] = getLPositionInCatAxis(4, i);
                        } else {
                            gridPoints[0][i] = getLPositionInCatAxis(0, i);
                            gridPoints[1][i] = getLPositionInCatAxis(3, i);
                            gridPoints[2][i] = getLPositionInCatAxis(7, i);
                        }
                    }

                    break;

                case 1:

                    // Value lines hold the value coordinate. The left/right and front/back wall
                    // flags choose one of four corner triples.
                    for (int i = 0; i < gridPoints[0].length; i++) {
                        if (dc.isFrontBackgroundWall()) {
                            if (dc.isLeftSideWall()) {
                                gridPoints[0][i] = getLPositionInValueAxis(1, i);
                                gridPoints[1][i] = getLPositionInValueAxis(0, i);
                                gridPoints[2][i] = getLPositionInValueAxis(3, i);
                            } else {
                                gridPoints[0][i] = getLPositionInValueAxis(2, i);
                                gridPoints[1][i] = getLPositionInValueAxis(1, i);
                                gridPoints[2][i] = getLPositionInValueAxis(0, i);
                            }
                        } else {
                            if (dc.isLeftSideWall()) {
                                gridPoints[0][i] = getLPositionInValueAxis(0, i);
                                gridPoints[1][i] = getLPositionInValueAxis(3, i);
                                gridPoints[2][i] = getLPositionInValueAxis(2, i);
                            } else {
                                gridPoints[0][i] = getLPositionInValueAxis(1, i);
                                gridPoints[1][i] = getLPositionInValueAxis(2, i);
                                gridPoints[2][i] = getLPositionInValueAxis(3, i);
                            }
                        }
                    }

                    break;

                case 2:

                    // Series-axis lines are placed only by the side wall.
                    for (int i = 0; i < gridPoints[0].length; i++) {
                        if (dc.isLeftSideWall()) {
                            gridPoints[0][i] = getLPositionInSeriesAxis(1, i);
                            gridPoints[1][i] = getLPositionInSeriesAxis(0, i);
                            gridPoints[2][i] = getLPositionInSeriesAxis(4, i);
                        } else {
                            gridPoints[0][i] = getLPositionInSeriesAxis(0, i);
                            gridPoints[1][i] = getLPositionInSeriesAxis(1, i);
                            gridPoints[2][i] = getLPositionInSeriesAxis(5, i);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Get the actual value of i-th grid.
     * 
     * @param i
     * @return double The actual value of i-th grid.
     */
    private double getValue(int i) {
        // The index must be below the number of points from the last logical pass; valueList and
        // logicalPoints are filled in step.
        return valueList.get(i).doubleValue();
    }

    /**
     * Get the logical position of the grid, for category cases.
     * 
     * @param kindOfCorner Corner index of the drawing cube the grid point
     *            should go through.
     * @param row Represents i-ths grid.
     * @return the point cooresponding to row-th grid.
     */
    private Point2D getLPositionInCatAxis(int kindOfCorner, int row) {

        Point2D p = null;

        switch (kindOfCorner) {

            case 0:
                // Corners 0, 3, 4 and 7 differ only in whether the series (2) and value (1)
                // coordinates take their min or max end.
                p = getLogicalPosition(getValue(row), getAxisMaxMin((byte) 2, false), //
                        getAxisMaxMin((byte) 1, false));

                break;

            case 3:
                p = getLogicalPosition(getValue(row), getAxisMaxMin((byte) 2, true), //
                        getAxisMaxMin((byte) 1, false));
                break;

            case 4:
                p = getLogicalPosition(getValue(row), getAxisMaxMin((byte) 2, false), //
                        getAxisMaxMin((byte) 1, true));
                break;

            case 7:
                p = getLogicalPosition(getValue(row), getAxisMaxMin((byte) 2, true), //
                        getAxisMaxMin((byte) 1, true));
                break;
        }

        return p;
    }

    /**
     * Get the logical position of the grid, for value axis cases.
     * 
     * @param kindOfCorner Corner index of the drawing cube the grid point
     *            should go through.
     * @param row Represents i-ths grid.
     * @return the point cooresponding to row-th grid.
     */
    private Point2D getLPositionInValueAxis(int kindOfCorner, int row) {

        Point2D p = null;

        switch (kindOfCorner) {

            case 0:

                p = getLogicalPosition(getAxisMaxMin((byte) 0, false), getAxisMaxMin((byte) 2, false), //
                        getValue(row));

                break;

            case 1:
                p = getLogicalPosition(getAxisMaxMin((byte) 0, true), getAxisMaxMin((byte) 2, false), //
                        getValue(row));

                break;

            case 2:

                p = getLogicalPosition(getAxisMaxMin((byte) 0, true), //
                        getAxisMaxMin((byte) 2, true), //
                        getValue(row));

                break;

            case 3:

                p = getLogicalPosition(getAxisMaxMin((byte) 0, false), getAxisMaxMin((byte) 2, true), //
                        getValue(row));

                break;
        }

        return p;
    }

    /**
     * Get the logical position of the grid, for series axis cases.
     * 
     * @param kindOfCorner Corner index of the drawing cube the grid point
     *            should go through.
     * @param row Represents i-ths grid.
     * @return the point cooresponding to row-th grid.
     */
    private Point2D getLPositionInSeriesAxis(int kindOfCorner, int row) {

        Point2D p = null;

        switch (kindOfCorner) {

            case 0:

                p = getLogicalPosition(getAxisMaxMin((byte) 0, false), //
                        getValue(row), //
                        getAxisMaxMin((byte) 1, false));

                break;

            case 1:
                p = getLogicalPosition(getAxisMaxMin((byte) 0, true), //
                        getValue(row), //
                        getAxisMaxMin((byte) 1, false));

                break;

            case 4:

                p = getLogicalPosition(getAxisMaxMin((byte) 0, false), //
                        getValue(row), getAxisMaxMin((byte) 1, true));

                break;

            case 5:
                p = getLogicalPosition(getAxisMaxMin((byte) 0, true), //
                        getValue(row), //
                        getAxisMaxMin((byte) 1, true));

                break;
        }

        return p;
    }

    /**
     * Converts the given logical coordinates into a physical point.
     * 
     * @param x
     * @param y
     * @param z
     * @return the physical point
     */
    private Point2D getLogicalPosition(double x, double y, double z) {
        Axis axis = getAxis();
        AxisGroup axisGroup = (AxisGroup) axis.parent.parent;
        CoordinatesSystem cSys = axisGroup.coordinatesSystem;
        // Corner coordinates are first mapped into the logical system, then projected to device
        // space. The cast assumes the returned point is a Vertex.
        PlotPoint p = cSys.getLogicalPosition(x, y, z, false, false);

        return cSys.convertPhysicalPoint((Vertex) p);
    }

    private Axis getAxisView(byte axisID) {
        return ((AxisGroup) (getAxis().parent).parent).getAxis(axisID);
    }

    private double getAxisMaxMin(byte axisID, boolean getMax) {

        double value;

        // A missing axis falls back to plus or minus 9999 as a far end in that direction.
        if (getAxisView(axisID) == null) {
            if (getMax) {
                value = 9999; // maybe 9999 is a large enough value.
            } else {
                value = -9999;
            }
        } else {
            // Determine if reversing the axis.
            boolean isReverse;
            // A reversed axis swaps which end counts as min, so the min/max request is inverted on
            // top of the reverse flag.
            isReverse = getAxisView(axisID).isReversePlotOrder();

            // Invert the logic if necessary.
            if (getMax) {
                isReverse = !isReverse;
            }

            if (isReverse) {
                value = getAxisView(axisID).max;
            } else {
                value = getAxisView(axisID).min;
            }

            // Log axes store exponents, so the end is raised back to a real value. Max 3 becomes
            // 1000, matching the values that calcGridPosition puts in valueList.
            if (getAxisView(axisID).isLogScaleUsed()) {
                value = java.lang.Math.pow(10, value);
            }
        }

        return value;
    }

    /**
     * Translate the logical point of the grid into the point in physical
     * coordinates system and save it, for 2D cases.
     */
    private void calcPhysical2D() {

        // Get Coordinates sys.
        CoordinatesSystem cSys = ((AxisGroup) (getAxis().parent).parent).coordinatesSystem;

        // gridPoints[0] stands for begin point, gridPoints[1] for end point.
        int[] size = new int[] { 2, logicalPoints.size() };

        // Plot area.
        AbstractNode parentPlotArea = ((AxisGroup) (getAxis().parent).parent).getPlotArea();

        // Init the result array.
        gridPoints = new Point2D[size[0]][size[1]];

        // According to the axis direction.
        switch (getAxis().getAxisDirection()) {
            // Grid lines spanning the plot height.
            case 0: {
                // Set the grid points.
                int beginPos = -getAxis().y;
                // The line spans the plot area height relative to the axis offset. Axis y 20 and
                // plot height 300 give beginPos -20 and endPos 280.
                int endPos = parentPlotArea.height - Math.abs(beginPos);

                for (int i = 0; i < gridPoints[0].length; i++) {
                    gridPoints[0][i] = cSys.convertPhysicalPoint(logicalPoints.get(i));
                    // The end point is cloned so the two points of one line can be moved
                    // independently; sharing one object would collapse the line.
                    gridPoints[1][i] = (Point2D) gridPoints[0][i].clone();

                    gridPoints[0][i].setLocation(gridPoints[0][i].getX(), beginPos);
                    gridPoints[1][i].setLocation(gridPoints[1][i].getX(), endPos);
                }

                break;
            }

            // Grid lines spanning the plot width.
            case 1: {

                // Set the grid points.
                int beginPos = -getAxis().x;
                // The line spans the plot area width relative to the axis x offset, as the
                // vertical case does with height.
                int endPos = parentPlotArea.width - Math.abs(beginPos);

                // In radar case, no value grid should be drawn.
                if (getAxis().isRadarChart()) {
                    // Both ends are set to 0, so each line has zero length and nothing visible is
                    // drawn for the radar value axis.
                    beginPos = endPos = 0;
                }

                for (int i = 0; i < gridPoints[0].length; i++) {
                    gridPoints[0][i] = cSys.convertPhysicalPoint(logicalPoints.get(i));
                    gridPoints[1][i] = (Point2D) gridPoints[0][i].clone();

                    gridPoints[0][i].setLocation(beginPos, gridPoints[0][i].getY());
                    gridPoints[1][i].setLocation(endPos, gridPoints[1][i].getY());
                }

                break;
            }
        }
    }

    /**
     * Answer whether the grid should shown or not.
     * 
     * <pre>
     * The grid is not shown if the plot area can not be drawn, if the axis is the
     * category axis of a radar chart, if the grid unit is less than or equal to 0,
     * or if there is no line format or its pattern is none.
     * </pre>
     * 
     * @return boolean
     */
    public final boolean isShowing() {

        boolean isShowing;

        if (!((AxisGroup) (getAxis().parent).parent).canDrawPlotArea())
        {
            isShowing = false;
        } else if (getAxis().isRadarChart() && getAxis().getAxisType() == 0)
        {
            isShowing = false;
        } else {

            double unit = isMajor ? getAxis().majorUnit : getAxis().minorUnit;

            // A unit of 0 or less is hidden here. The calculation loops step by the unit, and such
            // a unit would never advance them.
            if (unit <= 0) {
                isShowing = false;
            } else {

                LineFormatRec lineFormat = getLineFormat();
                if (lineFormat == null) {
                    isShowing = false;
                } else if (lineFormat.pattern == 5) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }
            }
        }

        return isShowing;
    }

    /**
     * Returns line format.
     * 
     * @return LineFormatRec
     */
    public final LineFormatRec getLineFormat() {
        if (isMajor) {
            // The major or minor line of the axis doc is chosen by the same flag that chose the
            // unit.
            return getLineFormat(((AxisDoc) model).majorLine);
        } else {
            return getLineFormat(((AxisDoc) model).minorLine);
        }
    }

    /**
     * Returns the line format rec, if no line set return <code>null</code>.
     * 
     * @param line
     * @return LineFormatRec
     */
    private static LineFormatRec getLineFormat(AxisLineDoc line) {
        return (line != null) ? line.lineFormat : null;
    }
}
