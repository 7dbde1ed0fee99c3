/*
 * Sizes and places the chart title and the axis titles of each axis group. The sizing pass
 * (calcChartTitle, calcSizeAxisTitles) measures each title's text, pads it and clamps it to a box
 * from MaxBounds. adjustLayout then places every title using the width and height set by that
 * pass, so the sizing pass must run first. Auto-positioned axis titles are projected from the 3D
 * cube for 3D charts other than pie, and laid around the plot area otherwise; titles not in auto
 * position go to calcCustomTextPosition.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.Groups;
import com.tf.cvchart.view.ctrl.TextFrame;
import com.tf.cvchart.view.ctrl.TickLabels;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.spreadsheet.doc.format.CellFont;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * The built-in layout for titles(chart, axis titles)
 */
public final class DefaultTitlesLayout extends AbstractSubPartyLayout {

    public DefaultTitlesLayout(ChartLayouter chartLayouter) {
        super(chartLayouter);
    }

    /**
     * Decides the location of each title assuming that the size of each title
     * is decided. Titles in manual position use their custom position.
     */
    public final void adjustLayout(Chart chart) {
        TextFrame chartTitle = chart.getChartTitle();
        if (chartTitle != null) {
            if (isTextAutoPosition(chartTitle)) {
                // The title sits at the top, a padding derived from 12.0 plus one pixel down from
                // the chart's origin.
                int y = 0 + getPadding(12.0, true) + 1;
                // Centres horizontally: with a chart 400 wide and a title 100 wide, x is 150. A
                // title wider than the chart gets a negative x.
                int x = (chart.width - chartTitle.width) / 2;
                chartTitle.setLocation(x, y);
            } else {
                // set location explicitly.
                calcCustomTextPosition(chartTitle);
            }
        }
        Groups groups = chart.getContext().getGroups();
        int count = groups.getChildCount();
        // Computed once before the loop. A group that sets it to 0 below is not restored, so every
        // later group in the loop also sees 0.
        int dataTableHeight = chart.getContext().isDataTableExist() ? chart.getContext().getDataTableView().height : 0;
        for (int i = 0; i < count; i++) {
            AxisGroup ag = (AxisGroup)groups.getChild(i);
            boolean is3D_ExceptPie = ag.is3DChartExceptPie();
            ChartFormatDoc chartDoc = ag.getFirstChartGroup();
            // A 3D chart in perspective does not reserve room for the data table under its axis
            // titles.
            if (chartDoc.is3DChartHas3DRec() && chartDoc.optionFor3D.isPerspective()) {
                dataTableHeight = 0;
            }
            
            // Indices 0, 1 and 2 are checked and placed separately, so a group may place zero to
            // three titles.
            if (isAxisTitleShowing(ag, (byte) 0)) {
              setAxisTitlePosition(ag.getAxis((byte) 0), ag.getAxisTitle((byte) 0), 
                          ag.getAxis((byte) 0).axisPlacement, dataTableHeight, is3D_ExceptPie);
            }
            
            if (isAxisTitleShowing(ag, (byte) 1)) {
              setAxisTitlePosition(ag.getAxis((byte) 1), ag.getAxisTitle((byte) 1), 
                          ag.getAxis((byte) 1).axisPlacement, dataTableHeight, is3D_ExceptPie);
            }
            
            if (isAxisTitleShowing(ag, (byte) 2)) {
                setAxisTitlePosition(ag.getAxis((byte) 2), ag.getAxisTitle((byte) 2), 
                            ag.getAxis((byte) 2).axisPlacement, dataTableHeight, is3D_ExceptPie);
            }
        }
    }

    /**
     * sets size(height, width) of chart title within its maximum bounds.
     */
    void calcChartTitle(Chart chart) {
        if (chart.getChartTitle() != null) {
            calcSizeTextFrameView(chart.getChartTitle(), MaxBounds.getMaxChartTitleBounds(chart));
        }
    }

    /**
     * calculate size of axis titles within their maximum bounds.
     */
    void calcSizeAxisTitles(Chart chart) {
        Groups groups = chart.getContext().getGroups();
        int count = groups.getChildCount();

        for (int i = 0; i < count; i++) {
            AxisGroup ag = (AxisGroup)groups.getChild(i);
            // Placement directions are computed for the group's axes before any of its titles is
            // sized against the bounds below.
            ag.getGroupOfAxis().calcAxesPlacementDirection();
            
            if (isAxisTitleShowing(ag, (byte) 0)) {
                // MaxBounds hands back one shared static rectangle that each call overwrites. It
                // is consumed inside calcSizeTextFrameView before the next lookup. For an axis
                // direction of 1, an 800x600 chart at zoom 1 gets 800/4 - 30 = 170 wide and
                // 600*2/3 - 30 = 370 high.
                calcSizeTextFrameView(ag.getAxisTitle((byte) 0), 
                                MaxBounds.getMaxAxisTitleBounds(chart, ag.getAxis((byte) 0)));
            }
            
            if (isAxisTitleShowing(ag, (byte) 1)) {
                calcSizeTextFrameView(ag.getAxisTitle((byte) 1), 
                                MaxBounds.getMaxAxisTitleBounds(chart, ag.getAxis((byte) 1)));
            }
            
            if (isAxisTitleShowing(ag, (byte) 2)) {
                calcSizeTextFrameView(ag.getAxisTitle((byte) 2), 
                                MaxBounds.getMaxAxisTitleBounds(chart, ag.getAxis((byte) 2)));
            }
        }
    }
    
    /** Returns whether the title of the given axis should be shown or not */
    private static boolean isAxisTitleShowing(AxisGroup ag, byte axisIndex) {
        // True only when both the axis and its title exist at this index.
        return ag.getAxis(axisIndex) != null && 
                        ag.getAxisTitle(axisIndex) != null && ag.getAxisTitle(axisIndex) != null;
    }

    /**
     * Builds the frame's size from its text bounds, padding, superscript allowance and the given
     * maximum, then stores it with setBounds. The location is overwritten later by adjustLayout.
     */
    private void calcSizeTextFrameView(TextFrame textFrame, Rectangle maxBounds) {
        RootView rv = textFrame.getRootView();
        ChartGraphics<?> cg = rv.getChartGraphics();
        
        // get bounds from text and it's font attributes.
        Rectangle result = getTextBounds(textFrame, textFrame.getFontIndex(), textFrame.getText());

        // includes margin
        int padding = getPadding(3.0);
        // Padding is added on both sides: 80x14 text with a padding of 3 becomes 86x20.
        result.width += padding * 2;
        result.height += padding * 2;
        
        // The ascent is a float, and the compound addition below truncates it to int when added to
        // the height.
        float increaseY = 0;
        CellFont attrs = (CellFont) rv.getCellFontMgr().get(textFrame.getFontIndex());
        if (attrs.isSuper()) {
            increaseY = cg.getFontMetrics(textFrame.getFontIndex()).getAscent();
        }

        // extend by the font ascent for superscript text.
        result.height += increaseY;
        
        // limit the bounds to the available area.
        wrapWidth(result, maxBounds);

        textFrame.setBounds(result);
    }

    /**
     * Places the given axis title.
     * 
     * @param axis
     *            the axis which owns the axis title
     * @param frame
     *            the axis title text frame
     * @param axisDirection
     *            the placement of the axis title(0:left, 1:bottom, 2:right,
     *            3:top)
     * @param dataTableHeight
     *            the data table's height in pixel. 0 if the data table does not exist
     * @param is3D
     *            is3D_ExceptPie or not
     */
    private void setAxisTitlePosition(Axis axis, TextFrame frame, byte axisDirection, int dataTableHeight, boolean is3D) {
        // The frame's parent is cast to AxisGroup, so this method only works for titles owned by
        // an axis group.
        AxisGroup axg = (AxisGroup)frame.parent;
        
        if (isTextAutoPosition(frame)) {
            if (is3D) {
                // The context is two levels above the axis group. It is used below to test for a
                // data table.
                Context ctx = (Context)axg.parent.parent;
                CoordinatesSystem cs = axg.coordinatesSystem;
                DrawingCube cube = cs.m_drawingCube;
                // Midpoint of the axis range: min 0 and range 100 give 50, so the title anchors at
                // the middle of its own axis.
                double mid = axis.min + axis.getAxisRange() / 2;
                boolean hasLabel = axis.getTickLabelsView().isShowingLabel();
                // Gap between the title and the tick labels, scaled by getPadding.
                int LABEL_DISTANCE = getPadding(15.0);
                PlotPoint normalPoint = null;
                
                // Each branch puts mid in the coordinate slot of this axis's type and pins the
                // other two slots to an end of the other axes.
                if (axis.getAxisType() == 0) {
                    Axis axisAt2 = axg.getAxis((byte) 2);
                    Axis axisAt1 = axg.getAxis((byte) 1);
                    double sx = getAxisValue(axisAt2, cs.m_drawingCube.getTickHorizontalPos());
                    // The start of axis 1 is its min, or its max when the plot order is reversed.
                    // With a log scale this value is raised as a power of ten, so 2 becomes 100.
                    double sz = axisAt1.isReversePlotOrder() ? axisAt1.max : axisAt1.min;
                    if (axisAt1.isLogScaleUsed()) {
                        sz = Math.pow(10, sz);
                    }

                    normalPoint = cs.getLogicalPosition(mid, sx, sz, false, false);
                } else if (axis.getAxisType() == 1) {
                    Axis axisAt0 = axg.getAxis((byte) 0);
                    Axis axisAt2 = axg.getAxis((byte) 2);
                    // The two flags choose the max or min end of axes 0 and 2 through
                    // getAxisValue.
                    boolean[] sv = cs.m_drawingCube.getAxisVerticalPos();
                    double sx = getAxisValue(axisAt0, sv[0]);
                    double sz = getAxisValue(axisAt2, sv[1]);
                    normalPoint = cs.getLogicalPosition(sx, sz, mid, false, false);
                } else {
                    Axis axisAt0 = axg.getAxis((byte) 0);
                    Axis axisAt1 = axg.getAxis((byte) 1);
                    double sx = getAxisValue(axisAt0, cs.m_drawingCube.getTickSeriesPos());
                    double sz = axisAt1.isReversePlotOrder() ? axisAt1.max : axisAt1.min;
                    if (axisAt1.isLogScaleUsed()) {
                        sz = Math.pow(10, sz);
                    }
                    
                    normalPoint = cs.getLogicalPosition(sx, mid, sz, false, false);
                }
                
                int labelHeight = 0;
                int labelWidth = 0;
                // Label size shifts the title only when tick labels are showing. The width is
                // taken from the first label rectangle and is 0 if there is none.
                if (hasLabel) {
                    labelHeight = axis.getTickLabelsView().getLabelHeight();
                    TickLabels labels = axis.getTickLabelsView();
                    if (labels.labelRects == null || labels.labelRects.length == 0) {
                        labelWidth = 0;
                    } else {
                        labelWidth = labels.labelRects[0].width;
                    }
                }
                
                // Converts the logical point to physical coordinates. The bounds checks below add
                // the parent's offsets to them, so they are relative to the parent.
                Point2D absoluteSiteOfText = cs.convertPhysicalPoint(normalPoint);
                double x = absoluteSiteOfText.getX(); // runtime point
                double y = absoluteSiteOfText.getY(); // runtime point
                int width = frame.width;
                int height = frame.height;

                // shift the title away from the axis depending on the cube's rotation
                switch (axis.axisPlacement) {
                    // Placements 0 and 2 derive the shift from the cube's phi and its MINOR value.
                    // Example: MINOR 10 and phi 0 give flagX -1, flagY 0, flagZ -1 and flagH -0.5.
                    // The title then moves left by width + LABEL_DISTANCE + labelWidth and up by
                    // half its height.
                    case 0 :
                    case 2 :
                        double flagX = 0;
                        double phi = cube.m_matrix.m_fPhi;
                        switch (cube.m_matrix.MINOR) {
                            case 10 :
                            case 12 :
                            case 14 :
                            case 16 :
                                flagX = -Math.abs(Math.cos(phi));
                                break;
                            case 11 :
                            case 13 :
                            case 15 :
                            case 17 :
                                flagX = Math.abs(Math.cos(phi));
                                break;
                        }
                        double flagY = Math.abs(Math.sin(cube.m_matrix.m_fPhi));
                        double flagZ = 0;
                        
                        phi = cube.m_matrix.m_fPhi;
                        switch (cube.m_matrix.MINOR) {
                            case 10 :
                            case 12 :
                            case 14 :
                            case 16 :
                                flagZ = -1 + Math.abs(Math.sin(phi) * 0.33);
                                break;
                            case 11 :
                            case 13 :
                            case 15 :
                            case 17 :
                                flagZ = Math.abs(0.33 * Math.sin(phi));
                                break;
                        }
                        double flagH = -Math.abs(Math.cos(cube.m_matrix.m_fPhi) * 0.5);
                        
                        x += (width + LABEL_DISTANCE) * flagZ + labelWidth * flagX;
                        y += height * flagH + labelHeight * flagY;
                        break;
                    // Placements 1 and 3 use theta instead. Example: MINOR 10 and theta 0 give
                    // flagX 0, flagY 1 and flagZ -0.5. The title is centred on the point and
                    // dropped by labelHeight + LABEL_DISTANCE.
                    case 1 :
                    case 3 :
                        flagX = 0;
                        double theta = cube.m_matrix.m_fTheta;
                        
                        switch (cube.m_matrix.MINOR) {
                            case 10 :
                            case 11 :
                            case 14 :
                            case 15 :
                                flagX = -Math.abs(Math.sin(theta));
                                break;
                            case 12 :
                            case 13 :
                            case 16 :
                            case 17 :
                                flagX = Math.abs(Math.sin(theta));
                                break;
                        }
                        flagY = Math.abs(Math.cos(cube.m_matrix.m_fTheta));

                        theta = cube.m_matrix.m_fTheta;
                        // The default of .5 applies only when MINOR matches none of the listed
                        // cases.
                        flagZ = .5;
                        switch (cube.m_matrix.MINOR) {
                            case 10 :
                            case 11 :
                            case 14 :
                            case 15 :
                                flagZ = -.5 - Math.abs(Math.sin(theta));
                                break;
                            case 12 :
                            case 13 :
                            case 16 :
                            case 17 :
                                flagZ = -.5 + Math.abs(Math.sin(theta));
                            break;
                        }
                        
                        x += (width + LABEL_DISTANCE) * flagZ + labelWidth * flagX;
                        // The data table height replaces the label offset only when a data table
                        // exists, it is stuck to the cube, and the axis is neither a date axis nor
                        // value-ranged.
                        if (!ctx.isDataTableExist() || !cube.isDataTableSticked() || 
                                axis.isDateAxis() || axis.isValueRanged()) {
                            y += labelHeight * flagY + LABEL_DISTANCE;
                        } else {
                            y += ctx.getDataTableView().height;
                        }
                        break;
                    // Placement 4 example: MINOR 12 and theta 0 give flagX -1, flagY 0, flagZ -1
                    // and flagH -0.33.
                    case 4 :
                        flagX = Math.abs(Math.cos(cube.m_matrix.m_fTheta));
                        switch (cube.m_matrix.MINOR) {
                            case 12 :
                            case 13 :
                            case 16 :
                            case 17 :
                                flagX = -flagX;
                                break;
                        }

                        flagY = Math.abs(Math.sin(cube.m_matrix.m_fTheta));
                        flagZ = 0;

                        theta = cube.m_matrix.m_fTheta;
                        switch (cube.m_matrix.MINOR) {
                            case 10 :
                            case 11 :
                            case 14 :
                            case 15 :
                                flagZ = 0;
                                break;
                            case 12 :
                            case 13 :
                            case 16 :
                            case 17 :
                                flagZ = -.5 - Math.abs(Math.cos(theta)) * .5;
                                break;
                        }

                        flagH = -Math.abs(.33 * Math.cos(cube.m_matrix.m_fTheta));
                        
                        x += (width + LABEL_DISTANCE) * flagZ + labelWidth * flagX;
                        y += height * flagH + labelHeight * flagY;
                        break;
                }

                // The clamping below keeps the title inside the chart controller's area. Example:
                // area width 500, padding 5, plotAreaX 50, x 420 and width 60 give 530 >= 495. x
                // drops by 35 to 385, so the right edge lands at 495.
                int plotAreaX = frame.parent.getXOffset();
                int plotAreaY = frame.parent.getYOffset();
                
                AbstractNode chartArea = axg.getRootView().getChartController();
                int chartAreaWidth = chartArea.width;
                int chartAreaHeight = chartArea.height;
                
                // consider chart area bounds.
                if (plotAreaX + x + width >= chartAreaWidth - getPadding(5.0)) {
                    x = x - Math.abs(width + (plotAreaX + x) - (chartAreaWidth - getPadding(5.0)));
                }
                // The bottom test fires at the full area height, but the shift pulls the bottom
                // edge back to the height minus the padding.
                if (plotAreaY + y + height >= chartAreaHeight) {
                    y = y - Math.abs(plotAreaY + y + height - (chartAreaHeight - getPadding(5.0)));
                }

                // The left and top pushes run after the right and bottom ones. A title too big for
                // the area therefore ends up aligned to the left or top.
                if (plotAreaX + x <= 0) {
                    x = x + (Math.abs(plotAreaX + x) + getPadding(5.0));
                }
                if (plotAreaY + y <= 0) {
                    y = y + (Math.abs(plotAreaY + y) + getPadding(5.0));
                }
                
                // The fractional position is truncated, not rounded.
                frame.setLocation((int)x, (int)y);
            } else {
                // 2D placement starts centred on the plot area. With plot x 40, width 300 and a
                // title 100 wide, centerX is 190 and x is 140.
                AbstractNode cv = axg.getPlotArea();
                int cvX = cv.x;
                int cvY = cv.y;
                int cvWidth = cv.width;
                int cvHeght = cv.height;
                int centerX = cvWidth / 2 + cvX;
                int centerY = cvHeght / 2 + cvY;
                int width = frame.width;
                int height = frame.height;
                int x = centerX - width / 2;
                int y = centerY - height / 2;

                // On a surface chart, an axis of type 1 at this placement always has its title put
                // on the left.
                if (axg.isSurfaceChart() && 
                        axg.getGroupOfAxis().getAxisByPlacement(axisDirection).getAxisType() == 1) {
                    axisDirection = 0;
                } else if (axg.getAxisIndex() == 1 && ((Groups)axg.parent).getGroupViewAt(0)
                        .getGroupOfAxis().getAxisByPlacement(axisDirection) != null) {
                    // place on the opposite side of the primary group's axis
                    switch (axisDirection) {
                        case 3: axisDirection = 1; break;
                        case 0: axisDirection = 2; break;
                        case 1: axisDirection = 3; break;
                        case 2: axisDirection = 0; break;
                    }
                }

                // Positions are relative to the axis group. Top and left sit outside its origin by
                // the title's size, and bottom and right sit past its height or width.
                switch (axisDirection) {
                    case 3 : // top
                        frame.setLocation(x, 0 - getPadding(0.0) - height);
                        break;
                    case 0 : // left
                        if (axg.isSurfaceChart()) {
                            // Surface charts put the left title beside the plot area, vertically
                            // centred on the plot area's bottom edge.
                            frame.setLocation(0 - getPadding(0.0) - width + cvX, cvHeght - height / 2 + cvY);
                        } else {
                            frame.setLocation(0 - getPadding(0.0) - width, y);
                        }
                        break;
                    case 1 : // bottom
                        // The bottom title is pushed below the data table by its height, which is
                        // 0 when there is none.
                        frame.setLocation(x, axg.height + getPadding(0.0) + dataTableHeight);
                        break;
                    case 2 : // right
                        frame.setLocation(axg.width + getPadding(0.0), y);
                        break;
                    case 4 :
                        frame.setLocation(axg.width + getPadding(0.0), y); // assume located at right
                    break;
                }
            }
        } else {
            // set location explicitly.
            calcCustomTextPosition(frame);
        }
    }
    
    /**
     * Picks the axis end that acts as the maximum or minimum on screen. isMax true gives max when
     * the order is not reversed and min when it is. A null axis yields the fixed values 9999.0 or
     * -9999.0.
     */
    private static double getAxisValue(Axis axis, boolean isMax) {
      if (axis == null) {
          return isMax ? 9999.0 : -9999.0;
      } else {
          return (isMax ^ axis.isReversePlotOrder()) ? axis.max : axis.min;
      }
    }
}
