/*
 * Lays out a chart's axis groups in two passes that share the bounds of each AxisGroup, its
 * PlotArea and its axes. doLayout sizes the groups area and sets up each axis scale. For 3D charts
 * other than pie it makes the tick labels; otherwise it shrinks each plot area for the general or
 * radar axes. It then gives every chart format a Renderer chosen by its type code and runs the
 * data label layout. adjustLayout must follow, because it reads those renderers and labels: it
 * builds the 3D projection cube or places the 2D axis strips, refits automatic major units to the
 * real axis lengths, rebuilds elements and the error bar, trend, drop, hi-low and series line
 * geometry, and positions data labels last.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.SerAuxErrBarRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.Context;
import com.tf.cvchart.view.ctrl.DataTable;
import com.tf.cvchart.view.ctrl.DropBar;
import com.tf.cvchart.view.ctrl.ErrorBar;
import com.tf.cvchart.view.ctrl.GroupOfAxis;
import com.tf.cvchart.view.ctrl.GroupOfChartFormat;
import com.tf.cvchart.view.ctrl.GroupOfDataLabel;
import com.tf.cvchart.view.ctrl.GroupOfDropBar;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.GroupOfErrorBar;
import com.tf.cvchart.view.ctrl.GroupOfTrendLine;
import com.tf.cvchart.view.ctrl.Groups;
import com.tf.cvchart.view.ctrl.NullCompositeNode;
import com.tf.cvchart.view.ctrl.PlotArea;
import com.tf.cvchart.view.ctrl.TickLabels;
import com.tf.cvchart.view.ctrl.TrendLine;
import com.tf.cvchart.view.ctrl.chart3d.CubeDimension;
import com.tf.cvchart.view.ctrl.chart3d.CubeMargin;
import com.tf.cvchart.view.ctrl.chart3d.DrawingCube;
import com.tf.cvchart.view.ctrl.chart3d.Matrix;
import com.tf.cvchart.view.ctrl.chart3d.MatrixElements;
import com.tf.cvchart.view.ctrl.chart3d.Section;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.render.Area3DRenderer;
import com.tf.cvchart.view.ctrl.render.AreaRenderer;
import com.tf.cvchart.view.ctrl.render.BopPopRenderer;
import com.tf.cvchart.view.ctrl.render.BubbleRenderer;
import com.tf.cvchart.view.ctrl.render.DoughnutRenderer;
import com.tf.cvchart.view.ctrl.render.FilledRadarRenderer;
import com.tf.cvchart.view.ctrl.render.PieRenderer;
import com.tf.cvchart.view.ctrl.render.RadarRenderer;
import com.tf.cvchart.view.ctrl.render.RenderFactory;
import com.tf.cvchart.view.ctrl.render.Renderer;
import com.tf.cvchart.view.ctrl.render.StackArea3DRenderer;
import com.tf.cvchart.view.ctrl.render.StackAreaRenderer;
import com.tf.cvchart.view.ctrl.render.StackBar3DRenderer;
import com.tf.cvchart.view.ctrl.render.StackBarRenderer;
import com.tf.cvchart.view.ctrl.render.StackCone3DRenderer;
import com.tf.cvchart.view.ctrl.render.StackCylinder3DRenderer;
import com.tf.cvchart.view.ctrl.render.StackLineRenderer;
import com.tf.cvchart.view.ctrl.render.StackPyramid3DRenderer;
import com.tf.cvchart.view.ctrl.render.Surface3DRenderer;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public final class DefaultGroupsLayout extends AbstractSubPartyLayout {
    /**
     * Data label layouter built from the same ChartLayouter; calcRadarAxes uses it to measure
     * radar category labels while sizing the plot, and both passes call it at their end.
     */
    DefaultDataLabelLayout datalLabelLayout = null;

    // //////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////////////////

    public DefaultGroupsLayout(ChartLayouter chartLayouter) {
        super(chartLayouter);

        // Built here, not lazily, because doLayout may reach calcRadarAxes before any other use of
        // it.
        datalLabelLayout = new DefaultDataLabelLayout(chartLayouter);
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Interface Method
    // //////////////////////////////////////////////////////////////////////////////////////

    public final void doLayout(Chart c) {
        // ///////////////////////////////////////////////////////////////
        // Prepare
        // ///////////////////////////////////////////////////////////////
        Groups groupsView = c.getContext().getGroups();

        // Set AxisGroup Bounds + Set PlotArea Bounds
        int groupsViewHeight = c.getContext().height;
        // Only 2D charts take the data table height off the groups area. For 3D the table is
        // reserved later as CubeMargin.m_bottom in adjustLayout. Example: context height 400 with
        // a 60-pixel table gives 340 for 2D, and stays 400 for 3D.
        if (c.getContext().isDataTableExist() && is3DChart(c) == false) {
            groupsViewHeight = groupsViewHeight - c.getContext().getDataTableView().height;
        }
        groupsView.setSize(c.getContext().width, groupsViewHeight);

        int groupNumber = groupsView.getChildCount();
        // Each AxisGroup and its PlotArea are reset to fill the whole groups area at the origin.
        // The axis-length steps below only shrink these bounds, so they must start from the full
        // area on every layout.
        for (int i = 0; i < groupNumber; i++) {
            AxisGroup ag = (AxisGroup) groupsView.getChild(i);
            PlotArea pa = ag.getPlotArea();

            ag.setBounds(0, 0, groupsView.width, groupsView.height);
            pa.setBounds(0, 0, groupsView.width, groupsView.height);
        }

        // Init for getting the longestTextRect + Init LabelText of Auto Unit
        Groups groups = c.getContext().getGroups();
        int groupsCount = groups.getChildCount();
        for (int i = 0; i < groupsCount; i++) {
            AxisGroup ag = (AxisGroup) groups.getChild(i);

            GroupOfAxis goa = ag.getGroupOfAxis();
            // The axes' placement direction is computed once per group before the axes are scaled,
            // and getAxisByDirection lookups later in both passes depend on it.
            int axisCount = goa.getChildCount();

            // Set Axes Direction
            goa.calcAxesPlacementDirection();

            // Init variable for Min, MaX + Major, Minor Value + Set axis Range (Set LabelText
            // of Auto Major)
            for (int j = 0; j < axisCount; j++) {
                // A fresh scale manager is created for each axis on every layout before
                // formatLogicalAxis sets its range and units, so no scale state carries over from
                // an earlier layout.
                Axis axis = (Axis) goa.getChild(j);

                axis.createAxisScaleManager();
                axis.axisScaleManager.formatLogicalAxis();
            }
        }

        // ///////////////////////////////////////////////////////////////
        // Axis Group Layout
        // ///////////////////////////////////////////////////////////////
        // Set Bounds of AxisGroup and PlotArea, rectified by Data Label Layout
        if (is3DChartExceptPie(c)) {
            // For 3D charts other than pie, only group 0 is examined. Labels are made for both
            // direction axes and for axis 2, which may be null when there is no series axis, so
            // that adjustLayout can measure them for the cube margins.
            AxisGroup ag = (AxisGroup) c.getContext().getGroups().getChild(0);

            // 3D needs the longest label and the title
            Axis scaleOfAx1 = ag.getGroupOfAxis().getAxisByDirection((byte) 1);
            Axis scaleOfAx0 = ag.getGroupOfAxis().getAxisByDirection((byte) 0);
            Axis scaleOfSerAx = ag.getGroupOfAxis().getAxis((byte) 2);

            scaleOfAx1.getTickLabelsView().makeLabels();
            scaleOfAx0.getTickLabelsView().makeLabels();
            if (scaleOfSerAx != null) {
                scaleOfSerAx.getTickLabelsView().makeLabels();
            }
        } else {
            /*
             * The 0th and 1st groups may each be a general or a radar chart. Compute the final
             * drawing area of each first, then fit both groups to the common area.
             */
            Groups groups2 = c.getContext().getGroups();
            // Groups 0 and 1 are each classed as general (hasAxesExceptRadarSurface), radar, or
            // neither, and each combination is sized differently. A missing group 1 falls to the
            // single-group branch.
            AxisGroup ag0 = groups2.getGroupViewAt(0);
            boolean existAG1 = (groups2.getChildCount() > 1);
            AxisGroup ag1 = null;
            if (existAG1) {
                ag1 = groups2.getGroupViewAt(1);
                // Two general groups go through one calcGeneralAxes call so that the labels of
                // both shrink the same plot length. When group 1 is radar or neither, group 0 is
                // sized alone and its plot area is then squared.
                if (hasAxesExceptRadarSurface(ag0)) {
                    if (hasAxesExceptRadarSurface(ag1)) {
                        // Passing ag1 as the second group makes calcAxisLength take the smaller
                        // plot length that both groups' labels allow.
                        calcGeneralAxes(ag0, ag1);
                    } else if (ag1.isRadarChart()) {
                        // GeneralAxes
                        calcGeneralAxes(ag0, null);
                        // RadarAxes
                        calcRadarAxes(ag1, null);
                        // And new layout.
                        fitPlotAreaToRegularSquare(ag0);
                    } else {
                        calcGeneralAxes(ag0, null);
                        fitPlotAreaToRegularSquare(ag0);
                    }
                } else if (ag0.isRadarChart()) {
                    // A radar group 0 with a general group 1 has each sized on its own. Two radar
                    // groups share one calcRadarAxes call so the larger label size of the two sets
                    // a common radius.
                    if (hasAxesExceptRadarSurface(ag1)) {
                        // RadarAxes
                        calcRadarAxes(ag0, null);
                        // GeneralAxes
                        calcGeneralAxes(ag1, null);
                    } else {
                        if (ag1.isRadarChart()) {
                            // New layout only.
                            calcRadarAxes(ag0, ag1);
                        } else {
                            // RadarAxes
                            calcRadarAxes(ag0, null);
                        }
                    }
                } else if (hasAxesExceptRadarSurface(ag1)) {
                    // Group 0 is neither general nor radar here, so only group 1 is sized; group 0
                    // keeps the full bounds set above.
                    calcGeneralAxes(ag1, null);
                } else if (ag1.isRadarChart()) {
                    calcRadarAxes(ag1, null);
                }
            } else {
                // A single group is sized only if it is general or radar; any other type keeps the
                // full groups area.
                if (hasAxesExceptRadarSurface(ag0)) {
                    calcGeneralAxes(ag0, null);
                } else if (ag0.isRadarChart()) {
                    calcRadarAxes(ag0, null);
                }
            }

            // Fit ag0 and ag1 to the common area
            Groups groupViews = c.getContext().getGroups();
            // With more than one group, both AxisGroups and both PlotAreas get the larger x and y
            // and the smaller width and height of the pair. Example: plot areas (10,5,300,200) and
            // (20,5,280,210) both become (20,5,280,200). Only groups 0 and 1 are read.
            if (groupViews.getChildCount() != 1) {
                AxisGroup ag_0 = groupViews.getGroupViewAt(0);
                AxisGroup ag_1 = groupViews.getGroupViewAt(1);
                AbstractNode pa_0 = ag_0.getPlotArea();
                AbstractNode pa_1 = ag_1.getPlotArea();

                // The largest origin and the smallest size are taken per field, independently of
                // each other.
                int ag_x = Math.max(ag_0.x, ag_1.x);
                int ag_y = Math.max(ag_0.y, ag_1.y);
                int ag_w = Math.min(ag_0.width, ag_1.width);
                int ag_h = Math.min(ag_0.height, ag_1.height);

                int pa_x = Math.max(pa_0.x, pa_1.x);
                int pa_y = Math.max(pa_0.y, pa_1.y);
                int pa_w = Math.min(pa_0.width, pa_1.width);
                int pa_h = Math.min(pa_0.height, pa_1.height);

                ag_0.setBounds(ag_x, ag_y, ag_w, ag_h);
                ag_1.setBounds(ag_x, ag_y, ag_w, ag_h);
                ag_0.getPlotArea().setBounds(pa_x, pa_y, pa_w, pa_h);
                ag_1.getPlotArea().setBounds(pa_x, pa_y, pa_w, pa_h);
            }
        }

        // And All layout.
        // Init Groups
        Groups groups3 = c.getContext().getGroups();
        // Second loop over all groups, this time to attach a renderer to every chart format. It
        // runs after all plot bounds are final.
        int groupCount3 = groups3.getChildCount();
        for (int i = 0; i < groupCount3; i++) {
            AxisGroup ag = (AxisGroup) groups3.getChild(i);

            GroupOfChartFormat gcf = ag.getGroupOfRender();
            // The render group is placed at the axis group's origin, or at the plot area's origin
            // when the group has no axes at all.
            AbstractNode parent = (ag.getGroupOfAxis().getChildCount() == 0) ? ag.getPlotArea() : ag
                    .getGroupOfAxis();
            gcf.setLocation(parent.x, parent.y);

            for (int index = 0; index < gcf.getChildCount(); index++) {
                ChartFormat chartFormat = (ChartFormat) gcf.getChild(index);

                GroupOfElements goe = chartFormat.getElements();

                ChartFormatDoc chartFormatDoc = (ChartFormatDoc) goe.model;
                // The type code on the format document alone chooses the renderer class in the
                // switch below.
                byte chartType = chartFormatDoc.type;

                ExtraRec extraFormat = null;
                // chartGroupDataFormat is optional. Without it extraFormat stays null, and type 1
                // then falls back to plain stacked bars.
                if (chartFormatDoc.chartGroupDataFormat != null) {
                    extraFormat = chartFormatDoc.chartGroupDataFormat.extraFormat;
                }
                // is3D depends only on whether the format has a 3D option record, not on any flag
                // of the chart.
                boolean is3D = (chartFormatDoc.optionFor3D != null);

                Renderer renderer;
                switch (chartType) {
                // default shares case 0, so any type code not listed gets the factory's column/bar
                // renderer.
                default:
                case 0:
                    // The factory receives extraFormat and is3D, so the shape and 3D choice for
                    // type 0 is made there, not here.
                    renderer = RenderFactory.newColumnBarChartRender(goe, extraFormat, is3D);
                    break;

                case 1:
                    if (extraFormat == null) {
                        if (is3D) {
                            renderer = new StackBar3DRenderer(goe);
                        } else {
                            renderer = new StackBarRenderer(goe);
                        }
                    } else {
                        // Bar shape options only matter for 3D type 1. m_bType 0 gives a cylinder
                        // or a box by m_isCircular, 1 and 2 give a cone or a pyramid, and any
                        // other value a box. In 2D they are ignored.
                        byte barShapeOption = extraFormat.m_bType;
                        boolean isCircular = extraFormat.m_isCircular;

                        if (is3D) {
                            switch (barShapeOption) {
                            case 0:
                                if (isCircular) {
                                    renderer = new StackCylinder3DRenderer(goe);
                                } else {
                                    renderer = new StackBar3DRenderer(goe);
                                }
                                break;

                            case 1:
                            case 2:
                                if (isCircular) {
                                    renderer = new StackCone3DRenderer(goe);
                                } else {
                                    renderer = new StackPyramid3DRenderer(goe);
                                }
                                break;

                            default:
                                renderer = new StackBar3DRenderer(goe);
                                break;
                            }
                        } else {
                            renderer = new StackBarRenderer(goe);
                        }
                    }
                    break;

                case 2:
                case 5:
                    // Types 2 and 5 share the factory's line renderer, which also decides the 3D
                    // variant from is3D.
                    renderer = RenderFactory.newLineChartRender(goe, is3D);
                    break;

                case 3:
                    renderer = new StackLineRenderer(goe);
                    break;

                case 4:
                    renderer = new PieRenderer(goe);
                    break;

                case 6:
                    // The casts make both branches of the conditional the Renderer type.
                    renderer = is3D ? (Renderer) new Area3DRenderer(goe)
                            : (Renderer) new AreaRenderer(goe);
                    break;

                case 7:
                    renderer = is3D ? (Renderer) new StackArea3DRenderer(goe)
                            : (Renderer) new StackAreaRenderer(goe);
                    break;

                case 8:
                    renderer = new DoughnutRenderer(goe);
                    break;

                case 9:
                    renderer = new RadarRenderer(goe);
                    break;

                case 10:
                    renderer = new Surface3DRenderer(goe);
                    break;

                case 11:
                    renderer = new BubbleRenderer(goe);
                    break;

                case 14:
                    renderer = new FilledRadarRenderer(goe);
                    break;

                case 15:
                    renderer = new BopPopRenderer(goe);
                    break;
                }
                // The renderer is stored on the element group because adjustLayout later calls its
                // initLogicalPoints, makeElements and sortElements. It also reads
                // getElementLogicalWidth from it for the 3D cube depth, error bars and drop bars,
                // so initElementDimension runs now, before that pass.
                goe.renderer = renderer;

                goe.renderer.initElementDimension();
            }
        }

        // Data labels are laid out last, once every chart format has its renderer.
        datalLabelLayout.doLayout(c);
    }

    /**
     * Second pass; it assumes doLayout has already run on the same chart. The 3D branch turns
     * margins, angles and distance into a projection, fits the projected cube into the plot, and
     * draws axis lines between projected corners. The 2D branch places axis strips at the crossing
     * points. Both branches then refit axis units and labels and rebuild every element group,
     * error bar, drop bar and line set, and finish with data labels. Groups whose axes cannot be
     * resolved are skipped.
     */
    public final void adjustLayout(Chart c) {
        if (is3DChartExceptPie(c)) {
            AxisGroup ag = (AxisGroup) c.getContext().getGroups().getChild(0);

            // 3D needs the longest label and the title
            CubeMargin margin = new CubeMargin();
            Axis scaleOfAx1 = ag.getGroupOfAxis().getAxisByDirection((byte) 1);
            Axis scaleOfAx0 = ag.getGroupOfAxis().getAxisByDirection((byte) 0);
            Axis scaleOfSerAx = ag.getGroupOfAxis().getAxis((byte) 2);

            // Data Table
            DataTable gridTable = c.getContext().getDataTableView();
            // A data table reserves half its legend width on the left of the cube and its full
            // height at the bottom.
            if (gridTable != null) {
                margin.m_left = gridTable.getLegend().width / 2;
                margin.m_bottom = gridTable.height;
            }

            // Axis Title
            if (isExistAxisTitle(c, (byte) 0)) {
                margin.m_verticalTitleMargin = calcAxisTitleLeftMargin(c)
                        + getAxisTitle(c, (byte) 0).width;
            }
            if (isExistAxisTitle(c, (byte) 1)) {
                margin.m_horizontalTitleMargin = calcAxisTitleBottomMargin(c)
                        + getAxisTitle(c, (byte) 1).height;
            }
            if (isExistAxisTitle(c, (byte) 4)) {
                margin.m_seriesTitleMargin = calcAxisTitleRightMargin(c)
                        + getAxisTitle(c, (byte) 4).width;
            }
            // TickLabelWidth
            if (scaleOfAx1.getTickLabelsView().isShowingLabel() == true) {
                // With isLeft0 true, getLabelLength returns the width of the end label's
                // rectangle. The horizontal axis below passes false and gets one text line height
                // instead.
                int height = getLabelLength(scaleOfAx1, true, false);
                margin.m_verticalLabelMargin = height + getAxisPadding(scaleOfAx1);
            }
            if (scaleOfAx0.getTickLabelsView().isShowingLabel() == true) {
                int width = getLabelLength(scaleOfAx0, false, false);
                // With a data table, the horizontal label margin is only reserved when the cube is
                // not stuck to the table, when that axis has type 1, or when it is a date axis.
                // Otherwise it stays 0 and only margin.m_bottom keeps room for the table.
                if (gridTable != null) {
                    if (!ag.coordinatesSystem.m_drawingCube.isDataTableSticked()
                            || (ag.is3DChartExceptPie() && scaleOfAx0.getAxisType() == 1)
                            || scaleOfAx0.isDateAxis()) {
                        margin.m_horizontalLabelMargin = width + getAxisPadding(scaleOfAx0);
                    }
                } else {
                    margin.m_horizontalLabelMargin = width + getAxisPadding(scaleOfAx0);
                }
            }
            // The series axis is optional; when it is absent m_seriesLabelMargin stays at its
            // default.
            if (scaleOfSerAx != null && scaleOfSerAx.getTickLabelsView().isShowingLabel() == true) {
                int height = getLabelLength(scaleOfSerAx, true, false);
                margin.m_seriesLabelMargin = height + getAxisPadding(scaleOfSerAx);
            }

            // Set MarginCube
            Matrix matrix = ag.coordinatesSystem.m_drawingCube.m_matrix;
            // Rotation in degrees becomes radians. The two branches give the same result for
            // (180,360], because PI plus (deg-180) radians equals deg radians. Example: 200
            // degrees gives PI + 0.349 = 3.491. Values outside 0..360 leave m_fTheta unchanged.
            double fTheta = (matrix.m_3DRec.rotationAngle);
            if (fTheta >= 0 && fTheta <= 180) {
                matrix.m_fTheta = Math.PI / 180.0 * fTheta;
            } else if (fTheta > 180 && fTheta <= 360) {
                fTheta = fTheta - 180;
                matrix.m_fTheta = Math.PI + Math.PI / 180.0 * fTheta;
            }

            // Elevation is negated as it becomes radians. Example: 30 degrees gives -0.524 and -30
            // gives +0.524. Values outside -90..90 leave m_fPhi unchanged.
            double fPhi = (matrix.m_3DRec.elevationAngle);
            if (fPhi >= 0 && fPhi <= 90) {
                matrix.m_fPhi = -(Math.PI / 180.0) * fPhi;
            } else if (fPhi < 0 && fPhi >= -90) {
                matrix.m_fPhi = Math.PI / 180.0 * -fPhi;
            }

            if (matrix.isPerspective()) {
                int distance = matrix.m_3DRec.distance;

                // A distance of 0 is treated as 1.
                matrix.m_fRho = 1.5 + 148.5 / (distance == 0 ? 1 : (int) (distance * 0.7));
            } else {
                // There is no distance for parallel,
                // so distance is assigned to fixed value.
                final double FIXED_DISTANCE = 150.0;
                matrix.m_fRho = FIXED_DISTANCE;
            }

            // The element holder is made once and then refilled on every layout.
            if (matrix.e == null) {
                matrix.e = new MatrixElements();
            }
            // Major section derived from the minor section of the rotation angle
            byte major;
            // Minor sections 10 to 17 of the rotation map in pairs onto major quarters 1 to 4,
            // with 10 and 17 both mapping to 1. Any other minor code also gives 1. MAJOR drives
            // the parallel matrix and MINOR the axis placement table below.
            switch (Section.minor(matrix.m_3DRec.rotationAngle)) {
            case 10:
            case 17:
                major = 1;
                break;
            case 11:
            case 12:
                major = 2;
                break;
            case 13:
            case 14:
                major = 3;
                break;
            case 15:
            case 16:
                major = 4;
                break;
            default:
                major = 1;
            }

            matrix.MAJOR = major;
            matrix.MINOR = Section.minor(matrix.m_3DRec.rotationAngle);

            // Step Transform 1 : First DrawingCube
            // Just set DrawingCube's Bounds and CubeSize.
            DrawingCube cube = ag.coordinatesSystem.m_drawingCube;
            Rectangle chartInnerRect = c.getContext().getBounds();
            int cubeX = margin.m_left;
            // Left labels shift the cube right by their margin. A vertical title wider than the
            // table margin adds only its excess. Example: m_left 30, label margin 40 and title 20
            // give cubeX 70, because 20 < 30.
            if (cube.isLeftTickLabelOnVerticalAxis()) {
                cubeX += margin.m_verticalLabelMargin;
                if (margin.m_left < margin.m_verticalTitleMargin) {
                    cubeX += margin.m_verticalTitleMargin - margin.m_left;
                }
            }
            int cubeY = 0;
            // Each size is floored at 10 pixels. Example: inner width 500 minus 30+20+40+0+0 gives
            // a cube width of 410.
            int cubeWidth = Math.max(10, chartInnerRect.width - margin.m_left
                    - margin.m_verticalTitleMargin - margin.m_verticalLabelMargin
                    - margin.m_seriesTitleMargin - margin.m_seriesLabelMargin);
            int cubeHeight = Math.max(10, chartInnerRect.height - margin.m_bottom
                    - margin.m_horizontalTitleMargin - margin.m_horizontalLabelMargin);
            // The center uses integer halves of the size, so an odd width loses half a pixel.
            cube.m_center = new Point2D.Double(cubeX + (cubeWidth / 2), cubeY + (cubeHeight / 2));
            cube.m_dim.m_bounds.setBounds(cubeX, cubeY, cubeWidth, cubeHeight);

            CubeDimension dim = cube.m_dim;

            AxisGroup groupView = dim.m_groupView;
            Axis axis0 = groupView.getAxis((byte) 0);
            // Depth and, below, gap are percentages in the 3D option of the first chart format,
            // turned into fractions.
            double depth = ((ChartGroupDoc) dim.m_groupView.model)
                    .getChartFormatItemAt(0).optionFor3D.depth / 100.0f;
            // Categories placed between tick marks take one slot each; otherwise the points sit on
            // ticks and span one slot fewer. Example: 5 categories give 5 slots or 4.
            int categoryCount = (axis0.isAxisBetweenCategories()) ? groupView
                    .getGroupCount(false) : groupView.getGroupCount(false) - 1;
            int seriesCount = groupView.getGroupCount(true);

            // Depth is in the same logical units as the cube width, which is fixed at 1.0 in
            // setVertex below.
            double cubeDepth;
            if (groupView.getFirstChartGroup().is3D
                    && groupView.getChartGroupDoc().getChartGroupType() == 10) {
                // For a 3D group of type 10, depth scales with series intervals per category.
                // Example: 4 series, 5 slots, depth 1.0 gives 3/5 = 0.6.
                cubeDepth = ((double) (seriesCount - 1)) / ((double) categoryCount) * depth;
            } else {
                double gap = ((ChartGroupDoc) dim.m_groupView.model)
                        .getChartFormatItemAt(0).optionFor3D.gap / 100.0f;

                double barWidth = dim.m_groupView.getRenderView(0).getElements().renderer
                        .getElementLogicalWidth();
                // Area and line charts use one category slot times depth. Other charts use the
                // element width times depth, widened by the gap. Example: width 0.1, depth 1.0,
                // gap 150% gives 0.1 * 1 * 2.5 = 0.25.
                double barSeriesWidth;
                // Area and line charts need only the category share. Bar and column charts
                // also need the gap between bars.
                if (groupView.getChartGroupDoc().getChartFormatItemAt(0).isAreaChart()
                        || groupView.getChartGroupDoc().getChartFormatItemAt(0).isLineChart()) {
                    barSeriesWidth = (1.0 / (double) (categoryCount)) * depth;
                } else {
                    barSeriesWidth = barWidth * depth * (1 + gap);
                }

                // With a series axis each series takes its own band, so the band depth is
                // multiplied by the series count.
                if (groupView.getAxis((byte) 2) != null) {// series axis exist.
                    cubeDepth = barSeriesWidth * (double) seriesCount;
                } else {
                    cubeDepth = barSeriesWidth;
                }
            }

            // Height in logical units is the larger of a golden-ratio term and the screen aspect
            // of the box. Example: cubeDepth 0.25, depth 1.0 gives 1.25/2*0.618 = 0.386. A 410x300
            // box gives 0.732, so 0.732 wins.
            double cy = Math.max((1 + cubeDepth) / 2.0 * 0.618f / depth, (double) dim.m_bounds.height
                    / (double) dim.m_bounds.width);
            dim.m_cubeSize.setVertex(1.0, cy, cubeDepth);

            // Step Transform 2 : Update Matrix data and generate MatrixElement
            // Set fRho's contribution to perspective.
            DrawingCube dc = cube;
            Matrix m = dc.m_matrix;
            CubeDimension cd = dc.m_dim;

            // Diagonal of the logical cube (width 1, height cy, depth cubeDepth). It relates
            // logical size to screen size in the perspective ratio.
            double fCubeLength = Math.sqrt((cd.getWidth() * cd.getWidth())
                    + (cd.getHeight() * cd.getHeight()) + (cd.getDepth() * cd.getDepth()));
            // Perspective measures against the shorter screen side and parallel against the longer
            // one.
            double fMinWorldPlane = m.isPerspective() ? Math.min(cd.m_bounds.width, cd.m_bounds.height)
                    : Math.max(cd.m_bounds.width, cd.m_bounds.height);

            m.m_fPerspectiveRatio = (fMinWorldPlane / fCubeLength) * m.m_fRho;

            // Generate matrix components.
            if (m.isPerspective()) {
                // Perspective matrix: rotation by theta about the vertical axis combined with tilt
                // by phi, each as cos/sin terms, with -rho in v43 as the offset along the view
                // axis.
                double cosValue;
                double sinValue;
                cosValue = Math.cos(m.m_fTheta);
                sinValue = Math.sin(m.m_fTheta);
                double cPhi = Math.cos(m.m_fPhi);
                double sPhi = Math.sin(m.m_fPhi);

                m.e.v11 = cosValue;
                m.e.v12 = sinValue * sPhi;
                m.e.v13 = sinValue * cPhi;
                m.e.v21 = 0.0;
                m.e.v22 = cPhi;
                m.e.v23 = -sPhi;
                m.e.v31 = -sinValue;
                m.e.v32 = sPhi * cosValue;
                m.e.v33 = cosValue * cPhi;
                m.e.v43 = -(m.m_fRho);
            } else {
                // Parallel matrix: s1 is a whole quarter turn from MAJOR (0, PI/2, PI or 1.5 PI).
                // Any other MAJOR keeps s1 at 0.
                double s1 = 0, s2;
                switch (m.MAJOR) {
                case 1:
                    s1 = 0;
                    break;
                case 2:
                    s1 = Math.PI / 2;
                    break;
                case 3:
                    s1 = Math.PI;
                    break;
                case 4:
                    s1 = 1.5 * Math.PI;
                    break;
                default:
                    break;
                }
                double cosValue = Math.cos(s1);
                double sinValue = Math.sin(s1);
                s2 = m.m_fTheta;

                // Rotation remaining inside the minor section
                double angle = 0.0;
                // angle is theta's signed offset from the boundary of its minor section. Example:
                // MINOR 10 with theta 0.349 gives angle -0.349. Codes outside 10..17 leave angle
                // 0.
                switch (m.MINOR) {
                case 10:
                    angle = -s2;
                    break;
                case 11:
                    angle = (Math.PI / 2 - s2) * 1;
                    break;
                case 12:
                    angle = -(s2 - Math.PI / 2) * 1;
                    break;
                case 13:
                    angle = Math.PI - s2;
                    break;
                case 14:
                    angle = -(s2 - Math.PI);
                    break;
                case 15:
                    angle = (1.5 * Math.PI - s2) * 1;
                    break;
                case 16:
                    angle = -(s2 - (1.5 * Math.PI)) * 1;
                    break;
                case 17:
                    angle = (2 * Math.PI - s2);
                    break;
                default:
                    break;
                }

                double s3 = m.m_fPhi;

                // Phi enters only v12 and v32, and directly rather than through sin/cos. v22 stays
                // 1, so vertical lengths are not scaled here. Example: MAJOR 1, MINOR 10, theta
                // 0.349 gives v11 1, v13 0, v31 -0.349, v32 = phi, v33 1.
                m.e.v11 = cosValue + (sinValue * angle);
                m.e.v12 = s3 * sinValue;
                m.e.v13 = sinValue;
                m.e.v21 = 0.0;
                m.e.v22 = 1.0;
                m.e.v23 = 0.0;
                m.e.v31 = angle * cosValue + -sinValue;
                m.e.v32 = s3 * cosValue;
                m.e.v33 = cosValue;
                // Parallel projection uses the fixed distance.
                m.e.v43 = -(m.m_fRho);
            }

            // Step Transform 3 : Finally Generate DrawingCube's T/F Map and Points.
            CubeDimension cd2 = cube.m_dim;
            // The eight logical corners of the cube; the first four pass false and the last four
            // true as switchedPoint's second flag.
            cube.m_world = new Vertex[8];
            cube.m_world[0] = cd2.switchedPoint(false, false, true);
            cube.m_world[1] = cd2.switchedPoint(true, false, true);
            cube.m_world[2] = cd2.switchedPoint(true, false, false);
            cube.m_world[3] = cd2.switchedPoint(false, false, false);
            cube.m_world[4] = cd2.switchedPoint(false, true, true);
            cube.m_world[5] = cd2.switchedPoint(true, true, true);
            cube.m_world[6] = cd2.switchedPoint(true, true, false);
            cube.m_world[7] = cd2.switchedPoint(false, true, false);

            // Bounding box of the projected corners, seeded with large opposite values so the
            // first corner sets all four.
            double maxX = -1.0E30f;
            double minX = 1.0E30f;
            double maxY = -1.0E30f;
            double minY = 1.0E30f;

            // Scale is reset to 1 and the center to the origin before the corners are projected;
            // the fitted values computed below replace them.
            cube.m_scaleFactorX = 1.0f;
            cube.m_scaleFactorY = 1.0f;
            cube.m_imgCenter = new Point2D.Double(0.0, 0.0);

            // Each corner goes through eyesTransform and then screenTransform, and the extent of
            // the results is tracked.
            for (int pIndex = 0; pIndex < cube.m_world.length; pIndex++) {
                Point2D.Double projectedPoint = cube.screenTransform(cube.eyesTransform(cube.m_world[pIndex]));

                double px = projectedPoint.x;
                double py = projectedPoint.y;
                minX = (px < minX) ? px : minX;
                maxX = (px > maxX) ? px : maxX;
                minY = (py < minY) ? py : minY;
                maxY = (py > maxY) ? py : maxY;
            }

            // image width
            double imgWidth = maxX - minX;
            // The projected image size; it is divided into the plot box below, so it is what the
            // scale factors fit.
            double imgHeight = maxY - minY;

            // Perspective fits each direction separately to the shorter side and caps each factor
            // at 1.7. Example: box 410x300 with extent 250x150 gives X 300/250 = 1.2 and Y 2.0,
            // capped to 1.7.
            if (cube.m_matrix.isPerspective()) { // fit for canvas
                double plotLength = Math.min(cube.m_dim.m_bounds.getWidth(),
                        cube.m_dim.m_bounds.getHeight());

                cube.m_scaleFactorX = plotLength / imgWidth;

                final double scaleLimit = 1.7;
                if (cube.m_scaleFactorX >= scaleLimit) {
                    cube.m_scaleFactorX = scaleLimit;
                }
                cube.m_scaleFactorY = plotLength / imgHeight;
                if (cube.m_scaleFactorY >= scaleLimit) {
                    cube.m_scaleFactorY = scaleLimit;
                }
            } else { // fit for rectangle
                // Parallel uses one uniform factor, the smaller of the two fits with an 8% margin.
                // Example: min(410/250, 300/150) = 1.64, times 0.92 gives 1.509. The image center
                // that follows is the scaled midpoint of the projected box.
                cube.m_scaleFactorX = cube.m_scaleFactorY = Math.min(
                        (cube.m_dim.m_bounds.getWidth() / imgWidth),
                        (cube.m_dim.m_bounds.getHeight() / imgHeight)) * 0.92;
            }

            // Final setting to make image center for translation point on screen transformation.
            cube.m_imgCenter = new Point2D.Double(((maxX + minX) * (cube.m_scaleFactorX) / 2),
                    ((maxY + minY) * (cube.m_scaleFactorY) / 2));

            // Set Position 3D AxisGroups and ALL Endured components.
            Groups groups2 = c.getContext().getGroups();
            // Every group, not only group 0, is positioned against the shared cube.
            int groupCount = groups2.getChildCount();
            for (int index = 0; index < groupCount; index++) {
                AxisGroup ag3 = (AxisGroup) groups2.getChild(index);
                AbstractNode plotArea = ag3.getPlotArea();
                CoordinatesSystem cs = ag3.coordinatesSystem;

                GroupOfAxis groupOfAxis = ag3.getGroupOfAxis();

                Axis valueAxis0 = groupOfAxis.getAxisByDirection((byte) 0);
                Axis valueAxis1 = groupOfAxis.getAxisByDirection((byte) 1);
                Axis serAxis = groupOfAxis.getAxis((byte) 2);

                // Log-scale axes store cross values as exponents, so these become 10^x before use
                // as coordinates.
                double crossValue0 = valueAxis0.getCrossValue();
                double crossValue1 = valueAxis1.getCrossValue();
                if (valueAxis0.isLogScaleUsed()) {
                    crossValue0 = Math.pow((double) 10, valueAxis0.getCrossValue());
                }
                if (valueAxis1.isLogScaleUsed()) {
                    crossValue1 = Math.pow((double) 10, valueAxis1.getCrossValue());
                }
                // Groups lacking either direction axis get no axis lines or labels here.
                if (valueAxis1 == null || valueAxis0 == null) {
                    continue;
                }

                // Axes are placed in plot area coordinates by moving the axis group to the plot
                // origin.
                groupOfAxis.setLocation(plotArea.x, plotArea.y);

                // Which end (min or max) of the category and series axes the category axis line
                // is drawn at, depending on the rotation section.
                boolean[][] magicTable = new boolean[2][2];
                // Row 0 selects the ends of the direction 0 axis line and row 1 the series axis
                // side it sits at, each via getAxisValue. MINOR 12 to 15 move the line to the
                // other series end. Other MINOR codes leave every entry false.
                switch (cs.m_drawingCube.m_matrix.MINOR) {
                case 10:
                case 11:
                case 16:
                case 17:
                    magicTable[0][0] = false;
                    magicTable[0][1] = true;
                    magicTable[1][0] = false;
                    magicTable[1][1] = false;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                    magicTable[0][0] = false;
                    magicTable[0][1] = true;
                    magicTable[1][0] = true;
                    magicTable[1][1] = true;
                    break;
                default:
                    break;
                }

                // Through getAxisValue, false normally picks the axis min and true the max,
                // swapped when the axis plots in reverse.
                double leftAxisMin = getAxisValue(valueAxis0, magicTable[0][0]);
                double seriesAxisSmallest = getAxisValue(serAxis, magicTable[1][0]);
                Point2D left0 = null;
                // For a category axis the line runs along coordinate 1 at the other axis's cross
                // height. For a value axis in direction 0 the coordinates swap: valueAxis1.min
                // goes first and the end value third.
                if (valueAxis0.getAxisType() == (byte) 0) {// category
                    left0 = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(leftAxisMin,
                            seriesAxisSmallest, crossValue1, false, false));
                } else { // value
                    left0 = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(valueAxis1.min,
                            seriesAxisSmallest, leftAxisMin, false, false));
                }
                double rightAxisMAX = getAxisValue(valueAxis0, magicTable[0][1]);
                double seriesAxisSmallest2 = getAxisValue(serAxis, magicTable[1][0]);
                Point2D right0 = null;
                if (valueAxis0.getAxisType() == (byte) 0) {// category
                    right0 = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(rightAxisMAX,
                            seriesAxisSmallest2, crossValue1, false, false));
                } else { // value
                    right0 = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(valueAxis1.min,
                            seriesAxisSmallest2, rightAxisMAX, false, false));
                }

                // Direction 0 axis line, from the projected start to the projected end.
                valueAxis0.getAxisLineView().setLine(left0.getX(), left0.getY(), right0.getX(),
                        right0.getY());

                // The vertical axis stands at the cube corner chosen by getAxisVerticalPos. Both
                // ends share the same category and series values, so only the height changes
                // between them.
                boolean[] vPos = cs.m_drawingCube.getAxisVerticalPos();
                Point2D lowMin = null;
                Point2D lowMax = null;

                double lowValueMin = getAxisValue(valueAxis0, vPos[0]);
                double lowSerMin = getAxisValue(serAxis, vPos[1]);

                // On a category axis the height runs from valueAxis1 min to max, converted from
                // exponents for log scale. A value axis in direction 0 instead uses valueAxis1's
                // range as the first coordinate and crossValue0 as the third.
                if (valueAxis0.getAxisType() == 0) {
                    double lowValueJustfy = valueAxis1.min;
                    if (valueAxis1.isLogScaleUsed()) {
                        lowValueJustfy = Math.pow((double) 10, valueAxis1.min);
                    }
                    lowMin = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(lowValueMin, lowSerMin,
                            lowValueJustfy, false, false));
                } else {
                    lowMin = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(valueAxis1.min,
                            lowSerMin, crossValue0, false, false));
                }

                double lowValueMax = getAxisValue(valueAxis0, vPos[0]);
                double lowSerMax = getAxisValue(serAxis, vPos[1]);

                if (valueAxis0.getAxisType() == 0) {
                    double lowValueJustfy = valueAxis1.max;
                    if (valueAxis1.isLogScaleUsed()) {
                        lowValueJustfy = Math.pow((double) 10, valueAxis1.max);
                    }
                    lowMax = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(lowValueMax, lowSerMax,
                            lowValueJustfy, false, false));
                } else {
                    lowMax = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(valueAxis1.max,
                            lowSerMax, crossValue0, false, false));
                }

                // Vertical axis line, from the min end to the max end.
                valueAxis1.getAxisLineView().setLine(lowMin.getX(), lowMin.getY(), lowMax.getX(),
                        lowMax.getY());

                // Axis_series
                if (serAxis != null) {
                    // The series axis runs between two corners from getAxisSeriesPos, at the
                    // height of crossValue1.
                    boolean[][] seriesFutures = cs.m_drawingCube.getAxisSeriesPos();
                    double axMinCatValue = getAxisValue(valueAxis0, seriesFutures[0][0]);
                    double axMinSerValue = getAxisValue(serAxis, seriesFutures[1][0]);
                    Point2D minPt = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(axMinCatValue,
                            axMinSerValue, crossValue1, false, false));
                    double axMaxCatValue = getAxisValue(valueAxis0, seriesFutures[0][1]);
                    double axMaxSerValue = getAxisValue(serAxis, seriesFutures[1][1]);
                    Point2D maxPt = cs.convertPhysicalPoint((Vertex) cs.getLogicalPosition(axMaxCatValue,
                            axMaxSerValue, crossValue1, false, false));

                    serAxis.getAxisLineView().setLine(minPt.getX(), minPt.getY(), maxPt.getX(),
                            maxPt.getY());
                }

                // In order to format or decide auto major/minor count, try to get text label size.
                calcAxisLabels(valueAxis1, false, valueAxis1.getAxisLineView().getAxisPhysicalLength());
                // Auto units are refitted only after all axis lines are set, because each call
                // takes the projected line length. The vertical axis fits by text height and the
                // others by label width.
                calcAxisLabels(valueAxis0, true, valueAxis0.getAxisLineView().getAxisPhysicalLength());
                if (serAxis != null) {
                    calcAxisLabels(serAxis, true, serAxis.getAxisLineView().getAxisPhysicalLength());
                }

                // Padding comes from each axis's tick label font size and is set before
                // calcLabelPosition.
                valueAxis0.getTickLabelsView().axisPadding = getAxisPadding(valueAxis0);
                valueAxis1.getTickLabelsView().axisPadding = getAxisPadding(valueAxis1);
                valueAxis0.getTickLabelsView().calcLabelPosition();
                valueAxis1.getTickLabelsView().calcLabelPosition();

                valueAxis0.getMajorGridView().calcGridPosition();
                valueAxis0.getMinorGridView().calcGridPosition();
                valueAxis1.getMajorGridView().calcGridPosition();
                valueAxis1.getMinorGridView().calcGridPosition();

                // Walls exist only on some axes, so each is null-checked.
                if (valueAxis1.getWallsView() != null) {
                    valueAxis1.getWallsView().calcWallsPosition();
                }

                if (valueAxis0.getWallsView() != null) {
                    valueAxis0.getWallsView().calcWallsPosition();
                }

                if (serAxis != null) {
                    serAxis.getTickLabelsView().axisPadding = getAxisPadding(serAxis);
                    serAxis.getTickLabelsView().calcLabelPosition();

                    serAxis.getMajorGridView().calcGridPosition();
                    serAxis.getMinorGridView().calcGridPosition();
                    if (serAxis.getWallsView() != null) {
                        serAxis.getWallsView().calcWallsPosition();
                    }
                }
            }
        } else {
            // 2D branch; each group is placed from its own plot area.
            Groups groups2 = c.getContext().getGroups();
            int groupCount = groups2.getChildCount();
            for (int index = 0; index < groupCount; index++) {
                // Position
                AxisGroup ag = (AxisGroup) groups2.getChild(index);
                AbstractNode plotArea = ag.getPlotArea();
                CoordinatesSystem cs = ag.coordinatesSystem;
                GroupOfAxis goa = ag.getGroupOfAxis();

                Axis valueAxis0 = goa.getAxisByDirection((byte) 0);
                Axis valueAxis1 = goa.getAxisByDirection((byte) 1);

                // Groups without both direction axes keep their state and skip axis placement.
                if (valueAxis0 == null || valueAxis1 == null) {
                    continue;
                }
                if (hasAxesExceptRadarSurface(ag)) {
                    // getVisibleCrossValue may take the crossing from another visible axis, and it
                    // also converts log exponents.
                    double crossValue0 = DefaultGroupsLayout.getVisibleCrossValue(valueAxis0);
                    double crossValue1 = DefaultGroupsLayout.getVisibleCrossValue(valueAxis1);

                    // The direction 0 strip sits at the y of the point for valueAxis1's crossing,
                    // and the direction 1 strip at the x of the point for valueAxis0's crossing.
                    // Each strip is one pixel thick and spans the plot.
                    PlotPoint p0 = cs.getLogicalPosition(valueAxis0, crossValue0);
                    PlotPoint p1 = cs.getLogicalPosition(valueAxis1, crossValue1);

                    Point2D p0p = cs.convertPhysicalPoint(p0);
                    Point2D p1p = cs.convertPhysicalPoint(p1);

                    int width = plotArea.width;
                    int y = (int) p1p.getY();
                    valueAxis0.setBounds(0, y, width, 1);

                    int x = (int) p0p.getX();
                    int height = plotArea.height;
                    valueAxis1.setBounds(x, 0, 1, height);
                } else if (ag.isRadarChart()) {
                    // Radar: axis 0 collapses to an empty rectangle, and axis 1 runs from the top
                    // center down half the plot height, one radius.
                    valueAxis0.setBounds(0, 0, 0, 0);
                    valueAxis1.setBounds((int) (plotArea.width / 2.0), 0, 1,
                            (int) (plotArea.height / 2.0));
                }

                // Axis lines are in local coordinates: axis 0 runs left to right, and axis 1 runs
                // from its bottom (y = height) up to 0.
                goa.setLocation(plotArea.x, plotArea.y);
                valueAxis0.getAxisLineView().setLine(0.0, 0.0, valueAxis0.width, 0.0);
                valueAxis1.getAxisLineView().setLine(0.0, valueAxis1.height, 0.0, 0.0);

                // In order to format or decide auto major/minor count, try to get text label size.
                valueAxis0.getTickLabelsView().axisPadding = getAxisPadding(valueAxis0);
                // Padding is set before calcAxisLabels here, unlike the 3D branch, so the label
                // positions computed after it include the padding.
                valueAxis1.getTickLabelsView().axisPadding = getAxisPadding(valueAxis1);

                // Unit refit, then label positions, then grids; grids and labels both follow the
                // refitted ticks.
                calcAxisLabels(valueAxis0, true, valueAxis0.getAxisLineView().getAxisPhysicalLength());
                calcAxisLabels(valueAxis1, false, valueAxis1.getAxisLineView().getAxisPhysicalLength());

                valueAxis0.getTickLabelsView().calcLabelPosition();
                valueAxis1.getTickLabelsView().calcLabelPosition();

                valueAxis0.getMajorGridView().calcGridPosition();
                valueAxis0.getMinorGridView().calcGridPosition();
                valueAxis1.getMajorGridView().calcGridPosition();
                valueAxis1.getMinorGridView().calcGridPosition();
            }
        }

        // Finally Init ChartFormatViews
        Groups groups2 = c.getContext().getGroups();
        // Every group, 2D or 3D, now rebuilds its chart elements from the final axes.
        int groupCount = groups2.getChildCount();
        for (int index = 0; index < groupCount; index++) {
            AxisGroup ag = (AxisGroup) groups2.getChild(index);

            GroupOfChartFormat gcf = ag.getGroupOfRender();
            // Same origin rule as in doLayout: the axis group, or the plot area when there are no
            // axes.
            AbstractNode parent = (ag.getGroupOfAxis().getChildCount() == 0) ? ag.getPlotArea() : ag
                    .getGroupOfAxis();
            gcf.setLocation(parent.x, parent.y);

            for (int index2 = 0; index2 < gcf.getChildCount(); index2++) {
                ChartFormat chartFormat = (ChartFormat) gcf.getChild(index2);

                GroupOfElements goe = chartFormat.getElements();

                // Old elements are cleared first so repeated layouts start from an empty group.
                // Logical points must exist before makeElements, and sorting comes after.
                goe.removeAll();
                goe.renderer.initLogicalPoints();
                goe.renderer.makeElements();
                goe.renderer.sortElements();

                // The cast assumes the element group sits three parent levels below its AxisGroup.
                // The clip is then sized from that group's plot area.
                AxisGroup ag2 = (AxisGroup) goe.parent.parent.parent;
                AbstractNode pa = ag2.getPlotArea();
                // The clip is one pixel wider than the plot area.
                goe.clipRect.setSize(pa.width + 1, pa.height);

                // Error Bar Calculation
                GroupOfErrorBar errorBars = chartFormat.getErrorBars();
                int errorBarCount = errorBars.getChildCount();
                // Each error bar gets one source point per data point, on the series line, and one
                // error point per value, at the tip.
                for (int i = 0; i < errorBarCount; i++) {
                    ErrorBar errorBar = (ErrorBar) errorBars.getChild(i);
                    // The array is sized by m_yData while the loop below runs over m_xData, so
                    // both arrays must have equal length.
                    errorBar.sourcePoints = new Point2D.Float[errorBar.m_yData.length]; // yData

                    CoordinatesSystem cs = ((AxisGroup) errorBar.parent.parent.parent.parent).coordinatesSystem;
                    ChartFormat chartFmt = (ChartFormat) errorBar.parent.parent;
                    GroupOfElements elems = chartFmt.getElements();

                    SerAuxErrBarRec rec = errorBar.getErrorBarRec();
                    // Types 1 and 2 measure along coordinate 0 from x data, and the others along
                    // coordinate 1 from y data. Value source 3 puts every point at the average of
                    // that data.
                    boolean isXPositionLink = (rec.m_btType == 2 || rec.m_btType == 1);
                    boolean useCategoryIndex = (rec.m_btValueSource == 3);
                    double avgXY = ErrorBar.calcAverage(isXPositionLink ? errorBar.m_xData
                            : errorBar.m_yData);

                    // The series index finds the matching chart element, so source points follow
                    // the drawn bars or markers.
                    int seriesIndex = ((IndexedDataSeriesDoc) errorBar.model).m_seriesIndex;
                    for (int j = 0; j < errorBar.m_xData.length; j++) {
                        PlotPoint logicalPos;
                        if (isXPositionLink) {
                            logicalPos = cs.getLogicalPosition((byte) 0,
                                    (useCategoryIndex) ? avgXY : errorBar.m_xData[j]);
                        } else {
                            // Align Y Always
                            logicalPos = cs.getLogicalPosition((byte) 1,
                                    (useCategoryIndex) ? avgXY : errorBar.m_yData[j]);
                        }
                        // The element's logical point gives the coordinate across the error
                        // direction.
                        PlotPoint barLPt = elems.getElementLogicalPoint(seriesIndex, j);

                        // For render group types 0 and 1 the source sits at the bar center:
                        // element start plus half the element width. Example: x 2.0 with width 0.6
                        // gives 2.3; horizontal bars shift y instead.
                        if (chartFmt.getRenderGroupType() == 0
                                || chartFmt.getRenderGroupType() == 1) {
                            // We use the center of the bar in a category.
                            double width = elems.renderer.getElementLogicalWidth();
                            if (errorBar.isHorizontalBar()) {
                                logicalPos.y = width / 2.0 + barLPt.y;
                            } else {
                                logicalPos.x = width / 2.0 + barLPt.x;
                            }
                        } else {
                            // For other types the cross coordinate is copied directly from the
                            // element point.
                            if (isXPositionLink) {
                                logicalPos.y = barLPt.y;
                            } else {
                                logicalPos.x = barLPt.x;
                            }
                        }

                        Point2D point = cs.convertPhysicalPoint(logicalPos);
                        float x = (float) point.getX();
                        float y = (float) point.getY();

                        errorBar.sourcePoints[j] = new Point2D.Float(x, y);
                    }

                    // Error points take one coordinate from the projected error value and the
                    // other from the source point, so the tip stays on the line through the
                    // source.
                    errorBar.errorPoints = new Point2D.Float[errorBar.m_yData.length]; // yData
                    CoordinatesSystem csd = ((AxisGroup) errorBar.parent.parent.parent.parent).coordinatesSystem;
                    float y = 0.0f;
                    float x = 0.0f;
                    for (int j = 0; j < errorBar.m_errorData.length; j++) {
                        PlotPoint logicalPos;

                        // Types other than 1 and 2 put the error value in the third coordinate
                        // with x data first; 1 and 2 put it first with y data third.
                        if (errorBar.getErrorBarType() != 2
                                && errorBar.getErrorBarType() != 1) {
                            logicalPos = csd.getLogicalPosition(errorBar.m_xData[j], 0.0, errorBar.m_errorData[j], true,
                                    false);
                        } else {
                            logicalPos = csd.getLogicalPosition(errorBar.m_errorData[j], 0.0, errorBar.m_yData[j],
                                    true, false);
                        }

                        Point2D point = csd.convertPhysicalPoint(logicalPos);
                        // Types 1 and 2 take x from the projection unless the bar is horizontal; 3
                        // and 4 do the opposite. Other types keep the x and y of the previous
                        // point, starting at 0,0.
                        switch (errorBar.getErrorBarType()) {
                        case 1:
                        case 2:
                            if (!errorBar.isHorizontalBar()) {
                                x = (float) point.getX();
                                y = errorBar.sourcePoints[j].y;
                            } else {
                                x = errorBar.sourcePoints[j].x;
                                y = (float) point.getY();
                            }
                            break;
                        case 3:
                        case 4:
                            if (errorBar.isHorizontalBar()) {
                                x = (float) point.getX();
                                y = errorBar.sourcePoints[j].y;
                            } else {
                                x = errorBar.sourcePoints[j].x;
                                y = (float) point.getY();
                            }
                            break;
                        default:
                            break;
                        }
                        errorBar.errorPoints[j] = new Point2D.Float(x, y);
                    }
                }

                // Trend, drop, hi-low and series lines compute their own positions from the
                // elements just rebuilt.
                GroupOfTrendLine goil = chartFormat.getTrendLines();
                int trendLineCount = goil.getChildCount();
                for (int i = 0; i < trendLineCount; i++) {
                    TrendLine trendLine = (TrendLine) goil.getChild(i);
                    trendLine.calcTrendLinePositoin();
                }

                if (chartFormat.getDropLines() != null) {
                    chartFormat.getDropLines().calcPositions();
                }
                if (chartFormat.getHiLowLines() != null) {
                    chartFormat.getHiLowLines().calcPositions();
                }
                if (chartFormat.getDropBars() != null) {
                    GroupOfDropBar dropBars = chartFormat.getDropBars();
                    // Drop bar width is the category slot divided by one plus the up-bar gap
                    // fraction. Example: 400 px over 5 slots gives 80; gap 150% gives 80 / 2.5 =
                    // 32.
                    if (dropBars.getChildCount() != 0) {
                        /*
                         * In order to decide bar size, compute the category width
                         * (axis length / count). If the category axis does not cross between
                         * categories, (count - 1) is used instead of count.
                         */
                        ChartFormat chartFmt = (ChartFormat) dropBars.parent;
                        // The cast assumes drop bars sit three parent levels below their
                        // AxisGroup.
                        AxisGroup dropBarGroup = (AxisGroup) dropBars.parent.parent.parent;
                        // One drop bar child is read for each category. The last series index is
                        // the bar's far end.
                        int catCount = chartFmt.renderData.getCategoryCount();
                        int dataIndexTo = chartFmt.renderData.getSeriesCount() - 1;

                        Axis xAxis = dropBarGroup.getAxis((byte) 0);
                        int xWidth = xAxis.getAxisLineView().getAxisPhysicalLength();
                        float catCountF = chartFmt.renderData.getCategoryCount();
                        // Categories placed on ticks span count-1 slots, the same rule as the 3D
                        // depth.
                        int catWidth = (int) (xWidth
                                / ((!xAxis.isAxisBetweenCategories()) ? catCountF - 1.0f : catCountF)
                                / (((ChartFormatDoc) dropBars.model).upBar.m_dropBarOption.m_sGap / 100.0f + 1.0f));

                        int pWidth = dropBarGroup.getPlotArea().width;
                        RenderData renderData = chartFmt.renderData;
                        CoordinatesSystem cs = dropBarGroup.coordinatesSystem;

                        GroupOfElements barElements = chartFmt.getElements();

                        for (int i = 0; i < catCount; i++) {
                            DropBar bar = (DropBar) dropBars.getChild(i);

                            // Null children are skipped, so some categories may have no bar.
                            if (bar != null) {
                                PlotPoint barLP = barElements.getElementLogicalPoint(0, i);

                                // Missing values count as 0. Both ends share series 0's byte-1
                                // value as the first coordinate; the third coordinate is the
                                // byte-0 value of the first series and then of the last.
                                Double xObj0 = renderData.get((byte) 0, 0, i);
                                Double yObj0 = renderData.get((byte) 1, 0, i);
                                if (yObj0 == null) {
                                    yObj0 = 0.0;
                                }
                                if (xObj0 == null) {
                                    xObj0 = 0.0;
                                }

                                PlotPoint p1LP = cs.getLogicalPosition(yObj0, 0.0, xObj0, true,
                                        false);
                                Double xObj1 = renderData.get((byte) 0, dataIndexTo, i);
                                if (xObj1 == null) {
                                    xObj1 = 0.0;
                                }
                                PlotPoint p2LP = cs.getLogicalPosition(yObj0, 0.0, xObj1, true,
                                        false);

                                Point2D p1 = cs.convertPhysicalPoint(p1LP);
                                Point2D p2 = cs.convertPhysicalPoint(p2LP);
                                Point2D barPt = cs.convertPhysicalPoint(barLP);

                                // The bar is centered on series 0's element and spans vertically
                                // between the two projected ends, top at the smaller y.
                                double width = catWidth;
                                double height = Math.abs(p1.getY() - p2.getY());
                                double x = barPt.getX() - width / 2.0;
                                double y = Math.min(p1.getY(), p2.getY());

                                // A bar starting left of the plot is moved to 0 and halved; one
                                // that runs past the right edge keeps its x and is halved.
                                if (x < 0) {
                                    x = 0;
                                    width = width / 2;
                                } else if (x + width > pWidth) {
                                    width = width / 2;
                                }

                                // Pixel values are truncated toward zero by the int casts.
                                bar.setSize((int) width, (int) height);
                                bar.setLocation((int) x, (int) y);
                            }
                        }
                    }
                }
                if (chartFormat.getSeriesLines() != null) {
                    chartFormat.getSeriesLines().calcPositions();
                }
            }
        }

        Groups groups3 = c.getContext().getGroups();
        int groupCount2 = groups3.getChildCount();
        for (int index = 0; index < groupCount2; index++) {
            AxisGroup ag = (AxisGroup) groups3.getChild(index);
            // The placeholder nodes at indexNullPrevRenders and indexNullPostRenders are handed to
            // setLocation once all render positions are final.
            NullCompositeNode prevView = (NullCompositeNode) ag.getChild(ag.indexNullPrevRenders);
            NullCompositeNode postView = (NullCompositeNode) ag.getChild(ag.indexNullPostRenders);
            ag.setLocation(prevView);
            ag.setLocation(postView);
        }

        // Lastly, data labels layout after the whole location of charts is fixed
        int groupsCount = c.getContext().getGroups().getChildCount();
        // Data labels go last, once all elements and their locations are fixed. Radar category
        // labels are placed again with the final plot.
        for (int i = 0; i < groupsCount; i++) {
            AxisGroup ag = (AxisGroup) c.getContext().getGroups().getChild(i);
            GroupOfChartFormat gcf = ag.getGroupOfRender();

            int chartFormatCount = gcf.getChildCount();
            for (int j = 0; j < chartFormatCount; j++) {
                ChartFormat chartFormat = ag.getRenderView(j);

                if (chartFormat.getDataLabels() != null) {
                    this.datalLabelLayout.adjustLayoutDataLabels(chartFormat.getDataLabels());
                }
                if (chartFormat.getRadarCategoryLabels() != null) {
                    this.datalLabelLayout.adjustLayoutDataLabels(chartFormat.getRadarCategoryLabels());
                }
            }
        }
    }

    /**
     * Padding depends only on the tick label font size, through the inherited getPadding.
     */
    private int getAxisPadding(Axis axis) {
        return getPadding(axis.getRootView().getChartGraphics().getFontSize(axis.getTickLabelsView().getFontIndex()));
    }

    /**
     * Centers a square with side equal to the shorter side. Example: (10,20,300,200) becomes side
     * 200 at x 10+50 = 60, y 20.
     */
    private static void fitPlotAreaToRegularSquare(AxisGroup ag) {
        // fit to a square of the smaller of width and height
        PlotArea plotArea = ag.getPlotArea();
        int width = plotArea.width;
        int height = plotArea.height;
        int max = Math.min(width, height);

        int x = plotArea.x + (width - max) / 2;
        int y = plotArea.y + (height - max) / 2;
        plotArea.setBounds(x, y, max, max);
    }

    /**
     * The direction 1 axis is sized first (plot height, from the direction 0 labels), then
     * direction 0 (plot width, from the direction 1 labels).
     */
    private void calcGeneralAxes(AxisGroup ag, AxisGroup ag_m) {
        calcAxisLength(ag, ag_m, false);
        calcAxisLength(ag, ag_m, true);
    }

    /**
     * Shrinks the plot to a centered square whose side fits the longest radar category label on
     * every edge. With ag_m, both groups share the larger label size and the same square.
     */
    private void calcRadarAxes(AxisGroup ag, AxisGroup ag_m) {
        ChartFormatDoc cg0 = (ChartFormatDoc) ag.getRenderView(0).model;
        ChartFormatDoc cg1 = null;
        if (ag_m != null) {
            cg1 = (ChartFormatDoc) ag_m.getRenderView(0).model;
        }

        AbstractNode pa = ag.getPlotArea();
        int paWidth = pa.width;
        int paHeight = pa.height;
        // Each label gets twice this padding, once per side.
        int axisPadding = getPadding(3.0);

        Axis valAxis0 = ag.getAxis((byte) 0);
        Axis valAxis1 = ag.getAxis((byte) 1);
        Axis valAxis0_m = null;
        Axis valAxis1_m = null;
        valAxis0.getTickLabelsView().makeLabels();
        if (ag_m != null) {
            valAxis0_m = ag_m.getAxis((byte) 0);
            valAxis1_m = ag_m.getAxis((byte) 1);
            valAxis0_m.getTickLabelsView().makeLabels();
        }

        int labelWidth = 0;
        int labelHeight = 0;
        // Labels are laid out now only to measure them; the final placement happens at the end of
        // adjustLayout.
        if (isRadarLabelExist(cg0)) {
            GroupOfDataLabel dataLabels = ag.getRenderView(0).getRadarCategoryLabels();

            datalLabelLayout.doLayoutDataLabels(dataLabels);

            labelWidth = dataLabels.getLongestWidth() + (2 * axisPadding);
            labelHeight = dataLabels.getLongestHeight() + (2 * axisPadding);
        }

        if ((ag_m != null) && isRadarLabelExist(cg1)) {
            GroupOfDataLabel dataLabels = ag_m.getRenderView(0).getRadarCategoryLabels();

            datalLabelLayout.doLayoutDataLabels(dataLabels);

            labelWidth = Math.max(dataLabels.getLongestWidth() + (2 * axisPadding), labelWidth);
            labelHeight = Math.max(dataLabels.getLongestHeight() + (2 * axisPadding), labelHeight);
        }

        // Set position of Plot Area
        int radius = Math.min(paWidth - (2 * labelWidth), paHeight - (2 * labelHeight));
        // Example: plot 400x300 with labels 50x20 gives side min(300, 260) = 260, x0 70, y0 20.
        // Labels wider than the plot can make the side negative; setPlotAreaSize2D then floors it
        // at 5.
        int x0 = (paWidth - radius) / 2;
        int y0 = (paHeight - radius) / 2;

        // setPlotAreaSize2D picks width or height from each axis's own direction, so the vertical
        // axis sets y and the other sets x.
        setPlotAreaSize2D(valAxis1, y0, radius);
        setPlotAreaSize2D(valAxis0, x0, radius);
        if (ag_m != null) {
            setPlotAreaSize2D(valAxis1_m, y0, radius);
            setPlotAreaSize2D(valAxis0_m, x0, radius);
        }
    }

    /**
     * True only for the listed render group types of the first chart format; every other type,
     * including radar, returns false.
     */
    private static boolean hasAxesExceptRadarSurface(AxisGroup ag) {
        boolean result = false;
        int groupViewType = ag.getRenderView(0).getRenderGroupType();
        switch (groupViewType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 11:
            result = true;
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Sets the plot length along valAxis0, the direction 0 axis when isLeft0 is true, leaving room
     * for the labels of the crossing axis valAxis1. When the crossing sits inside the range, those
     * labels only need to fit before it, so the plot may be longer. The leading offset covers any
     * label overhang past the crossing. ag_m, when given, must fit in the same length.
     */
    private void calcAxisLength(AxisGroup ag, AxisGroup ag_m, boolean isLeft0) {
        Axis valAxis0;
        Axis valAxis1;

        if (isLeft0) {
            valAxis0 = ag.getGroupOfAxis().getAxisByDirection((byte) 0);
            valAxis1 = ag.getGroupOfAxis().getAxisByDirection((byte) 1);
        } else {
            valAxis0 = ag.getGroupOfAxis().getAxisByDirection((byte) 1);
            valAxis1 = ag.getGroupOfAxis().getAxisByDirection((byte) 0);
        }

        // Not sure the case like pie chart all the axis might be null.
        if (valAxis0 == null || valAxis1 == null) {
            return;
        }

        // The cast assumes the Context sits four parent levels above the axis.
        Context context = (Context) valAxis0.parent.parent.parent.parent;
        DataTable dataTable = context.getDataTableView();

        valAxis0.getTickLabelsView().makeLabels();
        valAxis1.getTickLabelsView().makeLabels();

        int labelWidth = 0;
        // Extra gap between labels and plot, added on top of the font-based padding.
        int axisPadding = getPadding(4.0);

        int fullSize = 0;
        if (valAxis0 != null) {
            AxisGroup valAxisGroup = (AxisGroup) valAxis0.parent.parent;
            AbstractNode pa = valAxisGroup.getPlotArea();

            // The full available length is the plot width or height, chosen by valAxis0's own
            // direction.
            fullSize = (valAxis0.getAxisDirection() == 0) ? pa.width : pa.height;
        }

        if (valAxis1.isShowing(true) == true && valAxis1.getTickLabelsView().isShowingLabel() == true) {
            labelWidth = getLongestLabelLength(valAxis1, isLeft0) + getAxisPadding(valAxis1) + axisPadding;

            // A drawable data table's legend claims at least its width on the horizontal pass.
            if (dataTable != null && context.canDrawDataTable() == true) {
                labelWidth = Math.max(labelWidth, isLeft0 ? dataTable.getLegend().width : labelWidth);
            }
        }

        double axisRange0 = valAxis0.getAxisRange();
        double otherCross = calcCrossRange(valAxis0, valAxis1);
        // Example: full 400, labels 50, range 100, otherCross 20 gives 350 * 100/80 = 437, capped
        // at 400. With otherCross 0 it gives 350.
        int maxValue0 = Math.min(fullSize, (int) ((fullSize - labelWidth) * (axisRange0 / (axisRange0 - otherCross))));

        // When the plot still takes the full width on the horizontal pass, a drawable table's
        // legend width is taken off.
        if (maxValue0 == fullSize && isLeft0 && dataTable != null && context.canDrawDataTable() == true) {
            maxValue0 -= dataTable.getLegend().width;
        }

        // Meta Axis
        int labelWidth_m;
        Axis valAxis0_m;
        Axis valAxis1_m;
        double axisRange0_m;
        double otherCross_m;
        // The second group's axes are paired the same way, so they shrink the same plot length.
        if (ag_m != null) {
            if (isLeft0) {
                valAxis0_m = ag_m.getGroupOfAxis().getAxisByDirection((byte) 0);
                valAxis1_m = ag_m.getGroupOfAxis().getAxisByDirection((byte) 1);
            } else {
                valAxis0_m = ag_m.getGroupOfAxis().getAxisByDirection((byte) 1);
                valAxis1_m = ag_m.getGroupOfAxis().getAxisByDirection((byte) 0);
            }

            if (valAxis0_m != null && valAxis1_m != null) {
                valAxis0_m.getTickLabelsView().makeLabels();
                valAxis1_m.getTickLabelsView().makeLabels();

                if (valAxis1_m.isShowing(true) == true && valAxis1_m.getTickLabelsView().isShowingLabel() == true) {
                    labelWidth_m = getLongestLabelLength(valAxis1_m, isLeft0) + getAxisPadding(valAxis1_m)
                            + axisPadding;
                } else {
                    labelWidth_m = 0;
                }

                axisRange0_m = valAxis0_m.getAxisRange();
                otherCross_m = calcCrossRange(valAxis0_m, valAxis1_m);
                // The shared length is the smallest of three: this group's own result, the second
                // group alone, and both label sets combined over the two ranges and crossings.
                maxValue0 = Math.min(maxValue0,
                        Math.min((int) ((fullSize - labelWidth_m) * (axisRange0_m / (axisRange0_m - otherCross_m))),
                                (int) ((fullSize - labelWidth - labelWidth_m) * (axisRange0 * axisRange0_m
                                        / (axisRange0 * axisRange0_m - axisRange0 * otherCross_m
                                                - axisRange0_m * otherCross)))));
            } else {
                labelWidth_m = 0;
                axisRange0_m = 0.0;
                otherCross_m = 0.0;
            }
        } else {
            labelWidth_m = 0;
            valAxis1_m = null;
            valAxis0_m = null;
            axisRange0_m = 0.0;
            otherCross_m = 0.0;
        }

        boolean hasDataTable = (dataTable != null);
        AxisGroup valAxisGroup = (AxisGroup) valAxis0.parent.parent;
        // The group size along the pass is used to check whether the end label overhang still fits
        // after the plot.
        int groupSize = isLeft0 ? valAxisGroup.width : valAxisGroup.height;

        int minBlankLabelLength;
        int maxBlankLabelLength;
        int maxPixels0;
        if (valAxis0 != null && valAxis1 != null) {
            valAxis0.getTickLabelsView().makeLabels();
            // The label width left over past the crossing's pixel offset. Example: labels 50,
            // cross 20 of 100 over 400 px gives 50 - 80 = -30, so no leading offset is needed.
            int crossPadding0 = (int) (labelWidth - otherCross / axisRange0 * maxValue0);

            // Axes with end labels centered on their ticks overhang by half the first or last
            // label. minBlank is the start label and maxBlank the end label.
            if (isReducedByItselfLabel(valAxis0)) {
                minBlankLabelLength = getLabelLength(valAxis0, isLeft0, true) / 2;
                maxBlankLabelLength = getLabelLength(valAxis0, isLeft0, false) / 2;
            } else {
                maxBlankLabelLength = 0;
                minBlankLabelLength = 0;
            }

            maxPixels0 = 0;
            if (valAxis1.isShowing(true) == true && valAxis1.getTickLabelsView().isShowingLabel() == true) {
                // The offset is only reserved when the crossing axis's labels face the leading
                // side for this pass, as getLabelSurfacePosition reports.
                boolean labelPos = CVChartMathUtils.getLabelSurfacePosition(valAxis1, valAxis0);
                if ((isLeft0 && labelPos) || (isLeft0 == false && labelPos == false)) {
                    maxPixels0 = Math.max(0, crossPadding0);
                }
            }
        } else {
            maxPixels0 = 0;
            maxBlankLabelLength = 0;
            minBlankLabelLength = 0;
        }

        if (valAxis0_m != null && valAxis1_m != null) {
            valAxis0_m.getTickLabelsView().makeLabels();
            // The second group's leading offset is computed the same way, and the larger of the
            // two wins.
            int crossPadding1 = (int) (labelWidth_m - otherCross_m / axisRange0_m * maxValue0);

            if (isReducedByItselfLabel(valAxis0_m)) {
                minBlankLabelLength = Math.max(minBlankLabelLength, getLabelLength(valAxis0_m, isLeft0, true) / 2);
                maxBlankLabelLength = Math.max(maxBlankLabelLength, getLabelLength(valAxis0_m, isLeft0, false) / 2);
            }

            if (valAxis1_m.isShowing(true) == true && valAxis1_m.getTickLabelsView().isShowingLabel() == true) {
                boolean labelPos = CVChartMathUtils.getLabelSurfacePosition(valAxis1_m, valAxis0_m);
                if ((isLeft0 && labelPos) || (isLeft0 == false && labelPos == false)) {
                    maxPixels0 = Math.max(maxPixels0, crossPadding1);
                }
            }
        }

        // Space left in the group after the plot length and the leading padding
        int remainSize = groupSize - (maxValue0 + maxPixels0);
        // A start-label overhang already covered by the leading offset is dropped.
        if (minBlankLabelLength < maxPixels0) {
            minBlankLabelLength = 0;
        }

        // The end overhang shortens the plot only when it does not fit in the remaining space, and
        // never on the vertical pass when there is a data table. Example: group 500, plot 400,
        // offset 50 leaves 50, so an overhang of 20 costs nothing.
        int minPixels = maxValue0 - (((maxBlankLabelLength < remainSize || (hasDataTable && !isLeft0))
                ? 0 : maxBlankLabelLength) + minBlankLabelLength);

        // The start offset is at least the start-label overhang when this axis shows labels.
        if (valAxis0 != null && valAxis0.isShowing(true) == true
                && valAxis0.getTickLabelsView().isShowingLabel() == true) {
            maxPixels0 = Math.max(maxPixels0, minBlankLabelLength);
        }

        // On the horizontal pass with a table and no offset, the legend width becomes the offset.
        if (isLeft0 && hasDataTable && maxPixels0 == 0) {
            maxPixels0 = context.getDataTableView().getLegend().width;
        }

        // Both groups get the same start and length, so their plots line up.
        setPlotAreaSize2D(valAxis0, maxPixels0, minPixels);

        if (valAxis0_m != null && valAxis1_m != null) {
            setPlotAreaSize2D(valAxis0_m, maxPixels0, minPixels);
        }
    }

    /**
     * Moves and resizes the plot only along the axis's own direction, with the length floored at 5
     * pixels.
     */
    private static void setPlotAreaSize2D(Axis axis, int startPixel, int maxPixel) {
        PlotArea pa = ((AxisGroup) axis.parent.parent).getPlotArea();
        if (axis.getAxisDirection() == 0) {
            pa.setBounds(startPixel, pa.y, Math.max(maxPixel, 5), pa.height);
        } else {
            pa.setBounds(pa.x, startPixel, pa.width, Math.max(maxPixel, 5));
        }
    }

    /**
     * True when the chart format reports radar axis labels for either the radar or the filled
     * radar form.
     */
    private static boolean isRadarLabelExist(ChartFormatDoc cg) {
        boolean result = false;
        if (cg.hasAxisLabelExistInRadar() || cg.hasAxisLabelExistInRadarArea()) {
            result = true;
        }
        return result;
    }

    /**
     * True when end labels sit on the tick marks (shown labels and not between categories), and
     * always for surface charts.
     */
    private boolean isReducedByItselfLabel(Axis axis) {
        boolean result = false;
        if (axis.isShowing(true) && axis.getTickLabelsView().isShowingLabel()
                && !axis.isAxisBetweenCategories()) {
            result = true;
        } else if (isSurfaceChart(axis.getRootView().getChartController())) {
            result = true;
        }

        return result;
    }

    /**
     * With no labels the result is 0. For the horizontal case it is the width of the last label,
     * or of the first when reverse order and isStartDirection differ; otherwise it is one text
     * line height.
     */
    private static int getLabelLength(Axis scaleOfAxis, boolean isLeft0, boolean isStartDirection) {
        ChartGraphics<?> chartGraphics = scaleOfAxis.getRootView().getChartGraphics();

        int longestPos = 0;
        TickLabels labelView = scaleOfAxis.getTickLabelsView();
        int labelCnt = labelView.labelTexts.size();
        if (labelCnt == 0) {
            return 0;
        }
        if (isLeft0) {
            boolean reversed = (scaleOfAxis.isReversePlotOrder() ^ isStartDirection);
            int labelIndex = (!reversed) ? labelCnt - 1 : 0;
            longestPos = labelView.labelRects[labelIndex].width;
        } else {
            longestPos = chartGraphics.getStringHeight(null, labelView.getFontIndex(), false);
        }
        return longestPos;
    }

    /**
     * Longest label width when isLeft0 is true; otherwise the tallest label rectangle. No labels
     * give 0.
     */
    private static int getLongestLabelLength(Axis valAxis, boolean isLeft0) {
        TickLabels labelView = valAxis.getTickLabelsView();
        int longestLen = 0;
        if (isLeft0) {
            longestLen = labelView.getLongestWidth();
        } else {
            int labelCnt = labelView.labelTexts.size();
            for (int i = 0; i < labelCnt; ++i) {
                int h = labelView.labelRects[i].height;
                if (h > longestLen) {
                    longestLen = h;
                }
            }
        }
        return longestLen;
    }

    /**
     * Refits the automatic major unit so the labels fit the physical length, then always remakes
     * the labels. A null axis is ignored.
     */
    static void calcAxisLabels(Axis targetAxis, boolean isX, int physicalLength) {
        if (targetAxis == null) {
            return;
        }

        ChartGraphics<?> chartGraphics = targetAxis.getRootView().getChartGraphics();

        if (isX) {
            // The count is the physical length over the label width. On a value-ranged axis the
            // width becomes seven zero-widths rounded to whole major-unit strings. Example: zero 6
            // px, major string 24 px gives round(42/24) = 2, so 48 px, and 400 px gives 8. A count
            // of 0 becomes 1.
            if (targetAxis.isSurfaceChart() == true || targetAxis.isAutoMajorUnit()) {
                TickLabels labelView = targetAxis.getTickLabelsView();
                int longestWidth = labelView.getLongestWidth();

                if (longestWidth > 0) {
                    if (targetAxis.isValueRanged() == true) {
                        int zeroPixel = chartGraphics.getStringWidth(labelView.getFontIndex(), "0");
                        int majorPixel = chartGraphics.getStringWidth(labelView.getFontIndex(),
                                String.valueOf(targetAxis.majorUnit));
                        longestWidth = (int) Math.round(zeroPixel * 7.0 / majorPixel) * majorPixel;
                    }

                    int count = physicalLength / longestWidth;
                    if (count == 0) {
                        count = 1;
                    }

                    targetAxis.axisScaleManager.fitMajorUnitCount(count);
                }
            }
        } else {
            // Vertical axes fit one label per text line height. Example: 300 px at 14 px height
            // gives round(21.4) = 21. Surface charts are not refitted here.
            if (targetAxis.isSurfaceChart() == false && targetAxis.isAutoMajorUnit()) {
                double stringHeight = chartGraphics.getStringHeight(null,
                        targetAxis.getTickLabelsView().getFontIndex(), true, false);

                if (stringHeight > 0) {
                    int count = (int) Math.round(physicalLength / stringHeight);
                    targetAxis.axisScaleManager.fitMajorUnitCount(count);
                }
            }
        }
        targetAxis.getTickLabelsView().makeLabels();
    }

    /**
     * Step Calculating PlotArea Size using CrossValue
     * 
     * @param valueAxis
     *            Axis which decide plot area's origin
     * @param otherAxis
     *            Axis which decide labelWidth
     * @return Needed Value for Plot Area Size Lay Out
     */
    private static double calcCrossRange(Axis valueAxis, Axis otherAxis) {
        // Initialize
        double otherCross = 0;
        // The result is non-zero only when the crossing axis's tick label position is 3. The
        // crossing is clamped into the range and measured from min, or is 0 when crossed at max.
        // Example: min -50, max 50, cross 0 gives 50; a cross of 120 on 0..100 clamps to 100.
        TickLabels labelView = otherAxis.getTickLabelsView();
        if (labelView.getTickLabelPos() == 3) {
            // Clamp the crossing value into the axis range
            double hCross = valueAxis.getCrossValue();

            if (hCross < valueAxis.min) {
                hCross = valueAxis.min;
            } else if (hCross > valueAxis.max) {
                hCross = valueAxis.max;
            }

            otherCross = (valueAxis.isCrossedAtMax()) ? /* == max */0 : Math.abs(hCross
                    - valueAxis.min);
        }
        return otherCross;
    }

    /**
     * A null axis gives 9999 when smallValue is true and -9999 otherwise. Otherwise true picks max
     * and false picks min, swapped for reverse order; log axes turn the exponent into 10^x.
     */
    private static double getAxisValue(Axis valueAxis, boolean smallValue) {
        double value;

        if (valueAxis == null) {
            if (smallValue) {
                value = 9999;
            } else {
                value = -9999;
            }
        } else {
            value = (valueAxis.isReversePlotOrder() ^ smallValue) ? valueAxis.max : valueAxis.min;
            if (valueAxis.isLogScaleUsed()) {
                value = Math.pow((double) 10, value);
            }
        }
        return value;
    }

    /**
     * The crossing where the axis meets its visible partner. When the axis is itself the visible
     * one, its own cross value is used, converted if it is log. Otherwise the visible axis gives
     * max when crossed at max, max(min, 0) for auto crossing, or a stored crossing by axis kind,
     * converted if the visible axis is log. Example: auto crossing with min -20 gives 0, and with
     * min 5 gives 5.
     */
    private static double getVisibleCrossValue(Axis axis) {
        double result;

        Axis visibleAxis = Axis.getVisibleAxis(axis);
        if (axis == visibleAxis) {
            result = axis.getCrossValue();
            if (axis.isLogScaleUsed()) {
                result = Math.pow(10, result);
            }
        } else {
            if (axis.isCrossedAtMax()) { // case is max
                result = visibleAxis.max;
            } else if (axis.isAutoCross()) {
                result = Math.max(visibleAxis.min, 0.0);
            } else {
                AxisDoc visibleAxisDoc = (AxisDoc) visibleAxis.model;
                if (visibleAxis.isValueRanged()) {
                    result = visibleAxisDoc.valueRange.crossing;
                } else if (visibleAxis.isDateAxis()) {
                    result = visibleAxisDoc.axisOption.catCrossDate;
                } else {
                    result = visibleAxisDoc.catSerRange.catCross;
                }
            }
            if (visibleAxis.isLogScaleUsed()) {
                result = Math.pow(10, result);
            }
        }
        return result;
    }
}
