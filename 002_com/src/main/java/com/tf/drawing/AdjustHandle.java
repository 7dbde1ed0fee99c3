package com.tf.drawing;

import com.tf.drawing.util.DrawingUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * handle을 나타내는 클래스이다.
 *
 */
public class AdjustHandle implements Serializable {
    /**
     * Params of handle.
     */
    protected Argument x, y, cx, cy;
    /**
     * Handle types used here: 0 moves x, 1 moves y, 2 moves both, and 3 is polar, with x as the
     * radius and y as the angle around cx, cy.
     */
    protected int handleType;
    protected boolean switching;
    protected Range xRange, yRange;

    /**
     * -1 means no type. Reading then uses the Cartesian path, and setGSpaceHandleLocation writes
     * nothing.
     */
    public AdjustHandle() {
        handleType = -1;
    }

    /**
     * 핸들의 종류를 얻는다.
     *
     * @return 핸들 종류
     * @see     AdjustHandle#setHandleType
     */
    public final int getHandleType() {
        return handleType;
    }

    /**
     * 핸들의 종류를 설정한다.
     *
     * @param handleType 핸들 종류
     * @see AdjustHandle#getHandleType
     */
    public final void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    /**
     * x축 조절점의 종류를 얻는다.
     * 
     * @return x축 조절점의 종류
     * @see     AdjustHandle#setX
     */
    public final Argument getX() {
        return x;
    }

    /**
     * x축 조절점의 종류를 설정한다.
     * 
     * @param x x축 조절점의 종류
     * @see     AdjustHandle#getX
     */
    public final void setX(Argument x) {
        this.x = x;
    }

    /**
     * y축 조절점의 종류를 얻는다.
     * 
     * @return y축 조절점의 종류
     * @see     AdjustHandle#setY
     */
    public final Argument getY() {
        return y;
    }

    /**
     * y축 조절점의 종류를 설정한다.
     * 
     * @param y y축 조절점의 종류
     * @see     AdjustHandle#getY 
     */
    public final void setY(Argument y) {
        this.y = y;
    }

    /**
     * 핸들이 반전이 되는지 설정한다.
     * 
     * @param switching  핸들이 반전이 되는지에 대한 여부 
     * @see             AdjustHandle#isSwitching
     */
    public final void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * 핸들이 반전이 되는지 조사한다.
     * 
     * @return 핸들이 반전이 되는지에 대한 여부 
     * @see         AdjustHandle#setSwitching
     */
    public final boolean isSwitching() {
        return switching;
    }

    /**
     * x축 조절점의 움직이는 범위를 얻는다.
     * 
     * @return x축 조절점의 움직이는 범위 
     * @see         AdjustHandle#setXRange
     */
    public final Range getXRange() {
        return xRange;
    }
    
    /**
     * X축 조절점의 움직이는 범위를 설정한다.
     * 
     * @param xRange x축 조절점의 움직이는 범위 
     * @see         AdjustHandle#getXRange
     */
    public final void setXRange(Range xRange) {
        this.xRange = xRange;
    }

    /**
     * Y축 조절점의 움직이는 범위를 얻는다.
     * 
     * @return y축 조절점의 움직이는 범위 
     * @see         AdjustHandle#setYRange
     */
    public final Range getYRange() {
        return yRange;
    }
    
    /**
     * Y축 조절점의 움직이는 범위를 설정한다.
     * 
     * @param yRange y축 조절점의 움직이는 범위 
     * @see         AdjustHandle#getYRange
     */
    public final void setYRange(Range yRange) {
        this.yRange = yRange;
    }

    /**
     * x축 중심의 조절점의 종류를 얻는다.
     * 
     * @return x축 중심 조절점의 종류
     * @see     AdjustHandle#setCenterX
     */
    public final Argument getCenterX() {
        return cx;
    }

    /**
     * x축 중심 조절점의 종류를 설정한다.
     * 
     * @param cx x축 중심 조절점의 종류
     * @see     AdjustHandle#getCenterX
     */
    public final void setCenterX(Argument cx) {
        this.cx = cx;
    }

    /**
     * y축 중심 조절점의 종류를 얻는다.
     * 
     * @return y축 중심 조절점의 종류
     * @see     AdjustHandle#setCenterY
     */
    public final Argument getCenterY() {
        return cy;
    }

    /**
     * y축 중심 조절점의 종류를 설정한다.
     * 
     * @param cy y축 중심 조절점의 종류
     * @see     AdjustHandle#getCenterY
     */
    public final void setCenterY(Argument cy) {
        this.cy = cy;
    }

    /**
     * 이 객체의 문자열 표현방식을 구한다.
     * 
     * @return 이 객체의 문자열 표현 방식
     */
    public String toString() {
        return "<handle type=" + handleType + " x=" + x + " y=" + y
                + " xrange=" + xRange + " yrange=" + yRange + " s="
                + switching + " >";
    }

    /**
     * 핸들이 스위칭이 되었는지 체크한다. 
     * 스위칭이 설정되어 있고 모양이 세로로 길면 반전된 것으로 본다.
     * 
     * @param bound 모양에 대한 영역
     * @return 반전 여부
     */
    private boolean isSwitched(Rectangle bound) {
        // The switched state depends on the current bound. A shape taller than wide swaps the
        // roles of x and y.
        return switching && (bound.height > bound.width);
    }

    /**
     * 조절포인트의 위치를 읽어낸다.
     * 
     * @param shape 모양
     * @param bound 모양에 대한 영역
     * @return 조절포인트 결과값
     */
    public final Point2D getHandleLocation(AutoShape shape, Rectangle bound) {
        double x1;
        double y1;

        if (handleType != 3) {
            if (isSwitched(bound)) {
                x1 = y.getRealValue(shape, true, bound);
                y1 = x.getRealValue(shape, false, bound);
            } else {
                x1 = x.getRealValue(shape, true, bound);
                y1 = y.getRealValue(shape, false, bound);
            }
        } else {
            // polar type
            double r = x.getRealValue(shape, true, bound);
            double t = y.getRealValue(shape, false, bound);

            // The angle is stored in 1/65536 degree. Example: 5898240 / 65536 = 90 degrees.
            t /= 65536d;
            t = Math.toRadians(t);

            double cx1 = cx.getRealValue(shape, true, bound);
            double cy1 = cy.getRealValue(shape, false, bound);

            x1 = cx1 + r * Math.cos(t);
            y1 = cy1 + r * Math.sin(t);
        }

        // The point is rounded to whole coordinate units before being mapped into the bound.
        Point2D cp = new Point((int) Math.round(x1), (int) Math.round(y1));

        // gspace coordinate transformation.
        CoordinateSpace gSpace = shape.getCoordinateSpace();
        cp = gSpace.mapLocation((int) cp.getX(), (int) cp.getY(), bound);

        return cp;
    }

    /**
     * 조절포인트의 위치를 적용시킨다.
     * 
     * @param shape 모양
     * @param p 조절포인트 결과값
     * @param bound 모양에 대한 영역
     */
    public final void setHandleLocation(AutoShape shape, Point2D p,
            Rectangle bound) {

        CoordinateSpace gSpace = shape.getCoordinateSpace();
        Rectangle2D coord = gSpace.getCooridnateRectangle();

        // The point is first mapped from the bound back into the shape's coordinate space.
        if (handleType == 3) {
            double x1 = coord.getX()
                    + coord.getWidth() * ((p.getX() - bound.x) / bound.width);
            double y1 = coord.getY()
                    + coord.getHeight()
                    * ((p.getY() - bound.y) / bound.height);

            // polar type
            double cx1 = cx.getRealValue(shape, true, bound);
            double cy1 = cy.getRealValue(shape, false, bound);

            // calculate r
            double r = Math.sqrt(Math.pow(x1 - cx1, 2) + Math.pow(y1 - cy1, 2));

            // zero limitation
            if (r < 0) {
                r = 0;
            }

            // 10800 limitation
            if (r > 10800) {
                r = 10800;
            }

            // calculate t
            Point2D.Double cp = new Point2D.Double(cx1, cy1);
            Point2D.Double ep = new Point2D.Double(x1, y1);

            // v1 is the unit vector (1, 0), so t is the angle of v2 from the positive x axis,
            // shifted into [0, 2π).
            Point2D.Double _cp = new Point2D.Double(cp.getX() + 1, cp.getY());
            Point2D.Double v1 = new Point2D.Double(_cp.getX() - cp.getX(),
                    _cp.getY() - cp.getY());
            Point2D.Double v2 = new Point2D.Double(ep.getX() - cp.getX(),
                    ep.getY() - cp.getY());

            double t = Math.atan2(v1.getY(), v1.getX());
            double t2 = Math.atan2(v2.getY(), v2.getX());

            t = t2 - t;

            if (t < 0) {
                t += 2 * Math.PI;
            }

            // Converting to degrees can round a value just below 2π up to exactly 360. The loop
            // wraps that to 0.
            t = Math.toDegrees(t);
            double flag = 0;

            if (t < 0) {
                flag = 360;
            } else if(t >= 360) {
            	flag = -360;
            }

            while (t < 0 || t >= 360) {
                t += flag;
            }

            t = Math.toRadians(t);
            setGSpaceHandleLocation(shape, r, t);
        } else {
            int adjType = shape.getShapeType();
            // Switching handles and shape types 97 and 98 scale both axes by the shorter side of
            // the bound.
            boolean factorMin = (switching || adjType == 98 || 
                    adjType == 97);
            
            double bw = factorMin ? Math.min(bound.width,
                    bound.height) : bound.width;
            double cw = coord.getX()
                    + coord.getWidth() * ((p.getX() - bound.x) / bw);

            double bh = factorMin ? Math.min(bound.width,
                    bound.height) : bound.height;
            double ch = coord.getY()
                    + coord.getHeight() * ((p.getY() - bound.y) / bh);

            // This mirrors getHandleLocation. When switched, the vertical position is clamped by
            // xRange and stored as x.
            if (isSwitched(bound)) {
                setGSpaceHandleLocation(shape, checkRange(shape, xRange, ch, bound), 
                        checkRange(shape, yRange, cw, bound));
            } else {
                setGSpaceHandleLocation(shape, checkRange(shape, xRange, cw, bound), 
                        checkRange(shape, yRange, ch, bound));
            }
        }
    }

    /**
     * 값을 범위 안으로 제한한다.
     * 
     * @param shape 도형 객체
     * @param xRange 값의 범위
     * @param value 제한할 값
     * @param bound 조절점의 영역
     * @return 계산된 조절점의 값
     */
    private static double checkRange(AutoShape shape, Range xRange, double value, Rectangle bound) {
        // A null range leaves the value unclamped.
        if (xRange != null) {
            double st = xRange.getStart().getRealValue(shape, true, bound);
            double et = xRange.getEnd().getRealValue(shape, true, bound);
            
            // If start exceeds end, the result is always end.
            value = Math.min(et, Math.max(st, value));
        }
        
        return value;
    }

    /**
     * 적절한 장소로 핸들 좌표를 지정해준다.
     * 
     * @param shape 도형 객체
     * @param x x축의 값
     * @param y y축의 값
     */
    private void setGSpaceHandleLocation(AutoShape shape, double x, double y) {
        // Types outside 0 to 3, including -1, change no adjust value.
        switch (handleType) {
        case 0:
            setAdjustValue(shape, this.x, (int) Math.round(x));

            break;

        case 1:
            setAdjustValue(shape, this.y, (int) Math.round(y));

            break;

        case 2:
            setAdjustValue(shape, this.x, (int) Math.round(x));
            setAdjustValue(shape, this.y, (int) Math.round(y));

            break;

        case 3:
            setAdjustValue(shape, this.x, (int) Math.round(x));
            // The polar angle goes back through makeFixedData from degrees, and the radius is
            // stored as a rounded int.
            setAdjustValue(shape, this.y, DrawingUtil
                    .makeFixedData(Math.toDegrees(y)));

            break;
        }
    }

    /**
     * 인자가 조절값 인덱스인 경우 도형의 조절값을 설정한다.
     * 
     * @param shape 도형 객체
     * @param param 변수의 정보 
     * @param value 조절점의 값
     */
    private static void setAdjustValue(AutoShape shape, Argument param, int value) {
        // Only AdjustIndex arguments are written back. Other arguments are ignored.
        if (param instanceof Argument.AdjustIndex) {
            shape.setAdjustValue(((Argument.AdjustIndex) param).getValue(), value);
        }
    }

    /**
     * 주어진 조절값에 해당하는 조절점의 종류를 보고 위치 종류를 결정한다.
     * 
     * @param shape 도형 객체
     * @param value 조절점의 값
     * @return 조절점의 종류
     */
    public static int getAdjustValueLocationType(AutoShape shape, int value) {
        // The first matching handle wins. x is tested before y, switching maps 0 and 1 to 3 and 4,
        // and -1 means no match.
        AdjustHandle[] handles = shape.getAdjustHandles();

        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                int hType;
                Argument x = handles[i].x;
                Argument y = handles[i].y;
                
                hType = handles[i].handleType;
                if ((hType == 0 || hType == 2) && value == x.getValue()) {
                    return handles[i].switching ? 3 : 0;
                }
                
                if ((hType == 1 || hType == 2) && value == y.getValue()) {
                    return handles[i].switching ? 4 : 1;
                }
            }        
        }
        
        return -1;
    }
}
