package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.doc.util.ChartType;

/**
 * GroupOfAxis describes the axis groups.
 */
public final class GroupOfAxis extends CompositeNode {

    /**
     * Constructor. It creates new GroupOfAxis.
     * 
     * @param doc The reference to the doc.
     * @param p The parent.
     */
    public GroupOfAxis(Node doc, AbstractNode p) {
        super(doc, p);
    }

    /**
     * Returns the appropriate Axis of the group.
     * 
     * @param axisID index of the axis
     * @return Axis, or null if there is no such axis
     */
    final public Axis getAxis(byte axisID) {

        // An index past the last child gives null. With only x and plot loaded, index 2 returns
        // null.
        if (axisID > getChildCount() - 1) {
            return null;
        }

        return (Axis) getChild(axisID);
    }

    /**
     * Returns the axis with the given placement.
     * 
     * @param axisPlacement
     * @return the axis, or null if none matches
     */
    final public Axis getAxisByPlacement(byte axisPlacement) {

        int chdCnt = getChildCount();

        for (int i = 0; i < chdCnt; i++) {
            Axis axis = (Axis) getChild(i);
            if (axis.axisPlacement == axisPlacement) {
                return axis;
            }
        }

        return null;
    }

    /**
     * Return the axis according to the axis direction value.
     * 
     * @param direction
     * @return the axis, or null if none matches
     */
    public Axis getAxisByDirection(byte direction) {
        // Only axes 0 and 1 are searched; the series axis is never returned here.
        Axis x = getAxis((byte) 0);
        Axis plot = getAxis((byte) 1);

        Axis axis = null;
        if (x != null && x.getAxisDirection() == direction) {
            axis = x;
        } else if (plot != null && plot.getAxisDirection() == direction) {
            axis = plot;
        }

        return axis;
    }

    /**
     * Load children.
     */
    @Override
    public final void loadChildren() {
        removeAll();

        ChartGroupDoc groupDoc = (ChartGroupDoc) model;
        AxisDoc xAxisDoc = groupDoc.getAxisDoc((byte) 0);
        AxisDoc plotAxisDoc = groupDoc.getAxisDoc((byte) 1);
        AxisDoc secondAxisDoc = groupDoc.getAxisDoc((byte) 2);

        // Axes are built only when both x and plot axis docs exist and the group is not a pie.
        // Otherwise the group stays empty after removeAll.
        if (xAxisDoc != null && plotAxisDoc != null && !ChartType.isPieGroupChart(groupDoc)) {

            if (xAxisDoc != null) {
                Axis xAxis = new Axis(xAxisDoc, this);
                addAndLoadChildren(xAxis);
            }

            if (plotAxisDoc != null) {
                // A value axis is assumed to carry a value range, so a missing one is replaced
                // with a default record before the Axis is built.
                if (plotAxisDoc.valueRange == null) { // for protection
                    plotAxisDoc.valueRange = new ValueRangeRec();
                }

                Axis axis = new Axis(plotAxisDoc, this);
                addAndLoadChildren(axis);
            }

            if (secondAxisDoc != null) {
                Axis secondAxis = new Axis(secondAxisDoc, this);
                addAndLoadChildren(secondAxis);
            }

            // Placement needs at least the loaded axes. Within this branch both x and plot are
            // always added, so this holds.
            if (getChildCount() > 0) {
                calcAxesPlacementDirection();
            }
        }
    }

    /**
     * Calculates the placement of each axis.
     */
    public final void calcAxesPlacementDirection() {

        if (getChildCount() == 0) {
            return;
        }

        AxisGroup axisGroup = (AxisGroup) parent;
        // Horizontal bar charts swap the roles of the axes, so the plot axis gets the placement
        // codes 0, 3 and 1.
        boolean isX_AxisIsPlot = axisGroup.getFirstChartGroup().isHorizontalBarChart();

        Axis xaxis = getAxis((byte) 0);
        Axis plotAxis = getAxis((byte) 1);
        Axis secondAxis = getAxis((byte) 2);

        if (isX_AxisIsPlot) {
            setAxisPlacement(plotAxis, (byte) 0, (byte) 3, (byte) 1);
            setAxisPlacement(xaxis, (byte) 1, (byte) 2, (byte) 0);

        } else {
            setAxisPlacement(plotAxis, (byte) 0, (byte) 2, (byte) 0);
            setAxisPlacement(xaxis, (byte) 1, (byte) 3, (byte) 1);
        }

        // Series Axis.
        if (secondAxis != null) {
            // The series axis always gets placement 4, whatever the crossing or order.
            secondAxis.axisPlacement = 4;
        }
    }

    /**
     * Sets the placement of the axis depending on how the reference axis is
     * crossed and ordered.
     * 
     * @param axis
     * @param id
     * @param bottomLeft
     * @param topRight
     */
    private void setAxisPlacement(Axis axis, byte id, byte bottomLeft, byte topRight) {

        Axis refAxis = getAxis(id);
        // Both axes 0 and 1 must exist here; a null reference axis or null target would throw.
        boolean isReverse = refAxis.isReversePlotOrder();
        // Crossing at the max value swaps the placement, as does a reversed order.
        if (refAxis.isCrossedAtMax() ^ isReverse) {
            axis.axisPlacement = bottomLeft;
        } else {
            axis.axisPlacement = topRight;
        }
    }

    /**
     * Does nothing for the axis group.
     */
    @Override
    public final void resetAllIndex() {
    }
}
