/*
 * Builds one ChartFormat child for each chart format item of the group document, then drops every
 * child whose render data has no series, and finally reorders the survivors by chart format index.
 * The removal pass uses a list shared by all instances, so it runs under the class lock.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.Node;

import java.util.ArrayList;

public class GroupOfChartFormat extends CompositeNode {
    private static ArrayList<ChartFormat> tempList = new ArrayList<>();

    /**
     * Constructor.
     * 
     * @param doc the associated chart-view doc subclass
     * @param p the parent node
     */
    public GroupOfChartFormat(Node doc, AbstractNode p) {
        super(doc, p);
    }

    /**
     * Loads children
     */
    @Override
    public final void loadChildren() {
        removeAll();

        ChartGroupDoc group = (ChartGroupDoc) model;
        int cfiCnt = group.chartFormatList.size();

        for (int i = 0; i < cfiCnt; i++) {
            ChartFormat cFormatNode = new ChartFormat(group.getChartFormatItemAt(i), this);
            addAndLoadChildren(cFormatNode);
        }

        // Empty children are gathered first and removed afterwards, because removing inside the
        // indexed loop would shift later children and skip one.
        synchronized (GroupOfChartFormat.class) {
            int count = getChildCount();
            tempList.clear();
            for (int i = 0; i < count; i++) {
                ChartFormat cfNode = (ChartFormat) getChild(i);
                boolean needToRemove = (cfNode.renderData.getSeriesCount() == 0);
                if (needToRemove) {
                    tempList.add(cfNode);
                }
            }

            for (int i = 0; i < tempList.size(); i++) {
                ChartFormat chartFormat = tempList.get(i);
                remove(chartFormat);
            }
        }

        // Sort the children by chart format index.
        int childCount = getChildCount();
        // Exchange sort where cFormat1 always holds the current occupant of slot i; for example,
        // indices 2,1,0 become 1,2,0, then 0,2,1, then 0,1,2.
        for (int i = 0; i < childCount; i++) {
            ChartFormat cFormat1 = (ChartFormat) getChild(i);

            for (int j = i + 1; j < childCount; j++) {
                ChartFormat cFormat2 = (ChartFormat) getChild(j);

                if (cFormat1.getChartFormatIndex() > cFormat2.getChartFormatIndex()) {
                    children.set(j, cFormat1);
                    children.set(i, cFormat2);
                    cFormat1 = cFormat2;
                }
            }
        }

    }
}
