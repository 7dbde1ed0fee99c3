package com.tf.cvchart.view.ctrl.coordinates;

/**
 * 3D좌표계 클래스. Graph View에서의 3D 좌표를 저장하기 위한 클래스.
 */
public class Vertex extends PlotPoint {

    /** z 좌표 */
    public double z = 0.0;

    /**
     * 생성자
     *
     * @param x
     * @param y
     * @param z
     */
    public Vertex(double x, double y, double z) {
        // A point in 3D chart space that adds z to PlotPoint.
        setVertex(x, y, z);
    }

    /**
     * 생성자
     *
     * @param vtx
     */
    public Vertex(Vertex vtx) {
        // Copies the coordinates, so later changes to vtx do not affect this vertex.
        setVertex(vtx);
    }

    public Vertex() {
        this(0, 0, 0);
    }

    /**
     * Vertex의 각 좌표에 double형 값들을 set한다.
     */
    public final void setVertex(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setVertex(Vertex vtx) {
        x = vtx.x;
        y = vtx.y;
        z = vtx.z;
    }

    @Override
    public final PlotPoint copy(){
        // Returns a Vertex so z is kept when copying through a PlotPoint reference.
        return new Vertex(x,y,z);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "PlotPoint3D X : " + x + ", Y : " + y + ", Z : " + z;
    }
}
