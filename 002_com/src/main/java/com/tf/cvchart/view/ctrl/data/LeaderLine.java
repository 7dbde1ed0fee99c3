package com.tf.cvchart.view.ctrl.data;

import java.awt.geom.Line2D;

/**
 * <p>DataLabels를 출력할 때 postion이 Best Fit이면 LeaderLine이 생성되는데
 * 이때, LeaderLine을 저장하는 클래스이다.</p>
 */
public final class LeaderLine {
    /**
     * LeaderLine은 2개의 Line으로 구성된다.<br>
     * line[0] : (x1, y1) 에서 (x2, y2) 로 연결된 Line<br>
     * line[1] : (x2, y2) 에서 (x3, y3) 로 연결된 Line<br>
     */
    public Line2D[] line;
    
    /**
     * 생성자.
     */
    public LeaderLine(double x1, double y1, double x2, double y2, double x3, double y3) {
        // Both segments share (x2, y2) as the bend point, so line[0] ends exactly where line[1]
        // starts.
        line = new Line2D[2];
        line[0] = new Line2D.Double(x1, y1, x2, y2);
        line[1] = new Line2D.Double(x2, y2, x3, y3);
    }
}
