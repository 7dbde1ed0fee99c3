/*
 * Presents one axis document node as a composite view whose children are optional walls, major and
 * minor grids, an axis line and tick labels. loadChildren stores each child's index so the getters
 * can fetch it later. The numeric layout state (placement, min, max, units, frequencies) sits in
 * public fields that this class only reads. createAxisScaleManager chooses a scale strategy from
 * the document's log, date and value-range settings. The flag queries read valueRange when it
 * exists, else the date option, else the category range. The axis expects its AxisGroup two levels
 * up (parent.parent), which supplies the 3D, radar, surface and number-format facts and the
 * sibling groups used to decide visibility.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.rec.IFMTRec;
import com.tf.cvchart.view.ctrl.layout.AxisCategoryDateScale;
import com.tf.cvchart.view.ctrl.layout.AxisCategorySeriesScale;
import com.tf.cvchart.view.ctrl.layout.AxisScaleManager;
import com.tf.cvchart.view.ctrl.layout.AxisValueLinearScale;
import com.tf.cvchart.view.ctrl.layout.AxisValueLogarithmicScale;

public final class Axis extends CompositeNode {

    /**
     * Mapped to a direction by getAxisDirection, and compared with the primary axis's placement in
     * isShowing.
     */
    public byte axisPlacement;
    
    public AxisScaleManager axisScaleManager;

    public double min;

    public double max;

    public double majorUnit;

    public double minorUnit;
    
    public short unitsOfBase;

    public short unitsOfMajor;

    public short unitsOfMinor;

    public short labelFrequency;

    public short tickFrequency;

    /**
     * An index of -1 means that child was not added; the walls index stays -1 when the group is
     * not 3D.
     */
    private int indexWallFloorView = -1;

    private int indexMajorGridView = -1;

    private int indexMinorGridView = -1;

    private int indexAxisLineView = -1;

    private int indexTickLabelsView = -1;
    
    public Axis(Node axis, AbstractNode axisGroup) {
        super(axis, axisGroup);
    }

    @Override
    public final void loadChildren() {
        // Clears the old children first so a reload does not duplicate them; add returns each
        // child's position, so the walls, when present, take index 0.
        removeAll();
        // Walls are built only for 3D groups that are not pie groups.
        if (((AxisGroup) parent.parent).is3DChartExceptPie()) {
            indexWallFloorView = add(new Walls(model, this));
        }
        Grid majorGrid = new Grid(model, this);
        Grid minorGrid = new Grid(model, this);
        majorGrid.isMajor = true;
        minorGrid.isMajor = false;
        indexMajorGridView = add(majorGrid);
        indexMinorGridView = add(minorGrid);
        indexAxisLineView = add(new AxisLine(model, this));
        indexTickLabelsView = add(new TickLabels(model, this));        
    }

    public final void createAxisScaleManager() {
        AxisDoc axisDoc = (AxisDoc)model;
        AxisScaleManager scaleManager = null;
        
        // A log range wins over every other setting. Otherwise a date axis, which needs a
        // non-surface chart and the date flag, comes before a plain value range. An axis with
        // neither gets the category series scale.
        boolean isLog = (axisDoc.valueRange != null && axisDoc.valueRange.isLog);
        if (isLog) {
            scaleManager = new AxisValueLogarithmicScale(this);
        } else {
            boolean isDateAxis = !axisDoc.isSurfaceChart()
                            && (axisDoc.axisOption != null && axisDoc.axisOption.isDateAxis);
            boolean isValueAxis = axisDoc.valueRange != null;
            if (isDateAxis) {
                scaleManager = new AxisCategoryDateScale(this);
            } else if (isValueAxis) {
                scaleManager = new AxisValueLinearScale(this);
            } else {
                scaleManager = new AxisCategorySeriesScale(this);
            }
        }

        axisScaleManager = scaleManager;
    }

    public final byte getAxisDirection() {
        // Stays -1 for any placement outside 0 to 4.
        byte direction = -1;

        // placement 0 and 2 map to direction 1, 1 and 3 to direction 0, 4 to direction 2
        switch (axisPlacement) {
        case 0: // falls through
        case 2:
            direction = 1;
            break;
        case 1: // falls through
        case 3:
            direction = 0;
            break;
        case 4:
            direction = 2;
            break;
        }

        return direction;
    }

    public final double getAxisRange() {
        // For example, min -5 and max 10 give a range of 15.
        return this.max - this.min;
    }

    public final boolean isReversePlotOrder() {
        boolean v = false;

        AxisDoc axisDoc = (AxisDoc)model;
        // A value axis reads its own reverse flag; other axes read the category range, and the
        // result is false when that range is absent.
        if (isValueRanged()) {
            v = axisDoc.valueRange.isReverse;
        } else {
            if (axisDoc.catSerRange != null)
                v = axisDoc.catSerRange.isReverse;
        }

        return v;
    }

    public final boolean isCrossedAtMax() {
        boolean v = false;

        AxisDoc axisDoc = (AxisDoc)model;
        // Same order of sources as isReversePlotOrder, and false when neither range exists.
        if (isValueRanged()) {
            v = axisDoc.valueRange.isAtMax;
        } else {
            if (axisDoc.catSerRange != null)
                v = axisDoc.catSerRange.maxCross;
        }

        return v;
    }

    /**
     * Crossed at max uses max, or min when the first chart group is 3D. With auto cross it uses
     * 0 clamped to [min, max], so an axis from -5 to 10 crosses at 0 and one from 3 to 10 crosses at 3.
     * Without either, the crossing comes from the value range, the date option or the category
     * crossing, in that order.
     */
    public final double getCrossValue() {
    	AxisDoc axisDoc = (AxisDoc)model;
		return isCrossedAtMax() ? ((AxisGroup) parent.parent).getFirstChartGroup().is3D ? min : max
				: isAutoCross() ? Math.min(Math.max(min, 0), max) : isValueRanged() ? axisDoc.valueRange.crossing : isDateAxis() ? (double) axisDoc.axisOption.catCrossDate
						: (double) axisDoc.catSerRange.catCross;
    }

    public final boolean isDateAxis() {
    	AxisDoc axisDoc = (AxisDoc)model;
        boolean v = false;
        if (axisDoc.axisOption != null) {
            // A surface chart is never a date axis, even when the option is set.
            v = axisDoc.axisOption.isDateAxis && !axisDoc.isSurfaceChart();
        }
        return v;
    }

    public final boolean isValueRanged() {
        return ((AxisDoc)model).valueRange != null;
    }

    public final boolean isLogScaleUsed() {
        boolean v = false;
        if (isValueRanged()) {
            v = ((AxisDoc)model).valueRange.isLog;
        }

        return v;
    }

    public final boolean isAutoBaseUnit() {
        boolean auto = false;
        AxisDoc axisDoc = (AxisDoc)model;
        // Always false for axes that are not date axes.
        if (isDateAxis()) {
            auto = axisDoc.axisOption.isAutoBase;
        }
        return auto;
    }

    public final AxisLine getAxisLineView() {
        return (AxisLine) getChild(indexAxisLineView);
    }

    public final boolean isAutoMax() {
        // Defaults to true when the axis has neither a value range nor the date option.
        boolean auto = true;

        AxisDoc axisDoc = (AxisDoc)model;
        if (isValueRanged()) {
            auto = axisDoc.valueRange.isAutoMax;
        } else if(isDateAxis()) {
            auto = axisDoc.axisOption.isAutoMax;
        }

        return auto;
    }

    public final boolean isAutoMin() {
        boolean auto = true;

        AxisDoc axisDoc = (AxisDoc)model;
        if (isValueRanged()) {
            auto = axisDoc.valueRange.isAutoMin;
        } else if (axisDoc.axisOption != null && axisDoc.axisOption.isDateAxis) {
            auto = axisDoc.axisOption.isAutoMin;
        }
        return auto;
    }

    public final boolean isAutoMajorUnit() {
        boolean auto = true;
        AxisDoc axisDoc = (AxisDoc)model;

        if (isValueRanged()) {
            auto = axisDoc.valueRange.isAutoMajor;
        } else if (isDateAxis()) {
            auto = axisDoc.axisOption.isAutoMajor;
        }

        return auto;
    }

    public final boolean isAutoMinorUnit() {
        boolean auto = true;
        AxisDoc axisDoc = (AxisDoc)model;

        if (isValueRanged()) {
            auto = axisDoc.valueRange.isAutoMinor;
        } else if (isDateAxis()) {
            auto = axisDoc.axisOption.isAutoMinor;
        }

        return auto;
    }

    /**
     * On an axis with no value range and no date option, catSerRange must exist, and the crossing
     * is automatic only when catCross is 1.
     */
    public final boolean isAutoCross() {
        boolean auto = false;
        AxisDoc axisDoc = (AxisDoc)model;
        if (isValueRanged()) {
            auto = axisDoc.valueRange.isAutoCross;
        } else if (isDateAxis()) {
            auto = axisDoc.axisOption.isAutoCross;
        } else {
            auto = axisDoc.catSerRange.catCross == 1;
        }

        return auto;
    }

    public final boolean isAxisBetweenCategories() {
        boolean between = false;
        AxisDoc axisDoc = (AxisDoc)model;
        // Returns the category range's crossType flag, or false when the axis has no category
        // range.
        if (axisDoc.catSerRange != null) {
            between = axisDoc.catSerRange.crossType;
        }

        return between;
    }

    public final byte getAxisType() {
        return (byte) ((AxisDoc)model).axisType;
    }
    
    public final TickLabels getTickLabelsView() {
        return (TickLabels) getChild(indexTickLabelsView);
    }
    
    public final Grid getMajorGridView() {
        return (Grid) getChild(indexMajorGridView);
    }
    
    public final Grid getMinorGridView() {
        return (Grid) getChild(indexMinorGridView);
    }
    
    public final Walls getWallsView() {
        return (Walls) getChild(indexWallFloorView);
    }
    
    public final short getFormatIndex() {
        AxisDoc axisDoc = (AxisDoc)model;
        IFMTRec numFormat = axisDoc.numFormat;
        // An explicit number format's index always wins. A series axis (type 2) without one falls
        // back to 0.
        short axisFormatIndex = (numFormat == null) ? 0 : numFormat.m_sNumberFormatIndex;

        // without an own number format, category (0) and value (1) axes take the first render's format
        if (numFormat == null && getAxisType() == 0) {
            axisFormatIndex = ((AxisGroup) parent.parent).getRenderView(0).categoryFormatIndex;
        } else if (numFormat == null && getAxisType() == 1) {
            axisFormatIndex = ((AxisGroup) parent.parent).getRenderView(0).valueFormatIndex;
        }

        return axisFormatIndex;
    }
    
    public final String toString() {
        // Needs the children loaded, because it asks the axis line view for its physical length.
        String toString = "\n[ AxisView ]----------------------\n";
        toString += "+ axis placement : " + axisPlacement + "\n";
        toString += "+ axis length : " + getAxisLineView().getAxisPhysicalLength() + "\n";
        toString += "+ axis min : " + min + "\n";
        toString += "+ axis max : " + max + "\n";
        toString += "+ axis major unit : " + majorUnit + "\n";
        toString += "+ axis minor unit : " + minorUnit + "\n";

        toString += "+ axis cross at : " + getCrossValue() + "\n";
        toString += "--------------------------------------\n";

        return toString;
    }
    
    public final boolean isRadarChart() {
        return ((ChartGroupDoc) ((AxisGroup) parent.parent).model).isRadarGroupChart();
    }

    public final boolean isSurfaceChart() {
        return ((AxisGroup) parent.parent).isSurfaceChart();
    }
    
    public boolean isShowing(boolean bRecursive) {
        // The category axis of a radar chart is never shown.
        if (isRadarChart() && getAxisType() == 0) {
            return false;
        }
        
        AxisGroup thisAxisGroup = (AxisGroup) parent.parent;
        
        // a secondary-group axis placed like its primary counterpart is hidden
        if (thisAxisGroup.getAxisIndex() == 1) {
            // The AxisGroup's parent is Groups, and group 0 is the primary group.
            AxisGroup primaryAxisGroup = ((Groups) thisAxisGroup.parent).getGroupViewAt(0);
            Axis p_aryAxis = primaryAxisGroup.getAxis(getAxisType());
            if (p_aryAxis != null && p_aryAxis.axisPlacement == axisPlacement) {            
                return false;
            }
        }
        
        AxisLineDoc axisLine = ((AxisDoc)model).axisLine;        
        // With bRecursive the axis line's own visibility check decides; otherwise only its line
        // format's draw flag does.
        return bRecursive ? axisLine.isVisible() : axisLine.lineFormat.isDraw;
    }

    /**
     * Marks every child as absent, matching the initial -1 values.
     */
    @Override
    public final void resetAllIndex() {
        indexWallFloorView = -1;
        indexMajorGridView = -1;
        indexMinorGridView = -1;
        indexAxisLineView = -1;
        indexTickLabelsView = -1;
    }

    /**
     * A visible axis is returned as it is, and so is a hidden one when there is only one group.
     * Otherwise the same-type axis of the other group is looked up. The original is kept when the
     * two lie in different directions. If they share a direction, the other axis is returned when
     * it is showing, or whenever the original sits in the secondary group. Example: a hidden
     * primary category axis and a visible secondary one in the same direction yield the secondary
     * axis.
     */
    public static Axis getVisibleAxis(Axis axis) {
        boolean bVisible = axis.isShowing(true);
        if (!bVisible) {
            // The axis's parent is the axes group, then the AxisGroup, then Groups.
            Groups groups = (Groups) axis.parent.parent.parent;
            int nGroupCount = groups.getChildCount();

            if (nGroupCount != 1) {
                short nTargetGroupIdx = ((AxisGroup) axis.parent.parent).getAxisIndex();
                AxisGroup anotherGroup = null;
                if (nTargetGroupIdx == 0)
                    anotherGroup = groups.getGroupViewAt(1);
                else
                    anotherGroup = groups.getGroupViewAt(0);
                Axis anotherAxis = anotherGroup.getAxis(axis.getAxisType());

                if (anotherAxis != null) {
                    if (axis.getAxisDirection() != anotherAxis.getAxisDirection())
                        return axis;
                    
                    bVisible = anotherAxis.isShowing(true);
                    if (bVisible || nTargetGroupIdx == 1) {
                        axis = anotherAxis;
                    }
                }
            }
        }

        return axis;
    }
}
