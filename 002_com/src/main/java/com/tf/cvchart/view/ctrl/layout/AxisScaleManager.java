package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.Groups;

/**
 * Base for axis scaling: formatLogicalAxis always loads the user settings before computing the
 * auto values.
 */
public abstract class AxisScaleManager {
    
    /** The target axis view to move using the manager. */
    Axis m_axisView;
    
    /** The flag to decide whether the format is done on axis view. */
    boolean formatted = false;

    
    /**
     * Creates the instance by using the given axis view.
     * @param ax    The axis object to render.
     */
    public AxisScaleManager(Axis ax) {
    	// m_axisView's parent's parent must be an AxisGroup for the range helpers below.
    	m_axisView = ax;
    }
    
    /**
     * Returns the maximum value of the given group. Each group type may be
     * the value (Y value) group or the category group.
     * 
     * @param groupType  the type of group which you want to get the maximum value of.
     * @return           the maximum value of the value group or the category group. 
     */
    protected final double getGroupMax(byte groupType) {
    	AxisGroup axisGroup = (AxisGroup) m_axisView.parent.parent;
    	Groups groups = (Groups) axisGroup.parent;
    	
    	double groupMax = axisGroup.getGroupMax(groupType);
    	
        // Compare group max of the other group with group max of current group
        if (groups.getChildCount() > 1) {
            AxisGroup secondAxisGroup;
            if (axisGroup.getAxisIndex() == 0) {
                secondAxisGroup = groups.getGroupViewAt(1);
            } else {
                secondAxisGroup = groups.getGroupViewAt(0);
            }
            
            if (secondAxisGroup.getGroupOfAxis().getChildCount() != 0) {
                Axis axis1 = null, axis2 = null;
                if (groupType == 1) {
                    axis1 = axisGroup.getAxis((byte) 0);
                    axis2 = secondAxisGroup.getAxis((byte) 0);
                } else {
                    axis1 = axisGroup.getAxis((byte) 1);
                    axis2 = secondAxisGroup.getAxis((byte) 1);
                }
                
                // The ranges are merged when either axis is hidden, so both groups then share one
                // scale.
                if (!axis1.isShowing(true) || !axis2.isShowing(true)) {
                    groupMax = Math.max(secondAxisGroup.getGroupMax(groupType), groupMax);
                }
            }
        }
        
    	return groupMax;
    }
    
    /**
     * Returns the minimum value of the given group. Each group type may be
     * the value (Y value) group or the category group.
     * 
     * @param groupType  the type of group which you want to get the minimum value of.
     * @return           the minimum value of the value group or the category group. 
     */
    protected final double getGroupMin(byte groupType) {
    	AxisGroup axisGroup = (AxisGroup) m_axisView.parent.parent;
    	Groups groups = (Groups) axisGroup.parent;
        
        double groupMin = axisGroup.getGroupMin(groupType);
        
        // Compare group min of the other group with group min of current group
        if (groups.getChildCount() > 1) {
            AxisGroup secondAxisGroup;
            if (axisGroup.getAxisIndex() == 0) {
                secondAxisGroup = groups.getGroupViewAt(1);
            } else {
                secondAxisGroup = groups.getGroupViewAt(0);
            }
            
            if (secondAxisGroup.getGroupOfAxis().getChildCount() != 0) {
                Axis axis1 = null, axis2 = null;
                if (groupType == 1) {
                    axis1 = axisGroup.getAxis((byte) 0);
                    axis2 = secondAxisGroup.getAxis((byte) 0);
                } else {
                    axis1 = axisGroup.getAxis((byte) 1);
                    axis2 = secondAxisGroup.getAxis((byte) 1);
                }
                
                if (!axis1.isShowing(true) || !axis2.isShowing(true)) {
                    groupMin = Math.min(secondAxisGroup.getGroupMin(groupType), groupMin);
                }
            }
        }
        
        return groupMin;
    }
    
    /**
     * Formats the target axis view by using render data and the applied auto axis 
     * length policy.
     */
    public final void formatLogicalAxis() {
    	// loadFactors must run first, because calcAutoFactors reads the auto flags and the fixed
    	// values it loads.
    	loadFactors();
    	calcAutoFactors();
    	formatted = true;
    }
    
    /**
     * Loads the modify units, axis bound values setting from axis option record of doc object.
     */
    protected abstract void loadFactors();
    
    /**
     * Calculate automatic factors, major unit, minor unit, max value, min value, ... etc.
     */
    protected abstract void calcAutoFactors();
    
    /**
     * Resets the automatic unit value using user setting value. 
     * User setting value must be the major unit count per one axis object.
     * If the auto minor and major values are parent axis, the vertical's minor value is fitted.
     * 
     * @param numLimit  The limitation of majorUnit's count.
     */
    public abstract void fitMajorUnitCount(int numLimit);
    
    /**
     * Returns the logical position (0 ~ 1) of the value, which is between the 
     * min and max value of the Axis.
     * The value must be between the min and max.
     * It is necessary for calculating axis size.
     * 
     * @param value The value what you want to get the logical position for.
     * @return      The logical position of the value, when min value is 0 and max value is 1.
     * If the axis is reserse, the return value is opposed to the logical position when the axis is normal.
     */
    public double getLogicalPosition(double value) {
    	double max = m_axisView.max;
    	double min = m_axisView.min;
    	
    	//Make sure the value is smaller than or equal to max.
    	if (value > max) {
    		value = max;
    	}
    	
    	//Make sure the value is bigger than or equal to min.
    	if (value < min) {
    		value = min;
    	}
    	
        // max equal to min maps every value to the min position.
        double scalingFactor = (max == min) ? 0.0 : 1.0 / (max - min);
        
        // make negative values to positive.
        double logicalPosition = Math.abs(value - min) * scalingFactor;
        
        return (m_axisView.isReversePlotOrder()) ? 1.0 - logicalPosition : logicalPosition;
    }
    
    /**
     * Returns the axis doc object of the target. 
     * If you need to get the axis option record, use this method. 
     * Note that you may not change the value in the axis doc object.
     */
    protected final AxisDoc getAxisDoc() {
    	return (AxisDoc) m_axisView.model;
    }
    
    /**
     * Returns the data type added by the gridpoints in the target axis of the group.
     * 
     * @return  the data type of the gridpoint added by the value of target axis.
     */
    protected final byte getDataType() {
    	byte dataType = 0;
    	int axisType = m_axisView.getAxisType();
    	
    	// 1 = category, 3 = logarithmic value, 0 = value
    	if (axisType == 0) {
    		dataType = 1;
        } else {
        	if (this instanceof AxisValueLogarithmicScale) {
        		dataType = 3;
            } else {
            	dataType = 0;
            }
        }
    	
    	return dataType;
    }

    
    /**
     * It returns a whether the data table is exist or not.
     * 
     * @return	If the data table exist, true, otherwise false.
     */
    protected final boolean isDataTableExist() {
    	AbstractNode root;
    	Context cv;
    	
    	// Climbs three parents to the root node; the root's parent must be a Context.
    	root = m_axisView.parent.parent.parent;
    	cv = (Context) root.parent;
    	return cv.isDataTableExist();
    }
}
