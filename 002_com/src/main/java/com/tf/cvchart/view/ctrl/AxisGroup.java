/*
 * Builds the view subtree for one chart group: plot area, axes, renders, axis titles and two
 * wrapper nodes placed before and after the renders in child order. loadChildren adds these in a
 * fixed order and records each index, and creates the coordinate system last. The wrappers are
 * NullCompositeNodes that regroup existing walls, grids, tick labels, axis lines, markers, data
 * labels and trend lines. setLocation(NullCompositeNode) later copies axis positions onto them.
 * Count and min/max queries combine every ChartFormat in the render group. The 3D and chart-type
 * queries read only the group's first chart format.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;

public final class AxisGroup extends CompositeNode {

    private int indexPlotArea = -1;

    private int indexRenders = -1;

    private int indexAxes = -1;

    private int indexAxisTitleCategory = -1;

    private int indexAxisTitleValue = -1;

    private int indexAxisTitleSeries = -1;

    /**
     * Stays -1 when the group has no axes, because no wrapper is then made.
     */
    public int indexNullPrevRenders = -1;

    public int indexNullPostRenders = -1;
    
    public CoordinatesSystem coordinatesSystem;

    public AxisGroup(Node axisGroup, AbstractNode chart) {
        super(axisGroup, chart);
    }

    /**
     * The wrapper takes the axes group's location. Each child wrapper whose parent is one of the
     * three axes takes that axis's location. Children with another parent keep theirs, such as the
     * marker and label wrapper, whose parent is this group.
     */
    public void setLocation(NullCompositeNode plotAreaNullView) {        
        if (plotAreaNullView != null) {
            plotAreaNullView.setLocation(getGroupOfAxis().x, getGroupOfAxis().y);

            Axis categoryAxis = getAxis((byte) 0);
            Axis valueAxis = getAxis((byte) 1);
            Axis seriesAxis = getAxis((byte) 2);

            for (int i = 0; i < plotAreaNullView.getChildCount(); i++) {
                if (plotAreaNullView.getChild(i).parent == categoryAxis) {
                    plotAreaNullView.getChild(i).setLocation(categoryAxis.x, categoryAxis.y);
                    continue;
                } else if (plotAreaNullView.getChild(i).parent == valueAxis) {
                    plotAreaNullView.getChild(i).setLocation(valueAxis.x, valueAxis.y);
                    continue;
                } else if (plotAreaNullView.getChild(i).parent == seriesAxis) {
                    plotAreaNullView.getChild(i).setLocation(seriesAxis.x, seriesAxis.y);
                    continue;
                }
            }
        }
    }
    
    /**
     * With containSeries the series counts of all renders are summed; otherwise the largest
     * category count is kept. Renders with 3 and 2 series and 5 and 7 categories give 5 and 7. No
     * renders give 0.
     */
    public final int getGroupCount(boolean containSeries) {
        int n = 0;

        GroupOfChartFormat groupRender = getGroupOfRender();
        int count = groupRender.getChildCount();

        for (int i = 0; i < count; i++) {
            ChartFormat chartFormat = ((ChartFormat) groupRender.getChild(i));
            if (containSeries) {
                n += chartFormat.renderData.getSeriesCount();
            } else {
                n = (n < chartFormat.renderData.getCategoryCount()) ? chartFormat.renderData.getCategoryCount() : n;
            }
        }

        return n;
    }

    /**
     * Starts at positive infinity so the first render's minimum replaces it; with no renders the
     * infinity itself is returned.
     */
    public final double getGroupMin(byte axisId) {
        double min = Double.POSITIVE_INFINITY;
        return getMinMax(axisId, min, false);
    }

    public final double getGroupMax(byte axisId) {
        double max = Double.NEGATIVE_INFINITY;
        return getMinMax(axisId, max, true);
    }

    /**
     * Keeps the running extreme across renders; minima 4, -2 and 1 give -2.
     */
    private double getMinMax(byte axisId, double n, boolean isMax) {
        GroupOfChartFormat groupRender = getGroupOfRender();
        int count = groupRender.getChildCount();

        for (int i = 0; i < count; i++) {
            ChartFormat chartFormat = ((ChartFormat) groupRender.getChild(i));
            if (isMax) {
                n = (n < chartFormat.getRenderMax(axisId)) ? chartFormat.getRenderMax(axisId) : n;
            } else {
                n = (n > chartFormat.getRenderMin(axisId)) ? chartFormat.getRenderMin(axisId) : n;
            }
        }

        return n;
    }

    public final boolean isPercentChart() {
        return ((ChartGroupDoc) model).getChartFormatItemAt(0).isPercentChart();
    }

    public final boolean isPieChartGroup() {
        return ChartType.isPieGroupChart((ChartGroupDoc) model);
    }

    public final boolean isDoughnutGroup() {
        return ((ChartGroupDoc) model).getChartFormatItemAt(0).isDoughnutChart();
    }

    public final boolean isRadarChart() {
        return ((ChartGroupDoc) model).isRadarGroupChart();
    }

    public final boolean isSurfaceChart() {
        return ((ChartGroupDoc) model).getChartFormatItemAt(0).isSurfaceChart();
    }

    public ChartFormatDoc getFirstChartGroup() {
        return ((ChartGroupDoc) model).getChartFormatItemAt(0);
    }

    public final boolean is3DChartHas2DWalls() {
        ChartFormatDoc chartfmtDoc = getFirstChartGroup();

        boolean v = false;
        // Without a 3D record the answer stays false.
        if (chartfmtDoc.is3DChartHas3DRec()) {
            // bit 0x20 of the 3D options marks 2D walls
            v = CVDocChartMathUtils.isMaskValue(chartfmtDoc.optionFor3D.grbit, (short) 32, 5);
        }

        return v;
    }

    public final boolean is3DChart() {
        ChartFormatDoc chartfmtDoc = getFirstChartGroup();
        return chartfmtDoc.is3D;
    }

    public final boolean is3DChartExceptPie() {
        ChartFormatDoc chartfmtDoc = getFirstChartGroup();
        // group type 4 is the pie group
        return chartfmtDoc.is3D && ((ChartGroupDoc) model).getChartGroupType() != 4;
    }

    /**
     * With several groups, only the primary group can draw the plot area, and only when its axes
     * group is not empty. With a single group, that group must have axis index 0.
     */
    public final boolean canDrawPlotArea() {
        boolean canDrawPlotArea = false;
        boolean isPrimaryAxisGroup = getAxisIndex() == 0;
        Groups groups = (Groups) this.parent;

        if (groups.getChildCount() > 1) {
            AxisGroup primaryAxisGroup = (AxisGroup) groups.getChild(0);
            boolean shouldDrawForNonEmptySecondaryAxisGroup = isPrimaryAxisGroup && !primaryAxisGroup.getGroupOfAxis().isEmpty();
            canDrawPlotArea = shouldDrawForNonEmptySecondaryAxisGroup;
        } else {
            canDrawPlotArea = isPrimaryAxisGroup;
        }

        return canDrawPlotArea;
    }

    public ChartGroupDoc getChartGroupDoc() {
        return (ChartGroupDoc) model;
    }
    
    public final GroupOfAxis getGroupOfAxis() {
        return (GroupOfAxis) getChild(indexAxes);
    }

    public final Axis getAxis(byte axisId) {
        return getGroupOfAxis().getAxis(axisId);
    }

    public final GroupOfChartFormat getGroupOfRender() {
        return (GroupOfChartFormat) getChild(indexRenders);
    }

    /**
     * The index counts within the render group, not among this node's own children.
     */
    public final ChartFormat getRenderView(int index) {
        return (ChartFormat) getGroupOfRender().getChild(index);
    }

    public final PlotArea getPlotArea() {
        return (PlotArea) getChild(indexPlotArea);
    }
    
    public final TextFrame getAxisTitle(byte axisType) {
        TextFrame title = null;

        // Any axis type other than 0, 1 or 2 gives null.
        switch (axisType) {
        case 0:
            title = (TextFrame) getChild(indexAxisTitleCategory);
            break;
        case 1:
            title = (TextFrame) getChild(indexAxisTitleValue);
            break;
        case 2:
            title = (TextFrame) getChild(indexAxisTitleSeries);
            break;
        }

        return title;
    }

    /**
     * 0 marks the primary group and 1 the secondary, as used by Axis.isShowing and getVisibleAxis.
     */
    public final short getAxisIndex() {
        return ((ChartGroupDoc) model).axisParent.m_sAxisIndex;
    }
    
    public final void loadChildren() {
        removeAll();
        
        ChartGroupDoc chartGroupDoc = getChartGroupDoc();
        indexPlotArea = add(new PlotArea(chartGroupDoc, this));
        // The axes must be loaded before makeRendersView(true), which reads their walls and grids.
        indexAxes = addAndLoadChildren(new GroupOfAxis(chartGroupDoc, this));

        NullCompositeNode prevRenderNullView = makeRendersView(true);
        if (prevRenderNullView != null) {
            indexNullPrevRenders = add(prevRenderNullView);
        }
        // The renders must be loaded before makeRendersView(false), which collects their markers,
        // data labels and trend lines.
        indexRenders = addAndLoadChildren(new GroupOfChartFormat(chartGroupDoc, this));
        NullCompositeNode postRenderNullView = makeRendersView(false);
        if (postRenderNullView != null) {
            indexNullPostRenders = add(postRenderNullView);
        }

        indexAxisTitleCategory = addAxisTitle(chartGroupDoc, (byte) 0);
        indexAxisTitleValue = addAxisTitle(chartGroupDoc, (byte) 1);
        indexAxisTitleSeries = addAxisTitle(chartGroupDoc, (byte) 2);
        
        // Created last, once every child index is set.
        coordinatesSystem = new CoordinatesSystem(this);
    }
    
    private int addAxisTitle(ChartGroupDoc axisGroup, byte axisType) {        
        // A title is added only when the axis document and its title both exist and the group is
        // not a radar chart; otherwise the index is -1.
        boolean isCondition = axisGroup.getAxisDoc(axisType) != null
                                && axisGroup.getAxisTitle(axisType) != null && !axisGroup.isRadarGroupChart();
        if (isCondition) {
            TextDoc textDoc = null;
            switch (axisType) {
            case 0:
                textDoc = axisGroup.getAxisTitle((byte) 0);
                break;
            case 1:
                textDoc = axisGroup.getAxisTitle((byte) 1);
                break;
            case 2:
                textDoc = axisGroup.getAxisTitle((byte) 2);
                break;
            }

            TextFrame textFrame = new TextFrame(textDoc, this);
            
            // frame usage codes for category, value and series axis titles
            int m_usage = 0;
            switch (axisType) {
            case 0:
                m_usage = 9;
                break;
            case 1:
                m_usage = 10;
                break;
            case 2:
                m_usage = 11;
                break;
            }            
            textFrame.m_usage = (byte) m_usage;
            // Text information is computed before the frame is added.
            textFrame.calcTextInfo();
            
            return add(textFrame);
        }
        
        return -1;
    }
    
    public final void resetAllIndex() {
        indexPlotArea = -1;
        indexRenders = -1;
        indexAxes = -1;
        indexAxisTitleCategory = -1;
        indexAxisTitleValue = -1;
        indexAxisTitleSeries = -1;
        indexNullPrevRenders = -1;
        indexNullPostRenders = -1;
    }
    
    /**
     * Returns null when the group has no axes. The prev wrapper holds one wall wrapper each for
     * the category and value axes, one for the series axis if present, then the grid wrappers. The
     * post wrapper holds tick label and axis line wrappers for the category and value axes, one
     * wrapper of all renders' markers, labels and trend lines, and the series axis wrapper last.
     * The category and value axes must exist.
     */
    private NullCompositeNode makeRendersView(boolean bPrev) {
        NullCompositeNode nullView = null;
        
        if (getGroupOfAxis().getChildCount() != 0) {
            nullView = new NullCompositeNode(null, this);
            Axis categoryAxis = getAxis((byte) 0);
            Axis valueAxis = getAxis((byte) 1);
            Axis seriesAxis = getAxis((byte) 2);

            NullCompositeNode categoryView = makeAxisNullView(categoryAxis, bPrev);
            NullCompositeNode valueView = makeAxisNullView(valueAxis, bPrev);

            nullView.add(categoryView);
            nullView.add(valueView);
            
            if (bPrev) {
                if (seriesAxis != null) {
                    NullCompositeNode seriesView = makeAxisNullView(seriesAxis, bPrev);
                    nullView.add(seriesView);
                }
                                
                this.addAxisGridView(nullView, categoryAxis);
                this.addAxisGridView(nullView, valueAxis);
                if (seriesAxis != null) {
                    this.addAxisGridView(nullView, seriesAxis);
                }
            } else if (!bPrev) {
                GroupOfChartFormat groupOfChartForamt = getGroupOfRender();
                int size = groupOfChartForamt.getChildCount();
                NullCompositeNode markerAndDataLabels = null;
                // The shared wrapper is created lazily by addRenderItem, so no empty wrapper is
                // added when no render has markers, labels or trend lines.
                for (int j = 0; j < size; j++) {
                    ChartFormat renderView = (ChartFormat) groupOfChartForamt.getChild(j);
                    Markers markers = (Markers) renderView.getChild(renderView.indexMarkers);
                    GroupOfDataLabel dataLabels = renderView.getDataLabels();

                    if (markers != null) {
                        markerAndDataLabels = addRenderItem(markerAndDataLabels, markers);
                    }   
            
                    int count = dataLabels.getChildCount();
                    if (count > 0) {
                        markerAndDataLabels = addRenderItem(markerAndDataLabels, dataLabels);
                    }
                    
                    count = renderView.getTrendLines().getChildCount();
                    if (count > 0) {
                        markerAndDataLabels = addRenderItem(markerAndDataLabels, renderView.getTrendLines());
                    }
                }
                
                if (markerAndDataLabels != null) {
                    nullView.add(markerAndDataLabels);
                }

                if (seriesAxis != null) {
                    NullCompositeNode seriesView = makeAxisNullView(seriesAxis, bPrev);
                    nullView.add(seriesView);
                }
            }
        }

        return nullView;
    }
    
    /**
     * The wrapper's parent is the axis, so setLocation moves it to that axis's position; it is
     * added only when at least one grid view exists.
     */
    private void addAxisGridView(NullCompositeNode nullView, Axis axis) {
        NullCompositeNode majorAndMinorGridViews = null;
        
        if (axis.getMajorGridView() != null) {
            majorAndMinorGridViews = new NullCompositeNode(null, axis);
            majorAndMinorGridViews.add(axis.getMajorGridView());
        }
        if (axis.getMinorGridView() != null) {
            if (majorAndMinorGridViews == null) {
                majorAndMinorGridViews = new NullCompositeNode(null, axis);
            }
            
            majorAndMinorGridViews.add(axis.getMinorGridView());
        }
        
        if (majorAndMinorGridViews != null) {
            nullView.add(majorAndMinorGridViews);
        }
    }
    
    /**
     * Always returns a wrapper, which may be empty, for example a prev wrapper for an axis without
     * walls. Post wrappers add tick labels, when present, before the axis line.
     */
    private static NullCompositeNode makeAxisNullView(Axis axis, boolean bPrev) {
        NullCompositeNode nullView = new NullCompositeNode(null, axis);
        
        if (bPrev && axis.getWallsView() != null) {
            nullView.add(axis.getWallsView());
        } else if (!bPrev) {
            if (axis.getTickLabelsView() != null) {
                nullView.add(axis.getTickLabelsView());
            }
            nullView.add(axis.getAxisLineView());
        }            

        return nullView;
    }
    
    /**
     * Makes the wrapper on first use, with this group as its parent, and returns it so the caller
     * keeps the same instance.
     */
    private NullCompositeNode addRenderItem(NullCompositeNode partentNull, AbstractNode renderdataLabels) {
        if (partentNull == null) {
            partentNull = new NullCompositeNode(null, this);
        }
        partentNull.add(renderdataLabels);

        return partentNull;
    }
}
