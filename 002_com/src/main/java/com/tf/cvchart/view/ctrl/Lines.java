/*
 * Base for view nodes that draw straight segments. Subclasses fill lineList with ChartLine
 * segments through the addLine helpers, the LinesView painter set in the constructor draws them,
 * and getLineFormat tells which line format record styles them.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.LinesView;
import com.tf.cvchart.view.ctrl.data.ChartLine;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public abstract class Lines extends AbstractNode {

    public ArrayList<ChartLine> lineList = new ArrayList<ChartLine>();
    
    /**
     * 이 객체를 생성하고 초기화한다.
     */
    public Lines(Node n, AbstractNode parent){
        super(n, parent);
        painter = new LinesView(this);
    }

    protected final void addLine(int startIndex, Point2D p1, Point2D p2) {
        lineList.add(new ChartLine(-1, p1, p2));
    }
    
    protected final void addLine(int startIndex, double x1, double y1, double x2, double y2) {
        lineList.add(new ChartLine(startIndex, x1, y1, x2, y2));
    }
    
    /**
     * 어디에서 이 line의 lineFormatRec를 얻을 수 있는지.
     * @return 이 line의 LineFormatRec
     */
    public abstract LineFormatRec getLineFormat(); 
}
