/*
 * Keeps 3D view settings in plain numeric fields and packs boolean options into one short option
 * word, which is read and changed through masks. The setters store values as given without range
 * checks, and setHeight widens its short into the int field. deltaX, deltaY and theta are neither
 * set nor read by this class's methods.
 */
package com.tf.cvchart.doc.rec;

/**
 * The 3D record of a chart: rotation, elevation, perspective distance, height, depth and gap of a 3D chart.
 */
public class _3DRec implements Cloneable {

    public short rotationAngle;
    public short elevationAngle;
    public short distance;
    public int height;
    public short depth;
    public short gap;
    public short grbit;
    public int deltaX;
    public int deltaY;
    public double theta;

    public _3DRec() {
        this.rotationAngle = 20;
        this.elevationAngle = 15;
        this.distance = 30;
        this.height = 100;
        this.depth = 100;
        this.gap = 150;
        // 0x0002 sets only the cluster bit, so a new record is neither perspective nor
        // automatically scaled.
        this.grbit = 0x0002;
    }

    public final void setOptionFlag(short grbit) {
        this.grbit = grbit;
    }

    private void setBit(int mask, boolean on) {
        // Uses the same masks as the getters, ORing to set and ANDing with the complement to
        // clear. For example, grbit 0x0006 after set3DScaling(false) becomes 0x0002.
        grbit = (short) (on ? (grbit | mask) : (grbit & ~mask));
    }

    public final boolean isPerspective() {
        return (grbit & 0x0001) != 0;
    }

    public final boolean isCluster() {
        return (grbit & 0x0002) != 0;
    }

    public final void setCluster(boolean cluster) {
        setBit(0x0002, cluster);
    }

    public final boolean isAuto3DScaling() {
        return (grbit & 0x0004) != 0;
    }

    public final void set3DScaling(boolean scaling) {
        setBit(0x0004, scaling);
    }

    public final void set2DWalls(boolean walls) {
        setBit(0x0020, walls);
    }

    public final void setRotationAngle(short angle) {
        this.rotationAngle = angle;
    }

    public final void setElevationAngle(short angle) {
        this.elevationAngle = angle;
    }

    public final void setDistance(short distance) {
        this.distance = distance;
    }

    public final void setHeight(short height) {
        this.height = height;
    }

    public final void setDepth(short depth) {
        this.depth = depth;
    }

    public final void setGap(short gap) {
        this.gap = gap;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
