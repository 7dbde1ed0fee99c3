/*
 * Works out the bounds and tick spacing of a linear value axis. loadFactors copies the stored min,
 * max, major and minor units from the document's value range record onto the axis view.
 * calcAutoFactors starts from the data group's min and max. It widens a range where both are equal
 * and pulls a bound to zero when the spread is large. It then picks a major unit that is 1, 2 or 5
 * times a power of ten, snaps min and max to it through calcAutoAxisMinMax, and calls
 * fitMajorUnitCount to bring the interval count near a cap. Every step reads and rewrites the same
 * min, max, majorUnit and minorUnit fields on the axis view, so the major unit must be set before
 * the bounds are snapped.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;

public final class AxisValueLinearScale extends AxisScaleManager {
	
	/**
	 * Headroom fraction added to a span when the padded upper bound, and the lower bound for mixed
	 * signs, are computed.
	 */
	private float adjFactorMajor;
	
	/**
	 * The padding is 0.05 only when the first chart group is not 3D; in 3D the padded bounds equal
	 * the data bounds.
	 */
	public AxisValueLinearScale(Axis labelView) {
		super(labelView);
		if (!getAxisDoc().root.getChartGroupAt(0).is3DChartGroup()) {
			adjFactorMajor = 0.05f;
		} else {
			adjFactorMajor = 0.0f;
		}
	}

	@Override
	protected final void loadFactors() {
		ValueRangeRec valueRangeRec = getAxisDoc().valueRange;
		Axis valueAxis = m_axisView;		
		valueAxis.min = valueRangeRec.min;
		valueAxis.max = valueRangeRec.max;
		valueAxis.majorUnit = valueRangeRec.majorInc;
		valueAxis.minorUnit = valueRangeRec.minorInc;
	}

	protected final void calcAutoFactors() {
		Axis valueAxis = m_axisView;
		double dataMin;
		double dataMax;
		double axisRange = 0;
		boolean isSurfaceChart = valueAxis.isSurfaceChart();
		boolean scatterChart = isScatter(valueAxis);
				
		dataMin = getGroupMin(getDataType());		
		dataMax = getGroupMax(getDataType());
		// Degenerate data is widened: all zeros give 0..1, all -4 give -4..0, and all 5 give 0..5.
		if (dataMin == dataMax) {
			if (dataMin == 0) {
				dataMax = 1;
			} else if (dataMin < 0.0) {
				dataMax = 0;
			} else if (dataMin > 0.0) {
				dataMin = 0;
			}
		}
		
		// A bound the user fixed replaces the data bound before any rounding.
		dataMin = valueAxis.isAutoMin() ? dataMin : valueAxis.min;
		dataMax = valueAxis.isAutoMax() ? dataMax : valueAxis.max;		
		dataMin = findDataMin(dataMin, dataMax, scatterChart);
		// findDataMax gets the min already moved by findDataMin, so its sixth-of-min test uses
		// that moved value.
		dataMax = findDataMax(dataMin, valueAxis.isAutoMax() ? dataMax : valueAxis.max, scatterChart);

		if (valueAxis.isAutoMin()) {
			valueAxis.min = dataMin;
		}

		if (valueAxis.isAutoMax()) {
			valueAxis.max = dataMax;
		}

		if (isSurfaceChart) {
			if (valueAxis.isAutoMajorUnit()) {
				if (valueAxis.isAutoMinorUnit()) {
					double min = getGroupMin(getDataType());
					double max = getGroupMax(getDataType());
					double delta = Math.abs(max - min);
					double surfaceAutoMajorUnit;
					// Surface charts aim for about six intervals: with data 10..40 the spread of
					// 30 exceeds a sixth of 40, min is positive, and the raw unit is 40/6 ≈ 6.67.
					if (delta > Math.abs(0.1666666716337204d * max)
							|| (min == max)) {
						if ((max == 0) && (min == 0)) {
							surfaceAutoMajorUnit = 0.2;
						} else if (min > 0.0) {
							surfaceAutoMajorUnit = max / 6d;
						} else if (max < 0.0) {
							surfaceAutoMajorUnit = -min / 6d;
						} else {
							surfaceAutoMajorUnit = delta / 6d;
						}
					} else {
						surfaceAutoMajorUnit = delta / 6d;
					}

					// Rounding 6.67: log10 gives 0.82, so x is 0 and b is 1; 1, 2 and 5 are all
					// below 6.67, b becomes 10, and the next pass takes 10. An exact power of ten
					// skips the loop.
					int x = (int) Math.floor(CVDocChartMathUtils
							.log10(surfaceAutoMajorUnit));
					double b = java.lang.Math.pow(10, x);

					// round up to 1, 2 or 5 times a power of ten
					double majorUnit = 1d * b;
					while (majorUnit < surfaceAutoMajorUnit) {
						if (((1d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 1d * b;
							break;
						} else if (((2d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 2d * b;
							break;
						} else if (((5d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 5d * b;
							break;
						} else {
							b = java.lang.Math.pow(10, ++x);
						}
					}
					valueAxis.majorUnit = majorUnit;
				} else {
					// When only the minor unit is fixed, the major unit takes its value.
					valueAxis.majorUnit = valueAxis.minorUnit;
				}
			}

			if (valueAxis.isAutoMinorUnit()) {
				valueAxis.minorUnit = (valueAxis.majorUnit / 5);
			}

			calcAutoAxisMinMax(valueAxis);

			fitMajorUnitCount(8);
		} else {
			axisRange = Math.abs(valueAxis.max - valueAxis.min);

			if (valueAxis.isAutoMajorUnit()) {
				if (valueAxis.isAutoMinorUnit()) {
					// Other charts aim for ten intervals: a range of 0..73 gives 7.3, which rounds
					// up to 10.
					double surfaceAutoMajorUnit = axisRange / 10;
					int x = (int) Math.floor(CVDocChartMathUtils
							.log10(surfaceAutoMajorUnit));
					double b = java.lang.Math.pow(10, x);

					// round up to 1, 2 or 5 times a power of ten
					double majorUnit = 1d * b;
					while (majorUnit < surfaceAutoMajorUnit) {
						if (((1d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 1d * b;
							break;
						} else if (((2d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 2d * b;
							break;
						} else if (((5d * b) >= surfaceAutoMajorUnit)) {
							majorUnit = 5d * b;
							break;
						} else {
							b = Math.pow(10, ++x);
						}
					}
					valueAxis.majorUnit = majorUnit;
				} else {
					valueAxis.majorUnit = valueAxis.minorUnit;
				}
			}

			if (valueAxis.isAutoMinorUnit()) {
				valueAxis.minorUnit = valueAxis.majorUnit / 5;
			}

			// The bounds are snapped only after the major unit is known, because
			// calcAutoAxisMinMax rounds them to multiples of it.
			calcAutoAxisMinMax(valueAxis);
			
			fitMajorUnitCount(10);
		}		
	}

	/**
	 * Returns true when the current axis min lies above a padded lower bound, telling
	 * calcAutoAxisMinMax to step one major unit lower. Radar, bubble, surface, stacked and percent
	 * charts never adjust, and neither does a min already at 0.
	 */
	private boolean isNeedToAdjustMIN(double dataMin, double dataMax) {
		if (isRadar(m_axisView) || isBubble(m_axisView) || m_axisView.isSurfaceChart())
			return false;
		
		if (m_axisView.min == 0)
			return false;
		
		if (isStacked(m_axisView) || isPercent(m_axisView))
			return false;
		
		dataMin = m_axisView.isAutoMin() ? dataMin : m_axisView.min;
		dataMax = m_axisView.isAutoMax() ? dataMax : m_axisView.max;
		double docMin = m_axisView.min;
		double min = docMin;
		
		boolean isScatterChart = isScatter(m_axisView);
		Axis valueAxis = this.m_axisView;

		// when the data range exceeds a sixth of the max, the range is taken from zero
		boolean zeroBounded = Math.abs(0.1666666716337204d * dataMax) < Math.abs(dataMax - dataMin);

		if (zeroBounded) {
			if ((dataMin > 0) && valueAxis.isAutoMin()) {
				dataMin = 0;
			} else if ((dataMax < 0) && valueAxis.isAutoMax()) {
				dataMax = 0;
			}
		}

		// For mixed signs the bound is the span plus headroom below the max: data -10..30 in 2D
		// gives delta 40 and min -(40 + 2 - 30) = -12, so an axis min of -10 needs one more unit.
		if (dataMin < 0) {
			if (dataMax < 0) {
				min = -calcMinForPostivieToPositive(-dataMin, -dataMax, isScatterChart);
			} else if (dataMax == 0) {
				min = -calcMaxForZeroBase(-dataMin);
			} else {
				double delta = dataMax - dataMin;
				min = -(delta + delta * adjFactorMajor - dataMax);
			}
		} else if (dataMin == 0) {
			min = 0;
		} else {
			min = calcMinForPostivieToPositive(dataMin, dataMax, isScatterChart);
		}
		
		return docMin > min;
	}

	/**
	 * Mirrors isNeedToAdjustMIN for the top: true when the axis max lies below a padded upper
	 * bound. In 2D, data 0..100 gives 105, so an axis max of 100 is raised by one major unit. When
	 * data ends exactly at zero from below, max stays 0.0.
	 */
	private boolean isNeedToAdjustMAX(double dataMin, double dataMax) {
		boolean ret = false;
		if (!isStacked(m_axisView) && !isPercent(m_axisView) && !isRadar(m_axisView) && !isBubble(m_axisView)
				&& !m_axisView.isSurfaceChart() && m_axisView.max != 0.0) {
			double docMax;
			double max = 0.0;
			dataMin = m_axisView.isAutoMin() ? dataMin : m_axisView.min;
			dataMax = m_axisView.isAutoMax() ? dataMax : m_axisView.max;
			
			docMax = m_axisView.max;
			Axis axis = this.m_axisView;
			if (Math.abs(0.1666666716337204d * dataMax) < Math.abs(dataMax - dataMin)) {
                if ((dataMin > 0.0)
                        && axis.isAutoMin())
                    dataMin = 0.0D;
                else if ((dataMax < 0.0) && axis.isAutoMax())
                	dataMax = 0.0D;
            }
			if (dataMin < 0.0D) {
				if (dataMax < 0.0D)
					 max = -calcMaxForPositiveToPositive(-dataMin, -dataMax);
				else if (dataMax != 0.0D){
					double d4 = dataMax - dataMin;
                    max = d4 * adjFactorMajor + (dataMin + d4);
				}
			} else if (dataMin == 0.0){
                max = calcMaxForZeroBase(dataMax);
            } else {
            	 max = calcMaxForPositiveToPositive(dataMin, dataMax);
            }
			ret = docMax < max;
		} 
		return ret;
	}

	/**
	 * The chart-type checks all read the first render view of the axis group two parents above the
	 * axis.
	 */
	private boolean isRadar(Axis valueAxis) {
		AxisGroup group = (AxisGroup) valueAxis.parent.parent;
		return group.getRenderView(0).getChartFormatDoc()
				.isRadarGroupChart();
	}

	private boolean isBubble(Axis valueAxis) {
		AxisGroup group = (AxisGroup) valueAxis.parent.parent;
		return group.getRenderView(0).getChartFormatDoc().isBubbleChart();
	}

	private boolean isScatter(Axis valueAxis) {
		AxisGroup group = (AxisGroup) valueAxis.parent.parent;
		return group.getRenderView(0).getChartFormatDoc()
				.isScatterChart();
	}

	private boolean isStacked(Axis valueAxis) {
		return ((AxisGroup) valueAxis.parent.parent)
				.getRenderView(0).isStacked();
	}

	private boolean isPercent(Axis valueAxis) {
		AxisGroup group = (AxisGroup) valueAxis.parent.parent;
		return group.getRenderView(0).getChartFormatDoc().isPercentChart();
	}
	
	/**
	 * Adds a twentieth of the span above the max: 50..90 gives 40 + 2 + 50 = 92.
	 */
	private double calcMaxForPositiveToPositive(double min, double max) {
		double delta = max - min;
		return (delta + (delta / 20)) + min;		
	}

	/**
	 * Pads a zero-based top by adjFactorMajor: 100 becomes 105 in 2D and stays 100 in 3D.
	 */
	private double calcMaxForZeroBase(double val) {
		return val + (adjFactorMajor * val);
	}

	/**
	 * Lower bound one padded span below the max, padded by a twentieth for scatter and by half
	 * otherwise: 50..90 gives 88 for scatter and 30 for other charts.
	 */
	private static double calcMinForPostivieToPositive(double min, double max, boolean b) {
		double delta = max - min;
        if(b)
            return max - (delta + delta / 20D);
        else
            return max - (delta + delta / 2D);
	}

	/**
	 * If the spread exceeds a sixth of the max, the min is clamped to at most 0 so the axis
	 * includes zero. Otherwise non-scatter charts lower it by half the spread: 80..90 has spread
	 * 10, which is at most 15, giving 75.
	 */
	private static double findDataMin(double dataMin, double dataMax, boolean b) {
		double delta = Math.abs(dataMin - dataMax);
		if(delta > Math.abs(0.1666666716337204D * dataMax))
			dataMin = Math.min(dataMin, 0D);
		else
		if(!b)
			dataMin -= delta * 0.5D;
		return dataMin;
	}

	/**
	 * Tests the spread against a sixth of the min, not the max, and then lifts the max to at least
	 * 0.
	 */
	private static double findDataMax(double min, double max, boolean b) {
		double delta = Math.abs(min - max);
        if(delta > Math.abs(0.1666666716337204D * min))
            max = Math.max(max, 0.0D);
        return max;
	}

	/**
	 * Floors when the flag is set (used for the min) and ceils otherwise (for the max): 13 in
	 * steps of 5 gives 10 or 15.
	 */
	private static double findMultipleNumber(double num, double standard, boolean persent) {
		double mod = num / standard;
		if (persent)
			mod = Math.floor(mod);
		else
			mod = Math.ceil(mod);
		return (mod * standard);
	}

	/**
	 * Recomputes the data bounds exactly as calcAutoFactors does, because fitMajorUnitCount calls
	 * it again after each unit change.
	 */
	private void calcAutoAxisMinMax(Axis valueAxis) {
		double plotMin = valueAxis.min;
		double plotMax = valueAxis.max;
		double majorUnit = valueAxis.majorUnit;
		double min;
		double max;
		double dataMin;
		double dataMax;
		boolean scatterChart = isScatter(valueAxis);
				
		dataMin = getGroupMin(getDataType());		
		dataMax = getGroupMax(getDataType());
		if (dataMin == dataMax) {
			if (dataMin == 0) {
				dataMax = 1;
			} else if (dataMin < 0.0) {
				dataMax = 0;
			} else if (dataMin > 0.0) {
				dataMin = 0;
			}
		}
        
        dataMin = valueAxis.isAutoMin() ? dataMin : valueAxis.min;
        dataMax = valueAxis.isAutoMax() ? dataMax : valueAxis.max;
        
        min = findDataMin(dataMin, dataMax, scatterChart);
        max = findDataMax(min, valueAxis.isAutoMax() ? dataMax : valueAxis.max, scatterChart);        
       
		// With both bounds automatic, they snap outward to multiples of the unit and may then take
		// one extra unit of headroom.
		if (valueAxis.isAutoMax() && valueAxis.isAutoMin()) {
			min = findMultipleNumber(min, majorUnit, true);
			max = findMultipleNumber(max, majorUnit, false);

			valueAxis.min = min;
			valueAxis.max = max;
			
			if (isNeedToAdjustMAX(dataMin, dataMax))
				valueAxis.max = max + majorUnit;			
			if (isNeedToAdjustMIN(dataMin, dataMax))
				valueAxis.min = min - majorUnit;						
		} else if (valueAxis.isAutoMax()) {
			// Only the max is automatic, so it rises from the fixed min in whole units: min 3,
			// target 20 and unit 5 give m = 3, and since 18 < 20 the max becomes 23.
			int m = (int) (Math.abs(plotMin - max) / majorUnit);			
			max = (plotMin + (m * majorUnit)) < max ? plotMin + (++m * majorUnit) : plotMin + (m * majorUnit); 
			valueAxis.max = max;
			
			if (isNeedToAdjustMAX(dataMin, dataMax))
				valueAxis.max = valueAxis.max + majorUnit;			
		} else if (valueAxis.isAutoMin()) {
			// Mirror case: the min falls from the fixed max in whole units until it is at or below
			// the target.
			int m = (int) (Math.abs(plotMax - min) / majorUnit);
			min = (plotMax - (m * majorUnit)) > min ? plotMax - (++m * majorUnit) : plotMax - (m * majorUnit);
			valueAxis.min = min;
			
			if (isNeedToAdjustMIN(dataMin, dataMax))
				valueAxis.min = valueAxis.min - majorUnit;
		}				
	}

    /**
     * Steps the unit along the 1-2-5 ladder by its leading digit: up goes 1→2, 2→5, 5→10 and down
     * goes 1→0.5, 5→2, 2→1, so 20 becomes 50 or 10. Any other leading digit yields 0. The tiny
     * term added to log10 keeps an exact power of ten from being floored a decade low.
     */
    private static double adjustMajorUnit(double d, boolean b) {
    	double result = 0.0;
    	
    	int x = (int)Math.floor(CVDocChartMathUtils.log10(d) + 0.000000005D);
        double d1 = Math.pow(10D, x);
        double d2 = (int)Math.floor(d / d1);
        if(b)
        {
            if(d2 == 1.0D)
            {
                result = d1 * 2D;
            } else
            if(d2 == 2D)
            {
                result = d1 * 5D;
            } else
            if(d2 == 5D)
            {
                result = Math.pow(10D, x + 1);
            }
        } else
        {
            if(d2 == 1.0D)
            {
                result = Math.pow(10D, x - 1) * 5D;
            } else
            if(d2 == 5D)
            {
                result = d1 * 2D;
            } else
            if(d2 == 2D)
            {
                result = d1 * 1D;
            }
            
        }

        return result;
    }
	
	/**
	 * Acts only when both units are automatic, and the cap is clamped to 10. Each step resets the
	 * minor unit to a fifth and re-snaps the bounds, since the range changes with the unit.
	 */
	public final void fitMajorUnitCount(int maxCnt) {
        Axis axisCtrl = this.m_axisView;
        if(!axisCtrl.isAutoMajorUnit() || !axisCtrl.isAutoMinorUnit())
            return;
        if(maxCnt <= 0)
            return;
        double d = axisCtrl.getAxisRange();
        double d1 = axisCtrl.majorUnit;
        double cnt = (d / d1);
        if(maxCnt > 10)
            maxCnt = 10;
        if(cnt > maxCnt)
        {
            for(; cnt > maxCnt; cnt = axisCtrl.getAxisRange() / axisCtrl.majorUnit)
            {
                axisCtrl.majorUnit = adjustMajorUnit(axisCtrl.majorUnit, true);
                if(axisCtrl.isAutoMinorUnit())
                    axisCtrl.minorUnit = axisCtrl.majorUnit / 5D;
                calcAutoAxisMinMax(axisCtrl);
            }

            
        } else
        {
            // Shrinking: range 100 with unit 20 gives 5 intervals, and unit 10 gives 10, which
            // ends the loop.
            for(; cnt < maxCnt; cnt = axisCtrl.getAxisRange() / axisCtrl.majorUnit)
            {
                axisCtrl.majorUnit = adjustMajorUnit(axisCtrl.majorUnit, false);
                if(axisCtrl.isAutoMinorUnit())
                    axisCtrl.minorUnit = axisCtrl.majorUnit / 5D;
                calcAutoAxisMinMax(axisCtrl);
            }

            // Shrinking can pass the cap, for example by reaching 2.5 intervals under the cap with
            // a unit of 5, so one step back up is taken.
            if(axisCtrl.getAxisRange() / axisCtrl.majorUnit > maxCnt)
            {
                axisCtrl.majorUnit = adjustMajorUnit(axisCtrl.majorUnit, true);
                if(axisCtrl.isAutoMinorUnit())
                    axisCtrl.minorUnit = axisCtrl.majorUnit / 5D;
                calcAutoAxisMinMax(axisCtrl);
            }
        }
    }

}
