package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.LeaderLineView;
import com.tf.cvchart.view.ctrl.data.LeaderLine;

import java.util.ArrayList;

/**
 * 데이터 레이블과 연결 짓기 위한 지시선 리스트를 가지고 있음.
 */
public final class LeaderLines extends AbstractNode
{
	/**
	 * Filled by other code; this node only holds the list and attaches its painter.
	 */
	public ArrayList<LeaderLine> lineList = new ArrayList<LeaderLine>();

    public LeaderLines(Node doc, AbstractNode parent)
    {
    	super(doc, parent);
    	this.painter = new LeaderLineView(this);
    }
}
