/*
 * Converts chart data values into logical positions and then into device points for an AxisGroup.
 * For 3D charts other than pie, a DrawingCube is created, and logical positions are Vertex objects
 * scaled to the cube and projected through it. Otherwise, positions are PlotPoint fractions mapped
 * onto the plot area, with separate handling for radar and surface charts. getLogicalPosition
 * picks each axis's contribution by that axis's direction, and convertPhysicalPoint expects the
 * kind of point that getLogicalPosition returned for the same group.
 */
package com.tf.cvchart.view.ctrl.coordinates;

import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;

import java.awt.geom.Point2D;

public final class CoordinatesSystem {

    private AxisGroup m_groupView;

    public DrawingCube m_drawingCube;

    /**
     * CoordinatesSystem 생성자
     *
     * @param groupView
     */
    public CoordinatesSystem(AxisGroup groupView) {
        m_groupView = groupView;
        // m_drawingCube stays null for 2D and pie charts, so only the 3D branches may use it.
        if (m_groupView.is3DChartExceptPie()) {
            m_drawingCube = new DrawingCube(m_groupView);
        }
    }

    /**
     * Combines the positions from axis types 0, 1 and 2 into one point.
     */
    public final PlotPoint getLogicalPosition(double xValue, double zValue, double yValue, boolean isSeries, boolean bMinor) {
        if (m_groupView.is3DChartExceptPie()) {
            Vertex retp = null;
            if (isSeries) {
                // Series points shift by the half-unit offset that calcCategorySeriesPoint may
                // add.
                xValue = calcCategorySeriesPoint(xValue);
            }
            if (bMinor) {
                // With bMinor, the minor unit of axis type 2 is added to the z value before it is
                // positioned.
                Axis axis = getAxis((byte) 2);
                if (axis != null) {
                    zValue += axis.minorUnit;
                }
            }
            retp = new Vertex();
            // When axis type 0 runs vertically, the roles swap: x comes from yValue on axis type
            // 1, and y comes from xValue on axis type 0.
            if (isXAxisVertical()) {
                retp.x = getLogicalPosition((byte) 1, yValue).x;
                retp.y = getLogicalPosition((byte) 0, xValue).y;
            } else {
                retp.x = getLogicalPosition((byte) 0, xValue).x;
                retp.y = getLogicalPosition((byte) 1, yValue).y;
            }
            Axis axis = getAxis((byte) 2);
            if (axis != null) {
                // The depth position is negated, so larger z values move toward negative z in the
                // cube.
                retp.z = -((Vertex)getLogicalPosition((byte) 2, zValue)).z;
            }
            else {
                // Without an axis of type 2, 9999 gives the full negated depth, -9999 gives zero,
                // and any other value gives minus half the depth; with a depth of 40, these are
                // -40, 0 and -20.
                if (zValue == 9999) {
                    retp.z = -m_drawingCube.to3DScale(new Vertex(0, 0, 1)).z;
                } else if (zValue == -9999) {
                    retp.z = -m_drawingCube.to3DScale(new Vertex(0, 0, 0)).z;
                } else {
                    retp.z = -0.5 * m_drawingCube.m_dim.getDepth();
                }
            }
            return retp;
        } else {

            Vertex retp;
            if (isSeries) {
                xValue = calcCategorySeriesPoint(xValue);
            }
            retp = new Vertex();

            PlotPoint cat;
            // Radar charts keep the raw x value, which convertPhysicalPoint turns into an angle.
            if(m_groupView.isRadarChart()) {
                cat = new PlotPoint(xValue, 0.0D);
            } else {
                cat = getLogicalPosition((byte) 0, xValue);
            }
            PlotPoint val = getLogicalPosition((byte) 1, yValue);

            if (isXAxisVertical()) {
                retp.x = val.x;
                retp.y = cat.y;
            } else {
                retp.x = cat.x;
                retp.y = val.y;
            }

            // Only surface charts carry z in 2D; the 2D path returns a Vertex for direction 2,
            // which makes the cast valid.
            if(m_groupView.isSurfaceChart()) {
                retp.z = ((Vertex)getLogicalPosition((byte) 2, zValue)).z;
            }

            return retp;
        }
    }


    private double calcCategorySeriesPoint(double xValue) {
        // Adds 0.5 when axis type 0 sits between categories or the context has a data table, so 2
        // becomes 2.5; otherwise the value is unchanged.
        double value = (getAxis((byte) 0).isAxisBetweenCategories() || ((Context)m_groupView.parent.parent).isDataTableExist())? 0.5 : 0;
        return xValue + value;
    }


    /**
     * Logical 좌표를 보자의 좌표로 변환한다.
     * <p/>
     *
     * @param type Value, Category, Series 축 타입.
     * @param logicalValue 논리적 값.
     */

    public final PlotPoint getLogicalPosition(byte type, double logicalValue) {
        return getLogicalPosition(getAxis(type), logicalValue);
    }

    /**
     * Logical 좌표를 보자의 좌표로 변환한다.
     * <p/>
     *
     * @param logicalValue 논리적 값.
     */
    public final PlotPoint getLogicalPosition(Axis axis, double logicalValue) {
        // Positions are taken from the visible axis that Axis.getVisibleAxis returns for the given
        // one.
        Axis visibleAxis = Axis.getVisibleAxis(axis);

        double d = visibleAxis.axisScaleManager.getLogicalPosition(logicalValue);
        PlotPoint result = null;

        if (m_groupView.is3DChartExceptPie()) {
            // The axis direction chooses which component receives the position, and in 3D the
            // vertex is then scaled to the cube size.
            if (visibleAxis.getAxisDirection() == 0) {
                result = new Vertex(d, 0, 0);
            } else if (visibleAxis.getAxisDirection() == 1) {
                result = new Vertex(0, d, 0);
            } else if (visibleAxis.getAxisDirection() == 2) {
                result = new Vertex(0, 0, d);
            }
            result = m_drawingCube.to3DScale((Vertex)result);
        } else {
            if (visibleAxis.getAxisDirection() == 0) {
                result = new PlotPoint(d, 0);
            } else if (visibleAxis.getAxisDirection() == 1) {
                result = new PlotPoint(0, d);
            } else if (visibleAxis.getAxisDirection() == 2) {
                result = new Vertex(0, 0, d);
            }
        }
        return result;
    }

    /**
     * 논리적 명제를 화면의 디바이스 좌표계로 변환 시키는 메소드.
     *
     * @param logicalPos 논리적 좌표계의 한 점(소수).
     * @return 디바이스 점(픽셀).
     */
    public final Point2D convertPhysicalPoint(PlotPoint logicalPos) {
        Point2D retp;
        if (m_groupView.is3DChartExceptPie()) {
            Vertex vtx = (Vertex)logicalPos;
            retp = m_drawingCube.getScreenPoint(vtx);
        } else {

            AbstractNode area = m_groupView.getPlotArea();
            retp = new Point2D.Double();
            int width = area.width;
            int height = area.height;

            // A null position leaves the point at (0, 0).
            if (logicalPos != null) {
                if(m_groupView.isRadarChart()) {
                    AbstractNode axis = m_groupView.getGroupOfAxis().getAxisByDirection((byte) 1);
                    // The radius shrinks as y grows toward 1, and the angle divides the full
                    // circle by the group count. With a height of 200, y = 0.5, four groups and x
                    // = 2, this gives a radius of 50 and an angle of 90 degrees, before the point
                    // is rotated and offset by the position of the direction-1 axis node.
                    double d = 0.5D * (double)height * (1.0D - logicalPos.y);
                    double angle = 360D / (double)m_groupView.getGroupCount(false) * (logicalPos.x - 1.0D);
                    retp.setLocation(0.0D, d);
                    retp = CVChartMathUtils.rotate(angle, retp, height/2);
                    retp.setLocation(axis.x + retp.getX(), axis.y + retp.getY());
                } else{
                    if(m_groupView.isSurfaceChart()) {
                        AbstractNode vaxis = m_groupView.getAxis((byte) 0);
                        AbstractNode depth = m_groupView.getAxis((byte) 2);
                        // The height of axis type 2, reduced by the fraction z when a Vertex is
                        // given, becomes the y coordinate, and x is scaled by the width of axis
                        // type 0.
                        double top = depth.height;
                        if(logicalPos instanceof Vertex) {
                            top = top*(1 - ((Vertex)logicalPos).z);
                        }
                        retp.setLocation(vaxis.width*logicalPos.x, top);
                    } else{
                        // Fractions map onto the plot area with y flipped; (0.25, 0.75) on a 400
                        // by 200 area gives (100, 50).
                        retp.setLocation(width * logicalPos.x, height * (1.0d - logicalPos.y));
                    }
                }
            }
        }

        return retp;
    }


    private boolean isXAxisVertical() {
        // Vertical means axis type 0 has direction 1.
        return getAxis((byte) 0).getAxisDirection() == 1;
    }
    private Axis getAxis(byte type) {
        return m_groupView.getAxis(type);
    }
}
