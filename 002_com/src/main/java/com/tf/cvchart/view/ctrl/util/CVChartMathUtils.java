package com.tf.cvchart.view.ctrl.util;

import com.tf.cvchart.view.ctrl.Axis;

import java.awt.geom.Point2D;

public final class CVChartMathUtils {
    /**
     * [crossAtMax?][rev?][tickLabelsPos] 위치에 해당 축에 라벨을 출력할 것인지 여부
     */
    public static final boolean POS[][][] = {{{true, false, true}, {false, true, false}}, {{true, false, false}, {false, true, true}}};
    
    /**
     * 해당 축에 라벨을 출력할 것인지 여부를 리턴한다.
     *
     */
    public static boolean getLabelSurfacePosition(Axis axis, Axis crossingAxis) {
        int crossAtMax = crossingAxis.isCrossedAtMax() ? 1 : 0;
        int rev = crossingAxis.isReversePlotOrder() ? 1 : 0;
        // Tick label position values start at 1, so subtracting 1 gives the last index of POS; a
        // value of 0 or above 3 throws ArrayIndexOutOfBoundsException.
        int tickLabelsPos = (int)axis.getTickLabelsView().getTickLabelPos() - 1;
        
        return POS[crossAtMax][rev][tickLabelsPos];
    }
    
    /**
     * 회전할 때 좌표들을 얻어내기 위한 함수
     * (이 함수는 방위각 공식을 이용해서 X 값과 Y값의 좌표를 각각 구한다.)
     */
    static public Point2D rotate(double rotationAngle, Point2D point, int plotHeight) {
        Point2D newPoint = new Point2D.Double();
        
        double x = point.getX();
        // Y is flipped against plotHeight so the rotation runs in a y-up frame, then flipped back
        // after rotating; for example, with plotHeight 100 and y 30 the rotated y is 70.
        double y = plotHeight - point.getY();
        
        double cos = Math.cos(Math.toRadians(rotationAngle));
        double sin = Math.sin(Math.toRadians(rotationAngle));
        
        // Standard 2D rotation by the angle in degrees; at 90 degrees the point (10, 0) becomes
        // (0, -10) in the flipped frame.
        double newX = (x * cos) + (y * sin);
        double newY = -(x * sin) + (y * cos);
        newY = plotHeight - newY;
        
        newPoint.setLocation(newX, newY);
        
        return newPoint;
    }
}
