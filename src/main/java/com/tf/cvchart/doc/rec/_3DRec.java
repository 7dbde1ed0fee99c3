package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.CVDocChartMathUtils;

/**
 * Chart3d record: the 3-D view of a chart group.
 */
public final class _3DRec implements Cloneable {

    /** Rotation around the vertical axis, in degrees. */
    public short rotationAngle = 20;
    /** Elevation, in degrees. */
    public short elevationAngle = 15;
    /** Distance from the eye to the chart, in percent. */
    public short distance = 30;
    /** Height of the plot area as a percentage of its width. */
    public short height = 100;
    /** Depth of the plot area as a percentage of its width. */
    public short depth = 100;
    /** Gap between series as a percentage of the depth. */
    public short gap = 150;
    /** Options: bit 0 perspective, bit 1 clustered, bit 2 3-D scaling, bit 4 2-D walls. */
    public short grbit = 0x0005;

    public void setRotationAngle(short rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setElevationAngle(short elevationAngle) {
        this.elevationAngle = elevationAngle;
    }

    public void setDistance(short distance) {
        this.distance = distance;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public void setDepth(short depth) {
        this.depth = depth;
    }

    public void setGap(short gap) {
        this.gap = gap;
    }

    public void setOptionFlag(short grbit) {
        this.grbit = grbit;
    }

    public boolean isPerspective() {
        return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0001, 0);
    }

    public void setPerspective(boolean b) {
        grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0001, b);
    }

    public boolean isCluster() {
        return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0002, 1);
    }

    public void setCluster(boolean b) {
        grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0002, b);
    }

    public boolean is3DScaling() {
        return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0004, 2);
    }

    public void set3DScaling(boolean b) {
        grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0004, b);
    }

    public boolean is2DWalls() {
        return CVDocChartMathUtils.isMaskValue(grbit, (short) 0x0010, 4);
    }

    public void set2DWalls(boolean b) {
        grbit = CVDocChartMathUtils.setMaskValue(grbit, (short) 0x0010, b);
    }

    @Override
    public Object clone() {
        try {
            _3DRec copy = (_3DRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
