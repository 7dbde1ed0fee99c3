/*
 * Sets the scale of category and series axes. loadFactors copies tick and label frequency from the
 * axis doc's category/series range for non-date axes. calcAutoFactors sets min, max, a major unit
 * of 1 and a minor unit of 0.5. fitMajorUnitCount thins labels to fit a limit. The base class's
 * formatLogicalAxis calls loadFactors before calcAutoFactors.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;

/**
 * It is a class managing auto scale factors using an axis group's render data and
 * the applied auto axis length policy.
 */
public final class AxisCategorySeriesScale extends AxisScaleManager {
    
    public AxisCategorySeriesScale(Axis ax) {
        super(ax);
    }
    
    /**
     * {@inheritDoc}
     * @see AxisValueScale#loadFactors()
     */
    protected final void loadFactors() {
        Axis ax = m_axisView;
        AxisDoc axDoc = (AxisDoc) ax.model;

        if (!ax.isDateAxis()) {
            ax.tickFrequency = axDoc.catSerRange.catMark;
            ax.labelFrequency = axDoc.catSerRange.catLabel;
        }
    }
    
    /**
     * {@inheritDoc}
     * @see AxisValueScale#calcAutoFactors()
     */
    protected final void calcAutoFactors() {
        // Axis type 0 takes its bounds from the category group. Adding 1 to the max gives the last
        // category its own cell when plotting between categories or when a data table exists, e.g.
        // a group max of 5 becomes 6.
        if (m_axisView.getAxisType() == 0) {
            Axis axis = m_axisView;
            double dAxisMax = getGroupMax((byte) 1);
            axis.min = getGroupMin((byte) 1);
            if (axis.isAxisBetweenCategories() || isDataTableExist()) {
                axis.max = dAxisMax + 1;
            } else {
                axis.max = dAxisMax;
            }
            axis.majorUnit = 1;
            axis.minorUnit = 0.5;
        } else { // series axis
            Axis axis = m_axisView;
            int nSeriesCount = ((AxisGroup) axis.parent.parent).getGroupCount(true);
            axis.min = 1;
            // For series, 3 series give the range 1 to 4, or 1 to 3 on a surface chart.
            if (axis.isSurfaceChart()) {
                axis.max = nSeriesCount;
            } else {
                axis.max = nSeriesCount + 1;
            }
            axis.majorUnit = 1;
            axis.minorUnit = 0.5;
        }
    }
    
    /**
     * {@inheritDoc}
     * @see AxisValueScale#fitMajorUnitCount(int)
     */
    public final void fitMajorUnitCount(int nLimit) {
        Axis ax = m_axisView;
        AxisDoc axDoc = (AxisDoc) ax.model;
        
        // only for axes with a category/series range and no extended axis record
        boolean bWalRf = (axDoc.catSerRange != null && axDoc.axisExtDoc == null);
        if (bWalRf) {
            // Ceiling of range over limit, e.g. a range of 50 with a limit of 20 gives 3. The
            // frequency is only ever raised, never lowered.
            short labelfreq = (short) (int) Math.ceil(ax.getAxisRange() / nLimit);
            if (labelfreq > 0) {
                if (ax.labelFrequency < labelfreq) {
                    ax.labelFrequency = labelfreq;
                }
            }
        }
    }
}
