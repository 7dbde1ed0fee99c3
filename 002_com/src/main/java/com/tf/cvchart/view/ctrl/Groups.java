package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.Node;

/**
 * All ChartGroups in a chart.
 */
public final class Groups extends CompositeNode
{

    /**
     * the constructor
     */
    public Groups(Node node, AbstractNode parent)
    {
        super(node, parent);
    }

    /** 
     */
    @Override
    public final void loadChildren()
    {
        removeAll();
        ChartDoc pModel = (ChartDoc) model;
        // One AxisGroup is created per chart group, in document order, before the empty ones are
        // pruned.
        int groupCount = pModel.listOfCharGroup.size();
        for(int i = 0 ; i < groupCount; i++)
        {
            ChartGroupDoc pChartgroupDoc = pModel.getChartGroupAt(i);
            AxisGroup axisGroup = new AxisGroup(pChartgroupDoc, Groups.this);
            add(axisGroup);
            axisGroup.loadChildren();
        }

        // remove group whose GroupOfRender is empty 
        int count = getChildCount();
        for(int i = 0; i < count; i++)
        {
            AxisGroup axisGroup = (AxisGroup)getChild(i);
            // Groups that render nothing are removed; the index and count step back so the element
            // shifted into slot i is checked too.
            if(axisGroup.getGroupOfRender().getChildCount() == 0)
            {
                remove(axisGroup);
                count--;
                i--;
            }
        }
        
        // Sorts by the order of chart-group.
        count = getChildCount();
		// A simple exchange sort on the chart format index of each group's first render view; it
		// relies on each remaining group having at least one render view, which the pruning above
		// guarantees.
		for (int i = 0; i < count; i++) 
		{
			AxisGroup axisGroup1 = (AxisGroup) getChild(i);
			for (int j = i+1; j < count; j++) 
			{
				AxisGroup axisGroup2 = (AxisGroup) getChild(j);

                if(axisGroup1.getRenderView(0).getChartFormatIndex() > axisGroup2.getRenderView(0).getChartFormatIndex())
                {
					// Swaps directly in the children list; axisGroup1 is refreshed after a
					// swap, so later comparisons in this pass use the element now at i.
					children.set(j, axisGroup1);
 					children.set(i, axisGroup2);
					axisGroup1 = axisGroup2;
                }
			}
		}
    }
    
    /**
     * Returns the first group with the given axis index, or null when none matches.
     */
    public final AxisGroup getGroupViewAt(int axisIndex)
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            AxisGroup axisGroup = (AxisGroup) getChild(i);
            if (axisGroup.getAxisIndex() == axisIndex)  return axisGroup;
        }
        return null;
    }
}
