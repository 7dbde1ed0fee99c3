/*
 * Holds the pixel bounds for a 3D chart cube and the cube's half-extents along x, y and z, tied to
 * the AxisGroup it was built for. The getters double the half-extents into the full width, height
 * and depth that DrawingCube uses for scaling.
 */
package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

import java.awt.Rectangle;

public final class CubeDimension {

    /** 3D 큐브가 들어갈 Rect(Pixel) */
    public Rectangle m_bounds;
    /** 축을 중심으로 가질 때의 새로운 큐브의 영역 */
    public Vertex m_cubeSize;

    public AxisGroup m_groupView;

    private CubeDimension() {
        m_bounds = new Rectangle();
        m_cubeSize = new Vertex();
    }

    public CubeDimension(AxisGroup chartView) {
        this();
        m_groupView = chartView;
    }

    /**
     * Copies the half-extents and negates each axis whose flag is false; for half-extents (50, 30,
     * 20) and flags (true, false, true) the result is (50, -30, 20).
     */
    public Vertex switchedPoint(boolean bMajorXMinus, boolean bMajorYMinus, boolean bMajorZMinus){
        Vertex retVal = new Vertex(m_cubeSize);
        if (!bMajorXMinus) {
            retVal.x = -retVal.x;
        }
        if (!bMajorYMinus) {
            retVal.y = -retVal.y;
        }
        if (!bMajorZMinus) {
            retVal.z = -retVal.z;
        }
        return retVal;
    }

    /**
     * 큐브의 가로 길이
     */
    public final double getWidth() {
        // m_cubeSize stores half lengths, so x = 50 gives a width of 100.
        return m_cubeSize.x*2;
    }

    /**
     * 큐브의 세로 길이
     */
    public final double getHeight() {
        return m_cubeSize.y*2;
    }

    /**
     * 큐브의 깊이
     */
    public final double getDepth() {
        return m_cubeSize.z*2;
    }

    @Override
    public final String 	toString() {
        return "CubeDimension X : " + m_cubeSize.x + ", Y : " + m_cubeSize.y + ", Z : " + m_cubeSize.z;
    }
}
