/*
 * Projects 3D chart coordinates to screen pixels and answers view-dependent layout questions for a
 * 3D cube. A point goes through to3DScale, then getEyesPoint adds the world minimum m_world[0] and
 * applies the eye matrix, then screenTransform divides by eye z, and convertX/convertY map the
 * result to pixels using m_center, m_imgCenter and the scale factors. m_world, m_center and
 * m_imgCenter are not set in this class and must be assigned before any projection call. The wall
 * and axis queries read the section code m_matrix.MINOR and give answers for values 10 to 17.
 */
package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public final class DrawingCube {

    /** 3D 그래픽에 사용될 화면 좌표계를 담고 있는 매트릭스. */
    public Matrix m_matrix;

    /** 3D 큐브의 World 좌표계 */
    public Vertex[] m_world;

    public CubeDimension m_dim;

    /** 3D 큐브와 그려질 View 좌표계의 비율 */
    public double m_scaleFactorX = 1.0;
    public double m_scaleFactorY = 1.0;

    /** 이미지 중심점 */
    public Point2D.Double m_imgCenter = null;
    /** 3D 큐브의 좌표 체계 중심점 */
    public Point2D.Double m_center = null;

    /**
     * The model of the given AxisGroup is cast to ChartGroupDoc, and its 3D option configures the
     * matrix.
     */
    public DrawingCube(AxisGroup chartView) {
        ChartGroupDoc model = (ChartGroupDoc)chartView.model;
        m_matrix = new Matrix(model.get3DOption());
        m_dim = new CubeDimension(chartView);
    }

    /**
     * 3D큐브의 World좌표계를 3D Value 공간으로 to-scaling
     *
     * @param kVertex
     */
    public final Vertex to3DScale(Vertex kVertex) {
        // Scales in place and returns the same object, so the caller's vertex is changed; with a
        // width of 100, x = 0.5 becomes 50.
        kVertex.x *= m_dim.getWidth();
        kVertex.y *= m_dim.getHeight();
        kVertex.z *= m_dim.getDepth();

        return kVertex;
    }

    /**
     * 3d Value 공간의 점을 World 좌표의 최소점 기준으로 옮긴 뒤 Eyes 좌표로 변환한다.
     *
     * @param vtx
     */
    public final Vertex getEyesPoint(Vertex vtx) {
        // Offsets are relative to the first world corner, so m_world must be filled before this
        // call.
        Vertex ptMin = m_world[0];
        vtx = new Vertex(ptMin.x + vtx.x, ptMin.y + vtx.y, ptMin.z + vtx.z);
        return eyesTransform(vtx);
    }

    /**
     * Logical 좌표를 중심좌표계와의 비율로 확대하고 3D - 2D Matrix를 적용하여 screen 좌표를 얻어낸다.
     */
    public final Point2D.Double getScreenPoint(Vertex vtx) {


        Vertex pVertex = getEyesPoint(vtx);
        Point2D.Double pt = screenTransform(pVertex);

        pt.x = convertX(pt.x);
        pt.y = convertY(pt.y);
        return pt;
    }

    /**
     * Eyes Transform. 주의사항 : 3D 점은 파라미터로 넘어와야 함.
     */
    public Vertex eyesTransform(Vertex vtx) {
        // Multiplies the point as a row vector by the upper 3x3 part of the matrix; only z
        // receives the v43 translation.
        double x = m_matrix.e.v11 * vtx.x + m_matrix.e.v21 * vtx.y + m_matrix.e.v31 * vtx.z;
        double y = m_matrix.e.v12 * vtx.x + m_matrix.e.v22 * vtx.y + m_matrix.e.v32 * vtx.z;
        double z = m_matrix.e.v13 * vtx.x + m_matrix.e.v23 * vtx.y + m_matrix.e.v33 * vtx.z + m_matrix.e.v43;

        return new Vertex(x, y, z);
    }

    /**
     * Screen Transform. 주의사항 : 입력 Vertex는 Eyes Vertex여야 함.
     */
    public Point2D.Double screenTransform(Vertex vtx) {
        double x, y, f;
        // Perspective divide: x and y are scaled by the ratio and divided by the eye z with a sign
        // flip; a zero eye z yields infinite or NaN coordinates.
        x = m_matrix.m_fPerspectiveRatio * vtx.x;
        y = m_matrix.m_fPerspectiveRatio * vtx.y;
        /** 여기서의 Z는 depth는 아니고 Eye 공간의 Z값이다. */
        f = vtx.z;

        // Perspective Ratio를 Screen에서 길이를 줄이는 방향으로 적용한다.
        return new Point2D.Double(-x / f, -y / f);
    }

    private double convertX(double x) {
        // Adds the scaled offset to the cube centre and subtracts the image centre, then rounds to
        // a whole pixel.
        double val = m_center.x + x * m_scaleFactorX - m_imgCenter.x;
        return Math.round(val);
    }

    private double convertY(double y) {
        // Subtracts the scaled y because screen y grows downward, and adds the image centre,
        // unlike convertX, which subtracts it.
        double val = m_center.y - y * m_scaleFactorY + m_imgCenter.y;
        return Math.round(val);
    }

    public int getScrX(int index) {
        // Projects a stored world corner directly, without the m_world[0] offset that getEyesPoint
        // adds.
        Point2D pt = screenTransform(eyesTransform(m_world[index]));

        return (int) convertX(pt.getX());
    }

    public int getScrY(int index) {
        Point2D pt = screenTransform(eyesTransform(m_world[index]));

        return (int) convertY(pt.getY());
    }

    public final Shape getBackgroundWallShape(boolean front) {
        int i1, i2, i3, i4;
        // The front wall uses corners 0, 4, 5 and 1, and the back wall uses 3, 7, 6 and 2, so
        // m_world needs at least eight entries.
        if (front) {
            i1 = 0;
            i2 = 4;
            i3 = 5;
            i4 = 1;
        } else {
            i1 = 3;
            i2 = 7;
            i3 = 6;
            i4 = 2;
        }
        GeneralPath pth = new GeneralPath();
        pth.moveTo(getScrX(i1), getScrY(i1));
        pth.lineTo(getScrX(i2), getScrY(i2));
        pth.lineTo(getScrX(i3), getScrY(i3));
        pth.lineTo(getScrX(i4), getScrY(i4));
        pth.closePath();
        return pth;
    }

    public final boolean isFrontBackgroundWall() {
        // True only for section values 12 to 15.
        switch (m_matrix.MINOR) {
            case 12:
            case 13:
            case 14:
            case 15:
                return true;
        }
        return false;
    }

    public final boolean isLeftSideWall() {
        // True only for section values 10 to 13.
        switch (m_matrix.MINOR) {
            case 10:
            case 11:
            case 12:
            case 13:
                return true;
        }
        return false;
    }

    public final boolean[] getAxisVerticalPos() {
        boolean[] sides = new boolean[2];
        // Each section value is paired with one other value that gives the same two flags; a value
        // outside 10 to 17 leaves both false.
        switch (m_matrix.MINOR) {
            case 10:
            case 15:
                sides[0] = false;
                sides[1] = false;
                break;
            case 11:
            case 14:
                sides[0] = true;
                sides[1] = true;
                break;
            case 12:
            case 17:
                sides[0] = true;
                sides[1] = false;
                break;
            case 13:
            case 16:
                sides[0] = false;
                sides[1] = true;
                break;
        }
        return sides;
    }

    public final boolean[][] getAxisSeriesPos() {
        boolean[][] sides = new boolean[2][2];
        // Sections 10 to 13 share one layout, while 14 with 17 and 15 with 16 share the other two;
        // any other value leaves all four flags false.
        switch (m_matrix.MINOR) {
            case 10:
            case 11:
            case 12:
            case 13:
                sides[0][0] = true;
                sides[0][1] = true;
                sides[1][0] = false;
                sides[1][1] = true;
                break;
            case 14:
            case 17:
                sides[0][0] = false;
                sides[0][1] = false;
                sides[1][0] = false;
                sides[1][1] = true;
                break;
            case 15:
            case 16:
                sides[0][0] = false;
                sides[0][1] = false;
                sides[1][0] = true;
                sides[1][1] = false;
                break;
        }
        return sides;
    }

    public final boolean getTickHorizontalPos() {
        return isFrontBackgroundWall();
    }

    public final boolean getTickSeriesPos() {
        // Only the first flag of the first row is used.
        boolean[][] sides = getAxisSeriesPos();
        return sides[0][0];
    }

    public final boolean isLeftTickLabelOnVerticalAxis() {

        // True for the even section values 10, 12, 14 and 16.
        switch (m_matrix.MINOR) {
            case 10:
            case 12:
            case 14:
            case 16:
                return true;
        }
        return false;
    }

    public final boolean isDataTableSticked() {
        // A perspective projection or a zero phi angle returns false before the section is
        // checked.
        if (m_matrix.m_3DRec.isPerspective() || (m_matrix.m_fPhi == 0)) {
            return false;
        }
        switch (m_matrix.MINOR) {
            case 10:
            case 13:
            case 14:
            case 17:
                return true;
        }
        return false;
    }
}
