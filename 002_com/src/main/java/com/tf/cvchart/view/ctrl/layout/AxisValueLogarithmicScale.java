/*
 * Handles a logarithmic value axis whose min and max are stored as base-10 exponents. loadFactors
 * copies the stored bounds and units from the document record. calcAutoFactors takes log10 of the
 * data bounds, rounds them outward to whole exponents, and chooses the smallest integer step that
 * gives at most 20 ticks. getLogicalPosition maps a raw value to a 0..1 fraction along the axis.
 * fitMajorUnitCount does nothing here.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.view.ctrl.Axis;

public final class AxisValueLogarithmicScale extends AxisScaleManager {
    
    public AxisValueLogarithmicScale(Axis m_axisView)
    {
        super(m_axisView);
    }

    public final void fitMajorUnitCount(int maxCnt)
    {
    }

    protected final void calcAutoFactors()
    {
        Axis axisView = m_axisView;        
        double autoMin = 0;
        double autoMax = 0;
        double min = getGroupMin(getDataType());
        double max = getGroupMax(getDataType());
        // Capping the min at 1 keeps the low exponent at or below 0, so the axis always reaches
        // 10^0.
        min = log10(java.lang.Math.min(min, 1));
        max = log10(max);
        if(axisView.isAutoMin())
        {
            axisView.min = min;
        }
        if(axisView.isAutoMax())
        {
            axisView.max = max;
        }
        min = getGroupMin(getDataType());
        max = getGroupMax(getDataType());
        min = log10(java.lang.Math.min(min, 1));
        max = log10(max);
        // Whole exponents: data 3..4500 gives 0 and log10(4500) ≈ 3.65, which rounds to 0..4.
        if(axisView.isAutoMax() && axisView.isAutoMin())
        {
            autoMin = (int)Math.floor(min);
            autoMax = (int)Math.ceil(max);
            axisView.min = autoMin;
            axisView.max = autoMax;
        } else
        if(axisView.isAutoMax())
        {
            autoMax = (int)Math.ceil(max);
            axisView.max = autoMax;
        } else
        if(axisView.isAutoMin())
        {
            autoMin = (int)Math.floor(min);
            axisView.min = autoMin;
        }
        // Smallest integer step with at most 20 ticks: a range of 45 gives 45 at step 1, 22 at
        // step 2 and 15 at step 3, so the step is 3.
        int i = 1;
        double range = java.lang.Math.abs((double)(int)axisView.max - (int)axisView.min);
        int tickNum = (int)(range / i);
        for(; tickNum > 20; tickNum = (int)(range / i))
            i++;

        if(axisView.isAutoMajorUnit())
            axisView.majorUnit = i;
        // Minor ticks coincide with major ticks.
        if(axisView.isAutoMinorUnit())
            axisView.minorUnit = axisView.majorUnit;
    }
    
    protected final void loadFactors()
    {
        ValueRangeRec valueRangeRec = getAxisDoc().valueRange;        
        Axis categoryAxisView = m_axisView;   
        
        categoryAxisView.min = valueRangeRec.min;
        categoryAxisView.max = valueRangeRec.max;
        categoryAxisView.majorUnit = valueRangeRec.majorInc;
        categoryAxisView.minorUnit = valueRangeRec.minorInc;
    }

	/**
	 * Zero or negative input is treated as 1, so its exponent is 0 and the math helper never sees
	 * a non-positive value.
	 */
	private static double log10(double logarithmic) {
        if(0 >= logarithmic)
        	logarithmic = 1;
		
        return CVDocChartMathUtils.log10(logarithmic);
	}
	
    /**
     * Values above the max clamp to the end and values below the min clamp to the start. With
     * bounds 0..3, the value 100 has exponent 2 and maps to 0.667, or 0.333 when the plot order is
     * reversed.
     */
    public final double getLogicalPosition(double value)
    {
        if(value <= 0)
            value = 1;
        double end = m_axisView.max;
        double start = m_axisView.min;
        double v = log10(value);
        if(v > end)
            v = end;
        double axisInv = 1 / (end - start);
        double pos = java.lang.Math.abs( (v < start ? start : v) - start) * axisInv;
        return m_axisView.isReversePlotOrder() ? (1 - pos) : pos;
    }

}
