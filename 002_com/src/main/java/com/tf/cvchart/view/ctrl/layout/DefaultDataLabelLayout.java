/*
 * Sizes and positions chart data labels and, for pie charts, moves labels apart and builds leader
 * lines. doLayout walks every axis group and render view and calls doLayoutDataLabels, which sets
 * each label's width and height and sizes its legend key. adjustLayoutDataLabels then sets each
 * label's location from its element, using different rules for pie, radar, bar and other charts,
 * and splits the label box into legend key and text areas. adjustLayoutDataLabelsOfPie nudges
 * small-slice labels until they clear slices, other labels, title and legend. Positioning reads
 * the width and height stored by sizing, so sizing has to run first.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.Chart;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.DataLabel;
import com.tf.cvchart.view.ctrl.Element;
import com.tf.cvchart.view.ctrl.ElementPieShape;
import com.tf.cvchart.view.ctrl.ElementPlaneShape;
import com.tf.cvchart.view.ctrl.ElementPoint;
import com.tf.cvchart.view.ctrl.GroupOfDataLabel;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.LeaderLines;
import com.tf.cvchart.view.ctrl.Legend;
import com.tf.cvchart.view.ctrl.LegendEntryKey;
import com.tf.cvchart.view.ctrl.TextFrame;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.LeaderLine;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Declares no fields of its own; every method works only on the views passed in and on padding
 * values from the inherited getPadding.
 */
public final class DefaultDataLabelLayout extends AbstractSubPartyLayout {
    
    public DefaultDataLabelLayout(ChartLayouter layouter) {
        super(layouter);
    }

    /**
     * Visits render views in order: axis groups from the chart context, then the render views
     * inside each group's render group. Only sizes labels; no locations are set here.
     */
    public final void doLayout(final Chart chart) {
        int groupOfAxisGroupCount = chart.getContext().getGroups().getChildCount();
        for (int i = 0; i < groupOfAxisGroupCount; ++i) {
            AxisGroup axisGroup = (AxisGroup) chart.getContext().getGroups()
                    .getChild(i);
            int groupOfRenderCount = axisGroup.getGroupOfRender().getChildCount();
            for (int j = 0; j < groupOfRenderCount; ++j) {
                ChartFormat renderView = axisGroup.getRenderView(j);
                // A render view can hold both value data labels and radar category labels; each
                // group is sized independently, and a missing group is skipped.
                if (renderView.getDataLabels() != null) {
                    doLayoutDataLabels(renderView.getDataLabels());
                }
                if (renderView.getRadarCategoryLabels() != null) {
                    doLayoutDataLabels(renderView.getRadarCategoryLabels());
                }
            }
        }
    }
    
    /**
     * dataLabels내의 값들을 텍스트 문자열에 의해 놓여질 여유를 제공하기 위해서 크기를 결정한다.
     */
    protected final void doLayoutDataLabels(GroupOfDataLabel dataLabels) {
        // Each label's size becomes text width plus horizontal padding, plus legend key width and
        // gap when a key is shown; height is the text height alone.
        int labelsCount = dataLabels.getChildCount();
        ChartGraphics grpx = dataLabels.getRootView().getChartGraphics();
        for (int i = 0; i < labelsCount; ++i) {

            DataLabel label = (DataLabel) dataLabels.getChild(i);
            ((ChartFormat) (dataLabels.parent)).getElements()
                    .getMainElementViewAt(label.seriesIndex, label.categoryIndex);

            // Padding is added on both sides, so a 50-pixel string with getPadding(3) of 2 gives a
            // width of 54 before any key.
            int labelWidth = grpx.getDisplayStringWidth(label
                    .getFontIndex(), label.text) + getPadding(3) * 2;

            // The key does not add to the height, so a key taller than the text would extend past
            // the label box.
            int labelHeight = grpx.getStringHeight(label.text,
                    label.getFontIndex(), true);

            // GroupOfDataLabel -> DataLabel -> LegendEntryKey
            // 텍스트 문자열 왼쪽에 범례키가 나오게 설정한다.
            if (label.isShowLegendKey) {
                Rectangle keyBounds = new Rectangle();
                // The key is square, sized by the same rule the legend uses for the label's font.
                keyBounds.width = DefaultLegendLayout.getLegendKeySize(grpx, label.getFontIndex());
                keyBounds.height = keyBounds.width;

                // Key type 1 doubles only the width, so the key becomes a rectangle twice as wide
                // as it is tall.
                if (label.keyView.m_keyType == 1) {
                    keyBounds.width *= 2;
                }

                // The key's location is left unset here; adjustLayoutDataLabels places it once the
                // label itself has a location.
                label.keyView.setBounds(keyBounds);
                // The extra width covers the key plus a getPadding(5) gap; adjustLayoutDataLabels
                // later subtracts these same amounts to find the text area.
                labelWidth += keyBounds.width + getPadding(5);
            }

            // 텍스트 길이를 포함하여 값을 보이게 할 여유공간만 결정한다. 텍스트 위치는 아직 고려하지 않는다.
            label.setSize(labelWidth, labelHeight);
        }
    }
    
    /**
     * {@link DefaultDataLabelLayout#doLayoutDataLabels(GroupOfDataLabel)}
     * 
     * @param dataLabels
     */
    void adjustLayoutDataLabels(GroupOfDataLabel dataLabels) {
        // type이 0인 것은 시리즈 값 type이 1인 것은 카테고리 값이다.
        if (dataLabels.type == 0) {
            // Chart families are tested in a fixed order (pie group, radar group, bar, then
            // everything else), so a chart format that reports more than one family is laid out by
            // the first match only.
            ChartFormat chartFormat = ((ChartFormat) (dataLabels.parent));
            boolean isBarChart = chartFormat.getChartFormatDoc().isBarChart();
            boolean isPieGroup = chartFormat.getChartFormatDoc().isPieGroupChart();
            boolean isRadarGroup = chartFormat.getChartFormatDoc().isRadarGroupChart();
            boolean isArea = chartFormat.isAreaChart();
            // Pie labels are positioned per element; the element at the label's series and
            // category decides whether slice geometry or a plain rectangle is used.
            if (isPieGroup) {
                int labelsCount = dataLabels.getChildCount();
                ChartFormat renderView = ((ChartFormat) (dataLabels.parent));
                // label의 위치를 결정한다.
                for (int i = 0; i < labelsCount; ++i) {

                    DataLabel label = (DataLabel) dataLabels.getChild(i);
                    Element element = renderView.getElements().getMainElementViewAt(label.seriesIndex, label.categoryIndex);

                    // A slice uses its angles and tracker points; any other non-null element is
                    // handled as a plane shape with rectangular bounds below.
                    if (element instanceof ElementPieShape) {
                        ElementPieShape elementPie = (ElementPieShape) element;
                        byte labelPlacement = label.getLabelPlacement();
                        // Shape type 5 forces centring whatever the label placement says;
                        // placement 3 centres too. The centre is the midpoint of tracker points 1
                        // and 4, and position code 3 puts the label's middle on it.
                        if (elementPie.shapeType == 5 || labelPlacement == 3) {
                            // 조각의 중심점에 라벨이 위치하도록 한다.
                            Point2D left = elementPie.trackerPoints[1];
                            Point2D right = elementPie.trackerPoints[4];
                            calcPosition((byte) 3, label, (left.getX() + right.getX()) / 2, (left.getY() + right.getY()) / 2);
                        } else if (labelPlacement == 10) {
                            // Placement 10 goes to the inherited calcCustomTextPosition instead of
                            // any rule in this class.
                            calcCustomTextPosition(label);
                        } else {
                            // Uses the slice's middle angle: start plus half the extent,
                            // normalized; for a slice starting at 350 with extent 40 this is 370,
                            // normalized by CVDocChartMathUtils.
                            double startInRadian = elementPie.startAngle + elementPie.extAngle / 2;
                            double angle = CVDocChartMathUtils.normalizeAngle(startInRadian);
                            Point2D centerPoint = elementPie.trackerPoints[1];
                            double centerPointX = centerPoint.getX();
                            double centerPointY = centerPoint.getY();

                            // Every placement except 2 counts as outer, so automatic placement is
                            // laid out like outside-end here.
                            boolean isOuterMode = labelPlacement != 2;
                            double depth = elementPie.threeDimHeight;

                            // 이제 각 각도 별로 표시되는 위치를 다시 계산해야한다.
                            double dblAngle = Math.round(angle); // 소수점 오차 방지.
                            // Math.round maps angles such as 89.9999 to exactly 90, so such angles
                            // land in the axis-aligned branches instead of the range tests below.
                            double x = 0;
                            double y = 0;
                            int width = label.width;
                            int height = label.height;
                            // Halves use integer division, so an odd height of 13 gives 6 and the
                            // label sits half a pixel off centre.
                            int halfWidth = width / 2;
                            int halfHeight = height / 2;
                            
                            // 각도 구간별로 레이블 위치를 정한다.
                            if (dblAngle == 0 || dblAngle == 360) {
                                // At 0 or 360 an outer label starts at the anchor and extends
                                // rightward while an inner one ends at it; both are centred
                                // vertically. With anchor x 200 and width 40, outer x is 200 and
                                // inner x is 160.
                                if (isOuterMode) {
                                    x = centerPointX;
                                } else {
                                    x = centerPointX - width;
                                }
                                y = centerPointY - halfHeight;
                            } else if (dblAngle == 90) {
                                // At 90 the label is centred horizontally; outer mode puts its
                                // bottom edge on the anchor and inner mode its top edge.
                                x = centerPointX - halfWidth;
                                if (isOuterMode) {
                                    y = centerPointY - height;
                                } else {
                                    y = centerPointY;
                                }
                            } else if (dblAngle == 180) {
                                // At 180 the horizontal rule mirrors the 0-degree case: outer
                                // labels end at the anchor, inner ones start there.
                                if (isOuterMode) {
                                    x = centerPointX - width;
                                } else {
                                    x = centerPointX;
                                }
                                y = centerPointY - halfHeight;
                            } else if (dblAngle == 270) {
                                // At 270 the vertical rule is the opposite of 90: outer labels
                                // hang below the anchor and inner ones sit above it.
                                x = centerPointX - halfWidth;
                                if (isOuterMode) {
                                    y = centerPointY;
                                } else {
                                    y = centerPointY - height;
                                }
                            } else if (CVDocChartMathUtils.isAngleFirstParty(dblAngle)) {
                                // The remaining branches are chosen by the CVDocChartMathUtils
                                // angle range tests in order; any angle matching none of the first
                                // three falls to the final else.
                                if (isOuterMode) {
                                    x = centerPointX;
                                } else {
                                    x = centerPointX - width;
                                }
                                if (isOuterMode) {
                                    y = centerPointY - height;
                                } else {
                                    y = centerPointY;
                                }
                            } else if (CVDocChartMathUtils.isAngleSecondParty(dblAngle)) {
                                if (isOuterMode) {
                                    x = centerPointX - width;
                                } else {
                                    x = centerPointX;
                                }
                                if (isOuterMode) {
                                    y = centerPointY - height;
                                } else {
                                    y = centerPointY;
                                }
                            } else if (CVDocChartMathUtils.isAngleThirdParty(dblAngle)) {
                                // In this range and the final one, outer labels are pushed down by
                                // the slice's 3D height instead of being placed directly against
                                // the anchor, so they clear the visible side wall of a 3D pie.
                                if (isOuterMode) {
                                    x = centerPointX - width;
                                } else { 
                                    x = centerPointX;
                                }
                                if (isOuterMode) { 
                                    y = centerPointY + depth;
                                } else { 
                                    y = centerPointY - height;
                                } 
                            } else {
                                if (isOuterMode) {
                                    x = centerPointX;
                                } else {
                                    x = centerPointX - width;
                                }
                                if (isOuterMode) {
                                    y = centerPointY + depth ;
                                } else {
                                    y = centerPointY - height;
                                }
                            }
                            // Coordinates are truncated toward zero by the int cast, so 12.9
                            // becomes 12.
                            label.setLocation((int) x, (int) y);
                        }
                    } // end root if
                    else if (element != null) {
                        // Any non-slice element in a pie group is cast to ElementPlaneShape and
                        // its shape to Rectangle2D; another element type would make these casts
                        // throw.
                        ElementPlaneShape elementPlaneRect = (ElementPlaneShape) element;
                        byte position = label.getLabelPlacement();
                        Rectangle2D rectEle = (Rectangle2D) elementPlaneRect.getShape();
                        switch (position) {
                            case 0:
                            case 1:
                            case 9:
                                // Placements 0, 1 and 9 share one rule: position code 8 puts the
                                // label's left edge a margin to the right of the rectangle's right
                                // edge, vertically centred.
                                calcPosition((byte) 8, label, rectEle.getMaxX(), rectEle.getCenterY());
                                break;
                            case 2:
                                // Code 6 sets the label's top a margin below the anchor, and the
                                // anchor here is the rectangle's top edge, so the label lies just
                                // inside its upper part.
                                calcPosition((byte) 6, label, rectEle.getCenterX(), rectEle.getMinY());
                                break;
                            case 3:
                                calcPosition((byte) 3, label, rectEle.getCenterX(), rectEle.getCenterY());
                                break;
                            case 10:
                                calcCustomTextPosition(label);
                                break;
                            // Unlisted placements leave the label at whatever location it already
                            // had.
                            default:
                                break;
                        }
                    }
                }
            } else if (isRadarGroup) {
                // RADAR 차트인경우. 라벨의 위치를 먼저 설정한다.
                int labelsCount = dataLabels.getChildCount();
                // Radar labels are placed on a circle by category angle, using position codes
                // through calcPositionWithAngle with a 3-pixel padding.
                ChartFormat renderView = ((ChartFormat) (dataLabels.parent));
                GroupOfElements groupOfElements = renderView.getElements();
                boolean isAreaRadar = renderView.getChartFormatDoc().isRadarAreaChart();
                // The coordinate system belongs to the axis group two levels above the render
                // view; it converts logical plot points to physical ones.
                CoordinatesSystem _2dCoordSys = getCoordinatesSystem(dataLabels);
                for (int i = 0; i < labelsCount; ++i) {
                    DataLabel label = (DataLabel) dataLabels.getChild(i);
                    // Area radars look up the element with category -1, and the label anchor is
                    // taken from the logical point instead of from that element.
                    Element element = groupOfElements.getMainElementViewAt(label.seriesIndex, isAreaRadar ? -1 : label.categoryIndex);
                    if (isAreaRadar) {
                        ChartFormat renderFormat = ((ChartFormat) label.parent.parent);
                        // Categories are spread evenly over 360 degrees: with 6 categories the
                        // step is 60, so category 3 sits at 180 and its label goes directly below
                        // the anchor.
                        double step = 360d / renderFormat.renderData.getCategoryCount();
                        double angle = step * label.categoryIndex;
                        PlotPoint logicalPos = groupOfElements.getElementLogicalPoint(label.seriesIndex, label.categoryIndex);
                        Point2D _2dPhysicalPos = _2dCoordSys.convertPhysicalPoint(logicalPos);
                        calcPositionWithAngle(label, (int) _2dPhysicalPos.getX(), (int) _2dPhysicalPos.getY(), angle, 3);
                    } else {
                        // Non-area radars need a point element at the label's series and category;
                        // its physical point becomes the anchor directly.
                        ElementPoint elementPoint = (ElementPoint) element;
                        double step = 360d / ((ChartFormat) (dataLabels.parent)).renderData.getCategoryCount();
                        double angle = step * label.categoryIndex;
                        calcPositionWithAngle(label, (int) elementPoint.getPoint().getX(), (int) elementPoint.getPoint().getY(), angle, 3);
                    }
                }

            } else if (isBarChart) {
                // Bar labels are placed in logical coordinates first and converted to physical
                // ones only once the anchor is final.
                ChartFormat renderView = ((ChartFormat) (dataLabels.parent));
                CoordinatesSystem _2dCoordSys = getCoordinatesSystem(dataLabels);
                Axis xAxis = getGroupView(dataLabels).getAxis((byte) 0);
                Axis yAxis = getGroupView(dataLabels).getAxis((byte) 1);

                // Without both a category and a value axis no bar label is moved, which then
                // leaves the legend key pass below to work from existing locations.
                if (xAxis != null && yAxis != null) {
                    // The value axis's cross point is the bar's base when bars are not stacked;
                    // its value coordinate decides which side of the base a bar lies on.
                    PlotPoint originPlotPointForAxis = _2dCoordSys.getLogicalPosition(yAxis, yAxis.getCrossValue());
                    RenderData renderData = renderView.renderData;
                    int labelsCount = dataLabels.getChildCount();
                    // label의 위치를 결정한다.
                    for (int i = 0; i < labelsCount; ++i) {
                        DataLabel label = (DataLabel) dataLabels.getChild(i);
                        
                        // Labels of null data points keep their earlier locations.
                        if (renderData.isNullData(label.seriesIndex, label.categoryIndex)) {
                            continue;
                        }
                        
                        byte positionNumber = label.getLabelPlacement();

                        // 자동 또는 사용자 지정 위치는 누적형이면 가운데, 아니면 기본 바깥 위치로 바꾼다.
                        if (positionNumber == 0 || positionNumber == 10) {
                            // After this mapping only placements 1, 2, 4 and the default centre
                            // rule are possible; 3 and every other value fall to the centre rule.
                            positionNumber = renderView.isStacked() ? (byte) 3 : (byte) 1;
                        }

                        // These values do not depend on the label but are read again for each one.
                        boolean isXReverse = xAxis.isReversePlotOrder();
                        GroupOfElements groupOfElements = renderView.getElements();
                        boolean isHorizontal = renderView.getChartFormatDoc().isHorizontalBarChart();
                        boolean isStacked = renderView.isStacked();
                        PlotPoint plotPoint = groupOfElements.getElementLogicalPoint(label.seriesIndex, label.categoryIndex);
                        PlotPoint tempPlotPoint = plotPoint.copy();
                        // The floor point is fetched only for stacked charts; the switch reads it
                        // only when isStacked is true, so a null here is never dereferenced.
                        PlotPoint floorPlotPoint = isStacked ? groupOfElements.getElementFloorLogicalPoint(label.seriesIndex, label.categoryIndex) : null;
                        // The element's logical width is used below to move the anchor to the
                        // middle of the bar across its thickness.
                        double width = groupOfElements.renderer.getElementLogicalWidth();
                        boolean isUpperSide = false;
                        if (isHorizontal) {
                            // Compares the base with the bar end along the value direction (x for
                            // horizontal bars, y otherwise); the result picks which side of the
                            // anchor a label goes.
                            isUpperSide = originPlotPointForAxis.x > plotPoint.x;
                        } else {
                            isUpperSide = originPlotPointForAxis.y > plotPoint.y;
                        }

                        // 중심점을 계산한다.
                        if (isHorizontal) {
                            // The shift goes along the category direction and flips sign when the
                            // category axis plots in reverse order; a logical width of 0.8 moves
                            // the anchor by 0.4 either way.
                            tempPlotPoint.y += isXReverse ? -width / 2 : width / 2;
                        } else {
                            tempPlotPoint.x += isXReverse ? -width / 2 : width / 2;
                        }

                        switch (positionNumber) {
                            case 1:
                                // Placement 1 anchors at the bar's value end; 3D charts always
                                // centre the label there, while 2D charts use the upper-side test
                                // to pick a side.
                                Point2D newPhysicalPoint = _2dCoordSys.convertPhysicalPoint(tempPlotPoint);
                                // In 3D the label's centre sits on the value end whatever the bar
                                // direction.
                                if (renderView.is3DChart()) {
                                    calcPosition((byte) 3, label, newPhysicalPoint);
                                } else if (isUpperSide) {
                                    calcPosition(isHorizontal ? (byte) 7 : (byte) 6, label, newPhysicalPoint);
                                } else {
                                    calcPosition(isHorizontal ? (byte) 8 : (byte) 5, label, newPhysicalPoint);
                                }
                                break;
                            case 4:
                                // 밑에 수치를 넣는다.
                                if (isHorizontal) {
                                    // Placement 4 moves the anchor to the bar's base: its own
                                    // floor when stacked, otherwise the axis cross point.
                                    tempPlotPoint.x = isStacked ? floorPlotPoint.x : originPlotPointForAxis.x;
                                } else {
                                    tempPlotPoint.y = isStacked ? floorPlotPoint.y : originPlotPointForAxis.y;
                                }
                                newPhysicalPoint = _2dCoordSys.convertPhysicalPoint(tempPlotPoint);
                                if (isUpperSide) {
                                    calcPosition(isHorizontal ? (byte) 7 : (byte) 6, label, newPhysicalPoint);
                                } else {
                                    calcPosition(isHorizontal ? (byte) 8 : (byte) 5, label, newPhysicalPoint);
                                }
                                break;
                            case 2:
                                // Placement 2 uses the value end again but with the side choice of
                                // placement 1 swapped, so the label sits on the other side of that
                                // end.
                                newPhysicalPoint = _2dCoordSys.convertPhysicalPoint(tempPlotPoint);
                                if (isUpperSide) {
                                    calcPosition(isHorizontal ? (byte) 8 : (byte) 5, label, newPhysicalPoint);
                                } else {
                                    calcPosition(isHorizontal ? (byte) 7 : (byte) 6, label, newPhysicalPoint);
                                }
                                break;
                            // 센터로!!
                            default:
                                // The anchor's value coordinate becomes the mean of base and value
                                // end: base y 0 and value y 10 give 5, and code 3 centres the
                                // label there.
                                if (isHorizontal) {
                                    tempPlotPoint.x = ((isStacked ? floorPlotPoint.x : originPlotPointForAxis.x) + tempPlotPoint.x) / 2;
                                } else {
                                    tempPlotPoint.y = ((isStacked ? floorPlotPoint.y : originPlotPointForAxis.y) + tempPlotPoint.y) / 2;
                                }
                                newPhysicalPoint = _2dCoordSys.convertPhysicalPoint(tempPlotPoint);
                                calcPosition((byte) 3, label, newPhysicalPoint);
                        }
                    }
                }

            } else {
                // Line, scatter and other charts need only the value axis; without it no label in
                // this group is positioned.
                ChartFormat renderView = ((ChartFormat) (dataLabels.parent));
                Axis yAxis = getGroupView(dataLabels).getAxis((byte) 1);
                if (yAxis != null) {
                    CoordinatesSystem _2dCoordSys = getCoordinatesSystem(dataLabels);
                    PlotPoint originPlotPointForAxis = _2dCoordSys.getLogicalPosition(yAxis, yAxis.getCrossValue());
                    RenderData renderData = renderView.renderData;
                    int labelsCount = dataLabels.getChildCount();
                    // label의 위치를 결정한다.
                    for (int i = 0; i < labelsCount; ++i) {
                        DataLabel label = (DataLabel) dataLabels.getChild(i);
                        if (renderData.isNullData(label.seriesIndex, label.categoryIndex)) {
                            continue;
                        }

                        byte positionNumber = label.getLabelPlacement();
                        if (positionNumber == 0 || positionNumber == 10) {
                            // Automatic and custom placements become 3 (centred) for area charts
                            // and 8 (right of the point) otherwise.
                            positionNumber = isArea ? (byte) 3 : (byte) 8;
                        }

                        GroupOfElements groupOfElements = renderView.getElements();
                        PlotPoint plotPoint = groupOfElements.getElementLogicalPoint(label.seriesIndex, label.categoryIndex);
                        // For area charts the anchor moves halfway between the point and its floor
                        // (stacked) or the axis cross point, so a centred label sits inside the
                        // filled band.
                        if (isArea) {
                            // get the center point
                            if (renderView.isStacked()) {
                                PlotPoint floorPlotPoint = groupOfElements.getElementFloorLogicalPoint(label.seriesIndex, label.categoryIndex);
                                // Averages logical values: floor y 2 and point y 6 give 4.
                                plotPoint.y = (floorPlotPoint.y + plotPoint.y) / 2;
                            } else {
                                plotPoint.y = (originPlotPointForAxis.y + plotPoint.y) / 2;
                            }
                        }
                        Point2D newlocation = _2dCoordSys.convertPhysicalPoint(plotPoint);

                        // The placement code is passed straight through, so any value other than
                        // 3, 5, 6, 7 or 8 takes calcPosition's default of left of the point.
                        calcPosition(positionNumber, label, newlocation);
                    } // end for
                }
            }

            // 범례 키와 텍스트 영역의 위치를 정한다.
            int labelsCount = dataLabels.getChildCount();
            // One rectangle is reused for every label; setBounds copies its values into each
            // label's text bounds.
            Rectangle textBounds = new Rectangle();
            int margin = getPadding(3);
            int margin2 = getPadding(5);
          
            for (int i = 0; i < labelsCount; ++i) {
                DataLabel label = (DataLabel) dataLabels.getChild(i);
                if (label.isShowLegendKey) {
                    int x = label.x;
                    int y = label.y;
                    int labelWidth = label.width;
                    int labelHeight = label.height;

                    LegendEntryKey key = label.keyView;
                    // The key sits getPadding(3) from the label's left edge and is centred
                    // vertically within the label's height.
                    key.setLocation(x + margin, y + (labelHeight - key.height) / 2);
                    // Text starts after the key width plus the getPadding(5) gap, measured from
                    // the label's own left edge.
                    textBounds.setLocation(x + key.width + margin2, y);
                    // Reverses the sizing arithmetic: with text 50, getPadding(3) of 2,
                    // getPadding(5) of 4 and key 10, the label is 68 wide and the text area 68 -
                    // 16 = 52, the text width plus one padding.
                    textBounds.setSize(labelWidth - (key.width + margin + margin2), labelHeight);

                    label.textBounds.setBounds(textBounds);
                }
            }
        } else {

            // Category labels, found for any non-zero type, are placed around a circle whatever
            // the chart type.
            ChartFormat renderView = ((ChartFormat) (dataLabels.parent));

            // category label
            AxisGroup axisGroup = (AxisGroup) dataLabels.parent.parent.parent;
            // Takes axis 1 from the axis group three levels above the label group; its x, y and
            // tick label padding shape the circle.
            Axis xAxis = axisGroup.getAxis((byte) 1);
            int categoryCount = renderView.renderData.getCategoryCount();

            // The circle's radius is half the plot area height.
            int radius = axisGroup.getPlotArea().height / 2;
            // Half the tick labels' axis padding becomes the gap between the circle and each
            // label.
            int labelPaddingBottom = xAxis.getTickLabelsView().axisPadding / 2;

            // 축레이블의 경우 차트 타입에 관계없이 레이아웃을 동일하게 수행한다.
            final Point2D.Double plotZero = new Point2D.Double(0, xAxis.y);

            // 첫 라벨 분류가 y축 위에서부터 시작하게 모든 라벨 분류 위치를 동일 회전각만큼 시계방향으로 변경한다.(rotating)
            for (int i = 0; i < categoryCount; ++i) {
                // Loops by category count, so the group needs at least one child per category.
                DataLabel label = (DataLabel) dataLabels.getChild(i);
                // Casting before dividing keeps fractions: with 7 categories the step is about
                // 51.43 degrees, and calcPositionWithAngle rounds each angle before choosing a
                // side.
                double angle = 360 / (double) categoryCount * i;
                Point2D plotPoint = CVChartMathUtils.rotate(angle, plotZero, radius);
                //plotPoint는 0,y 기준이기 때문에 x를 더 해 줘야한다.
                calcPositionWithAngle(label, xAxis.x + (int) plotPoint.getX(), (int) plotPoint.getY(), angle, labelPaddingBottom);
            }
        }
    }
    
    /**
     * The label group's parent is always treated as its render view; a different parent type would
     * throw on the cast.
     */
    private static ChartFormat getRenderView(GroupOfDataLabel dataLabels) {
        return (ChartFormat) dataLabels.parent;
    }
    
    /**
     * Shared by the radar, bar and other branches to convert logical points to physical ones.
     */
    private CoordinatesSystem getCoordinatesSystem(GroupOfDataLabel dataLabels) {
        return getGroupView(dataLabels).coordinatesSystem;
    }
    
    /**
     * Climbs two levels above the render view, which is assumed to be an AxisGroup.
     */
    private AxisGroup getGroupView(GroupOfDataLabel dataLabels) {
        return (AxisGroup) (((AbstractNode) getRenderView(dataLabels)).parent).parent;
    }

    /**
     * 2차원 좌표를 기준으로 position에 따라 레이블 위치를 계산한다.
     * 
     * @param position
     *            위치 코드
     * @param label
     * @param point
     *            pysical position
     */
    private void calcPosition(byte position, DataLabel label, Point2D point) {
        // Unpacks the point so both overloads share one placement rule.
        calcPosition(position, label, point.getX(), point.getY());
    }

    /**
     * 위 {@link DefaultDataLabelLayout#calcPosition(byte, DataLabel, Point2D)}의 오버로딩 버전메소드
     * 
     * @param position
     * @param label
     * @param pointX
     * @param pointY
     */
    private void calcPosition(byte position, DataLabel label, double pointX, double pointY) {
        // Places the label relative to an anchor point by a position code: 7 left, 8 right, 5
        // above, 6 below, 3 centred, and any other code left like 7.
        int labelWidth = label.width;
        int labelHeight = label.height;
        int labelHalfWidth = labelWidth / 2;
        int labelHalfHeight = labelHeight / 2;
        // Uses getPadding(5) as the gap between anchor and label in the side placements; code 3
        // uses no gap.
        int margin = getPadding(5);
        double x = 0;
        double y = 0;

        switch (position) {

            // Right edge a margin left of the anchor, vertically centred: anchor x 100, width 40,
            // margin 4 give x 56.
            case 7:
                x = pointX - labelWidth - margin;
                y = pointY - labelHalfHeight;
                break;
            case 8:
                // Left edge a margin right of the anchor, vertically centred.
                x = pointX + margin;
                y = pointY - labelHalfHeight;
                break;
            case 5:
                // Centred horizontally with the bottom edge a margin above the anchor: anchor y
                // 100, height 12, margin 4 give y 84.
                x = pointX - labelHalfWidth;
                y = pointY - labelHeight - margin;
                break;
            case 6:
                // Centred horizontally with the top edge a margin below the anchor.
                x = pointX - labelHalfWidth;
                y = pointY + margin;
                break;
            case 3:
                // The label's centre lands on the anchor, within integer halving.
                x = pointX - labelHalfWidth;
                y = pointY - labelHalfHeight;
                break;
            // 그 밖의 경우 왼쪽에 놓는다.
            default:
                // Matches code 7, so unlisted codes still give a visible placement.
                x = pointX - labelWidth - margin;
                y = pointY - labelHalfHeight;
                break;

        }
         
        // Truncation toward zero applies here as in every placement path.
        label.setLocation((int) x, (int)y);
    }

    /**
     * 각도에 따라 중심 좌표를 기준으로 label의 position을 설정한다.
     * 
     * @param label
     * @param centerX
     * @param centerY
     * @param angle
     * @param padding
     *            보이지 않는 차트 영역과 데이터 레이블간의 여유를 줌.
     */
    private static void calcPositionWithAngle(DataLabel label, double centerX, double centerY, double angle, int padding) {
        // Places a label against a centre point by angle, with 0 taken as the top: 0 or 360 above,
        // 180 below, angles under 180 to the right and the rest to the left, each spaced by
        // padding.
        double dblAngle = Math.round(angle);
        int width = label.width;
        int height = label.height;
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        // Above the point, centred horizontally, with its bottom edge padding above centreY.
        if (dblAngle == 0 || dblAngle == 360) {
            label.setLocation((int) (centerX - halfWidth), (int) (centerY - height - padding));
        } else if (dblAngle == 180) {
            // Below the point, centred horizontally, with its top edge padding below centreY.
            label.setLocation((int) (centerX - halfWidth), (int) (centerY + padding));
        } else if (dblAngle < 180) {
            // Right of the point, centred vertically: with centreX 100 and padding 3 the label
            // starts at x 103.
            label.setLocation((int) (centerX + padding), (int) (centerY - halfHeight));
        } else if (dblAngle < 360) {
            // Left of the point: with centreX 100, width 40 and padding 3 the label's x is 57.
            label.setLocation((int) (centerX - width - padding), (int) (centerY - halfHeight));
        }
    }
    
    /**
     * 파이 차트의 데이터 레이블이 서로, 조각, 제목, 범례와 겹치지 않도록 위치를 조정하고 지시선을 만든다.
     * 
     * @param node
     */
    public final void adjustLayoutDataLabelsOfPie(Chart node) {
        // Works on pie group charts with value labels only; other labels and charts are left as
        // earlier passes placed them.
        Rectangle titleRect = null;
        Rectangle legendRect = null;
        
        int axisGroupCount = node.getContext().getGroups().getChildCount();

        // Title and legend rectangles are kept across render views, so the last ones read are
        // reused for later groups.
        for (int i = 0; i < axisGroupCount; ++i) {
            AxisGroup agc = (AxisGroup) node.getContext().getGroups().getChild(i);
            int renderCount = agc.getGroupOfRender().getChildCount();
            for (int renderIndex = 0; renderIndex < renderCount; ++renderIndex) {
                ChartFormat render = agc.getRenderView(renderIndex);
                GroupOfDataLabel dataLabels = render.getDataLabels();
                // Only value labels (type 0) of pie group charts take part.
                if (dataLabels != null && dataLabels.type == 0 && render.getChartFormatDoc().isPieGroupChart()) {
                    int labelsCount = dataLabels.getChildCount();
                    // Flags the labels allowed to move; indexes follow the label group's child
                    // order, which also defines neighbours below.
                    boolean[] outsideLabelList = new boolean[labelsCount];
                    
                    // 조각이 너무 작고, 자동위치에(pieshape extangle이 90이하) 의해 레이블의 위치가 조각밖으로 나와서 조각에 약간 겹치고 하는 케이스를 방어
                    for (int k = 0; k < labelsCount; ++k) {
                        DataLabel label = (DataLabel) dataLabels.getChild(k);
                        Element ele = render.getElements().getMainElementViewAt(label.seriesIndex, label.categoryIndex);
                        PosRec posRec = label.getTextDoc().posRec;
                        // A label is flagged only when its stored position record is all zero, its
                        // placement is automatic, its slice spans under 90 degrees and tracker
                        // points 0 and 2 lie under 50 pixels apart; every other label stays fixed.
                        if (posRec.x == 0 && posRec.y == 0 && posRec.width == 0 && posRec.height == 0
                                && label.getLabelPlacement() == 0 
                                && ele instanceof ElementPieShape 
                                && ((ElementPieShape) ele).extAngle < 90 
                                && ((ElementPieShape) ele).trackerPoints[0].distance(((ElementPieShape) ele).trackerPoints[2]) < 50) {
                            outsideLabelList[k] = true;
                        } else {
                            outsideLabelList[k] = false;
                        }
                    }

                    // The group's offsets are subtracted from the chart bounds, title and legend,
                    // so every overlap test and clamp uses the same shifted space as the label
                    // locations.
                    int xOffset = dataLabels.getXOffset();
                    int yOffset = dataLabels.getYOffset();
                    Rectangle chartBounds = node.getBounds();
                    int margin = getPadding(5);
                    // Insets the chart bounds by the margin on every side: bounds (0, 0, 400, 300)
                    // with margin 4 and offsets 10 and 5 give (-6, -1, 392, 292).
                    Rectangle newBounds = new Rectangle(chartBounds.x + margin - xOffset, chartBounds.y + margin - yOffset,
                            chartBounds.width - margin * 2, chartBounds.height - margin * 2);
                    
                    TextFrame titleLabel = node.getChartTitle();
                    if (titleLabel != null) {
                        titleRect = titleLabel.getBounds();
                        titleRect.setLocation(titleRect.x - xOffset, titleRect.y - yOffset);
                    }

                    Legend legend = node.getLegend();
                    if (legend != null) {
                        legendRect = legend.getBounds();
                        legendRect.setLocation(legendRect.x - xOffset, legendRect.y - yOffset);
                    }

                    // Counts adjustment passes; it limits the steering vector to the first 100
                    // passes and the whole loop to at most 1001 passes.
                    int arrangedIterationCount = 0;
                    boolean isOverlapped = true;
                    // Each pass first tests for any overlap, then either moves every flagged label
                    // one step and repeats, or builds leader lines and leaves.
                    while (isOverlapped) {
                        int labelCount = dataLabels.getChildCount();
                        ChartFormat renderView = (ChartFormat) dataLabels.parent;
                        // The flag starts false each pass, so one pass without overlap ends the
                        // loop.
                        isOverlapped = false;

                        for (int j = 0; j < labelCount; ++j) {
                            // Only flagged labels are tested, yet they are tested against every
                            // other label, element, title and legend, flagged or not.
                            if (!outsideLabelList[j]) {
                                continue;
                            }
                            DataLabel label = (DataLabel) dataLabels.getChild(j);
                            ElementPieShape pie = (ElementPieShape) renderView.getElements().getMainElementViewAt(label.seriesIndex, label.categoryIndex);

                            // The label's own slice is tested as a polygon through its tracker
                            // points, not by its bounds.
                            if (isOverlapEachOther(pie, label.getBounds())) {
                                isOverlapped = true;
                                break;
                            }

                            // Inner breaks leave only this inner loop; the title and legend checks
                            // still run, and the flag, once set, stays true for the pass.
                            for (int k = 0; k < labelCount; ++k) {
                                if (j == k) {
                                    continue;
                                }

                                DataLabel label2 = (DataLabel) dataLabels.getChild(k);
                                if (isOverlapEachOther(label2.getBounds(), label.getBounds())) {
                                    isOverlapped = true;
                                    break;
                                }
                                
                                Element e = renderView.getElements().getMainElementViewAt(label2.seriesIndex, label2.categoryIndex);                                
                                // Other slices are tested by polygon, while any non-slice element
                                // is tested by its bounding rectangle.
                                if (e instanceof ElementPieShape) {
                                    ElementPieShape pie2 = (ElementPieShape) e;
                                    if (isOverlapEachOther(pie2, label.getBounds())) {
                                        isOverlapped = true;
                                        break;
                                    }
                                } else {
                                    // For non-slice elements only bounds are compared.
                                    if (isOverlapEachOther(e.getBounds(), label.getBounds())) {
                                        isOverlapped = true;
                                        break;
                                    }                                    
                                }
                            }

                            // Title and legend rectangles were shifted by the group offsets above,
                            // matching the label coordinates.
                            if (titleRect != null) {
                                if (isOverlapEachOther(titleRect, label.getBounds())) {
                                    isOverlapped = true;
                                    break;
                                }
                            }

                            if (legendRect != null) {
                                if (isOverlapEachOther(legendRect, label.getBounds())) {
                                    isOverlapped = true;
                                    break;
                                }
                            }
                        }

                        // Every flagged label is moved once per pass, whether or not it was the
                        // one found overlapping.
                        if (isOverlapped) {
                            for (int j = 0; j < labelsCount; ++j) {
                                if (!outsideLabelList[j]) {
                                    continue;
                                }

                                DataLabel label = (DataLabel) dataLabels.getChild(j);
                                ElementPieShape pie = (ElementPieShape) render.getElements().getMainElementViewAt(label.seriesIndex, label.categoryIndex);

                                // The steering vector stays zero after the first 100 passes, so
                                // later moves come only from pushing away from whatever the label
                                // overlaps.
                                double adjustXDistance = 0;
                                double adjustYDistance = 0;
                                // The vector points against the slice's middle angle: at angle 0
                                // it is (-1, 0), and it is turned 45 degrees when flagged
                                // neighbours are uneven.
                                if (arrangedIterationCount < 100) { 
                                    // 앞뒤로 이어진 바깥 레이블 수에 따라 이동 방향을 45도 돌린다.
                                    double angle = CVDocChartMathUtils.normalizeAngle(pie.startAngle + pie.extAngle / 2);
                                    // Counts consecutive flagged labels before this one, wrapping
                                    // from index 0 to the last index.
                                    int previousCount = 0;
                                    for (int k = 1; k < labelsCount; ++k) {
                                        int index = j - k;
                                        if (index < 0) {
                                            index += labelsCount;
                                        }
                                        if (!outsideLabelList[index]) {
                                            break;
                                        }
                                        ++previousCount;
    
                                    }
    
                                    // Counts consecutive flagged labels after this one, wrapping
                                    // past the end to index 0.
                                    int afterCount = 0;
                                    for (int k = 1; k < labelsCount; ++k) {
                                        int index = j + k;
                                        if (index >= labelsCount) {
                                            index -= labelsCount;
                                        }
                                        if (!outsideLabelList[index]) {
                                            break;
                                        }
                                        ++afterCount;
                                    }
                                    
                                    // With five labels flagged F, T, T, T, F and this label at
                                    // index 1, previous is 0 and after is 2, so the angle turns by
                                    // -45 degrees.
                                    if (previousCount - afterCount > 0) {
                                        angle = CVDocChartMathUtils.normalizeAngle(angle + 45);
                                    } else if (previousCount - afterCount < 0) {
                                        angle = CVDocChartMathUtils.normalizeAngle(angle - 45);
                                    }
                                    double rad = Math.toRadians(angle);
                                    // Negated cosine and sine give a unit step; at angle 90 this
                                    // is (0, -1).
                                    adjustXDistance = -Math.cos(rad);
                                    adjustYDistance = -Math.sin(rad);
                                }
                                                                        
                                // Moves the label away from its own slice first, then from every
                                // other label, element, title and legend, each only on overlap;
                                // each move is about one to two pixels and is clamped to the inset
                                // bounds.
                                adjustDatalabelPositionWithPieShape(pie, label, adjustXDistance, adjustYDistance, newBounds);

                                // Comparing against every other label, not just flagged ones, lets
                                // fixed labels push flagged ones away.
                                for (int k = 0; k < labelsCount; ++k) {
                                    if (j == k) {
                                        continue;
                                    }

                                    DataLabel comparedLabel = (DataLabel) dataLabels.getChild(k);
                                    adjustDatalabelPositionWithOtherBounds(comparedLabel.getBounds(), label, adjustXDistance, adjustYDistance, newBounds);
                                    Element e = render.getElements().getMainElementViewAt(comparedLabel.seriesIndex, comparedLabel.categoryIndex);                                
                                    if (e instanceof ElementPieShape) {
                                        ElementPieShape comparedPie = (ElementPieShape) e;
                                        adjustDatalabelPositionWithPieShape(comparedPie, label, adjustXDistance, adjustYDistance, newBounds);
                                    } else {
                                        adjustDatalabelPositionWithOtherBounds(e.getBounds(), label, adjustXDistance, adjustYDistance, newBounds);                                
                                    }
                                }

                                // Title and legend push labels only when they actually overlap.
                                if (titleRect != null) {
                                    adjustDatalabelPositionWithOtherBounds(titleRect, label, adjustXDistance, adjustYDistance, newBounds);
                                }

                                if (legendRect != null) {
                                    adjustDatalabelPositionWithOtherBounds(legendRect, label, adjustXDistance, adjustYDistance, newBounds);
                                }
                            }                            
                            // After 1000 adjusting passes the loop stops moving labels and goes on
                            // to build leader lines with the current positions.
                            ++arrangedIterationCount;
                            // Continuing skips the leader line code, so lines are built only once,
                            // after the last pass.
                            if (arrangedIterationCount <= 1000) {
                                continue;
                            }
                        }

                        // 데이터 레이블들 정렬 후에, leader line을 추가한다.
                        LeaderLines leaderLines = (LeaderLines) render.getChild(render.indexLeaderLines);
                        // The leader lines node is looked up by its stored index in the render
                        // view; without it labels are placed but no lines are made.
                        if (leaderLines != null) {
                            // Earlier lines are cleared so repeated layouts do not pile up
                            // duplicates.
                            leaderLines.lineList.clear();
                            renderView = (ChartFormat) leaderLines.parent;
                            ChartTypeRec pieGroup = ((ChartFormatDoc) renderView.model).chartType;

                            // Lines are built only when the chart type record is a pie record with
                            // leader lines turned on.
                            if (pieGroup instanceof PieRec && ((PieRec)pieGroup).isLeaderLineShow()) {
                                dataLabels = renderView.getDataLabels();
                                GroupOfElements groupOfElements = renderView.getElements();
                                labelCount = groupOfElements.getChildCount();
                                AbstractNode chartController = renderView.getRootView().getChartController();
                                // Sets the gap between a label and where its line bends: a 500 by
                                // 400 chart controller gives 400 / 50 = 8.
                                double denominator = Math.min(chartController.width, chartController.height) / 50.0;
                                // Iterates elements, not labels, and finds each element's label by
                                // matching series and category indexes, taking the first match.
                                for (int j = 0; j < labelCount; ++j) {
                                    Element ele = (Element) groupOfElements.getChild(j);
                                    double x, y;
                                    int seriesIndex = ele.getSeriesIndex();
                                    int categoryIndex = ele.getCategoryIndex();
                                    int dataLabelCount = dataLabels.getChildCount();
                                    DataLabel targetLabel = null;
                                    for (int k = 0; k < dataLabelCount; ++k) {
                                        DataLabel label = (DataLabel) dataLabels.getChild(k);
                                        if (label.seriesIndex == seriesIndex && label.categoryIndex == categoryIndex) {
                                            targetLabel = label;
                                            break;
                                        }
                                    }

                                    // Centred and inside labels, placements 3 and 2, never get a
                                    // line.
                                    if (targetLabel != null && targetLabel.getLabelPlacement() != 3
                                            && targetLabel.getLabelPlacement() != 2) {

                                        if (ele instanceof ElementPieShape) {
                                            ElementPieShape pie = (ElementPieShape) ele;
                                            // Among slices, only shape type 4 gets a line; other
                                            // slice shapes are skipped.
                                            if (pie.shapeType != 4) {
                                                continue;
                                            }
                                            Point2D centerPoint = pie.trackerPoints[1];
                                            x = centerPoint.getX();
                                            y = centerPoint.getY();
                                            // In 3D, slices whose middle angle lies strictly
                                            // between 180 and 360 have their anchor lowered by the
                                            // 3D height.
                                            if (renderView.is3DChart()) {
                                                double startAngle = pie.startAngle;
                                                startAngle = CVDocChartMathUtils.normalizeAngle(pie.extAngle / 2 + startAngle);
                                                if ((180 < startAngle) && (startAngle < 360)) {
                                                    y += pie.threeDimHeight;
                                                }
                                            }
                                        } else {
                                            // Non-slice elements anchor at the middle of their
                                            // right edge.
                                            Rectangle pntRect = ele.getBounds();
                                            x = pntRect.x + pntRect.width;
                                            y = pntRect.getCenterY();
                                        }
                                        
                                        // Start begins at the label's bottom-right corner; each
                                        // branch below replaces the coordinates it needs.
                                        double startX = targetLabel.x;
                                        double startY = targetLabel.y;
                                        double endX = 0;
                                        double endY = 0;

                                        startX += targetLabel.width;
                                        startY += targetLabel.height;
                                        // Checks in order: the anchor to the right of the label's
                                        // left edge minus the gap, then left of its right edge
                                        // plus the gap, then below its top minus the gap, then
                                        // above its bottom plus the gap. The first true side wins.
                                        if (targetLabel.x - denominator > x) {
                                            endX = targetLabel.x - denominator;
                                            endY = targetLabel.getCenterY();
                                            startX = targetLabel.x;
                                            startY = targetLabel.getCenterY();
                                        } else if (startX + denominator < x) {
                                            // Line leaves the label's right edge at its vertical
                                            // centre and bends the gap further right.
                                            endX = startX + denominator;
                                            endY = targetLabel.getCenterY();
                                            startY = targetLabel.getCenterY();
                                        } else if (targetLabel.y - denominator > y) {
                                            // Line leaves the label's top edge at its horizontal
                                            // centre and bends the gap above it.
                                            endX = targetLabel.getCenterX();
                                            endY = targetLabel.y - denominator;
                                            startX = targetLabel.getCenterX();
                                            startY = targetLabel.y;
                                        } else if (startY + denominator < y) {
                                            // Line leaves the label's bottom edge at its
                                            // horizontal centre and bends the gap below it.
                                            endX = targetLabel.getCenterX();
                                            endY = startY + denominator;
                                            startX = targetLabel.getCenterX();
                                        } else {
                                            // An anchor within the gap of the label on every side
                                            // gets no line.
                                            continue;
                                        }
                                        
                                        // Passes anchor, bend point and label point in that order.
                                        leaderLines.lineList.add(new LeaderLine(x, y, endX, endY, startX, startY));
                                    }
                                }
                            }
                        }
                        // The loop always ends here after leader lines are built, whether overlaps
                        // cleared or the pass limit was reached.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Tests the label rectangle against a polygon through the slice's tracker points, rounded to
     * whole pixels.
     */
    private boolean isOverlapEachOther(ElementPieShape pie, Rectangle labelRect) {
        boolean overlapped = false;
        Point2D[] pieTracker = pie.trackerPoints;
        Polygon pieArea = new Polygon();
        for (Point2D point : pieTracker) {
            pieArea.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));
        }

        // Uses Shape.intersects, so a rectangle touching the polygon's interior counts as overlap.
        if (isOverlapEachOther(pieArea, labelRect)) {
            overlapped = true;
        }

        return overlapped;
    }

    /**
     * Pushes the label only when it overlaps the rectangle, along the direction from the
     * rectangle's centre to the label's centre plus the steering vector.
     */
    private void adjustDatalabelPositionWithOtherBounds(Rectangle posRect, DataLabel label, double adjustXDistance, double adjustYDistance, Rectangle newBounds) {
        Point2D adjustNum;
        if (isOverlapEachOther(posRect, label.getBounds())) {
            adjustNum = makeDistanceToAdjust(label.getCenterX(), label.getCenterY(), posRect.getCenterX(), posRect.getCenterY(), adjustXDistance, adjustYDistance);
            adjustDatalabelPosition(label, adjustNum.getX(), adjustNum.getY(), newBounds);
        }
    }

    /**
     * Same push as for rectangles, but the slice is taken as a polygon through its tracker points
     * and the push starts from the polygon's bounding box centre.
     */
    private void adjustDatalabelPositionWithPieShape(ElementPieShape pie, DataLabel label, double adjustXDistance, double adjustYDistance, Rectangle newBounds) {
        Point2D[] pieTracker = pie.trackerPoints;
        Polygon pieArea = new Polygon();
        Point2D adjustNum;
        for (Point2D point : pieTracker) {
            pieArea.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));
        }

        // Uses the centre of the polygon's bounding box, not its centroid, as the point to move
        // away from.
        if (isOverlapEachOther(pieArea, label.getBounds())) {
            adjustNum = makeDistanceToAdjust(label.getCenterX(), label.getCenterY(), pieArea.getBounds2D().getCenterX(), pieArea.getBounds2D().getCenterY(), adjustXDistance,
                    adjustYDistance);
            adjustDatalabelPosition(label, adjustNum.getX(), adjustNum.getY(), newBounds);
        }
    }
    
    /**
     * Both overlap overloads end here, so any Shape works against a rectangle.
     */
    private static boolean isOverlapEachOther(Shape shape, Rectangle rect) {
        return shape.intersects(rect);
    }
    
    /**
     * Returns a unit vector from the other centre toward the label centre plus the steering
     * vector. Label (10, 0), other (0, 0) and steering (-1, 0) give (0, 0), so the two cancel.
     */
    private static Point2D makeDistanceToAdjust(double labelX, double labelY, double anotherX, double anotherY, double adjustXDistance, double adjustYDistance) {
        double distance = Point2D.distance(labelX, labelY, anotherX, anotherY);
        // Normalising by distance keeps each push near one pixel however far apart the centres
        // are.
        double xDistance = (labelX - anotherX) / distance;
        double yDistance = (labelY - anotherY) / distance;

        // The result can reach a length of two when both vectors point the same way.
        return new Point2D.Double(xDistance + adjustXDistance, yDistance + adjustYDistance);
    }
    
    /**
     * Moves the label by the rounded step, then clamps it inside the inset bounds; the location is
     * set again only if clamping changed it.
     */
    private static void adjustDatalabelPosition(DataLabel label, double adjustXDistance, double adjustYDistance, Rectangle newBounds) {
        // Rounding makes small steps count: 0.6 moves one pixel, while 0.4 moves none.
        label.setLocation((int) Math.round(label.x + adjustXDistance), (int) Math.round(label.y + adjustYDistance));
        boolean outside = false;
        Rectangle labelBounds = label.getBounds(); 

        // Left and top edges are clamped first, then right and bottom; a label wider or taller
        // than the bounds ends up aligned to the right or bottom edge.
        if (newBounds.x > labelBounds.x) {
            labelBounds.x = newBounds.x;
            outside = true;
        }

        if (newBounds.y > labelBounds.y) {
            labelBounds.y = newBounds.y;
            outside = true;
        }

        // Shifts left by the overhang: bounds ending at 105 and a label from 90 to 120 give x 75.
        if (newBounds.x + newBounds.width < labelBounds.x + labelBounds.width) {
            labelBounds.x -= (labelBounds.x + labelBounds.width) - (newBounds.x + newBounds.width);
            outside = true;
        }

        if (newBounds.y + newBounds.height < labelBounds.y + labelBounds.height) {
            labelBounds.y -= (labelBounds.y + labelBounds.height) - (newBounds.y + newBounds.height);
            outside = true;
        }

        // Location is reset only when some edge was clamped, so labels fully inside keep the
        // stepped position.
        if (outside) {
            label.setLocation(labelBounds.x, labelBounds.y);
        }        
    }
}
