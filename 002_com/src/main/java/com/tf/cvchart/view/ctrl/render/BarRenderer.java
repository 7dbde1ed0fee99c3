package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.ElementPlaneShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Bar/Column 차트의 Renderer 0,0을 좌측상단으로 그린다.
 */
public class BarRenderer extends Renderer {

  /**
   * Set in makeElements from the axis length and the element width ratio. Both recalc methods read
   * it as the bar thickness.
   */
  double barWidth = 0;

  public BarRenderer(GroupOfElements elements) {
    super(elements);
  }

  @Override
  public final void makeElements() {

    Axis hAxis = getGroupView().getAxis((byte) 0);

    double dBarWidthPercent = elementDimension.elementWidth;
    // 가로축의 물리적 길이에 막대 넓이 비율을 곱해 막대 두께를 구한다.
    barWidth = hAxis.getAxisLineView().getAxisPhysicalLength() * dBarWidthPercent;

    if (((BarRec) getChartFormatDoc().chartType).isHorizontalBar() == true) {
      recalc2DBarDefault();
    } else {
      recalc2DColumnDefault();
    }
  }

  // Bar for horizontal while Column type is for verticals.

  /**
   * 각 데이타의 Value값과 BaseLine등을 근거로 2차원 좌표계에 그려지는 Bar의 boundary를 구하고 그 사각형으로
   * ElementPlaneShape 을 만든다.
   */
  protected void recalc2DBarDefault() {
    CoordinatesSystem system = getCoordinatesSystem();

    int sCount = getSeriesCount();
    int cCount = getCategoryCount();
    Point2D orig = getPhysicalCategoryBaseLine();

    for (int cIdx = 0; cIdx < cCount; cIdx++) {
      for (int sIdx = 0; sIdx < sCount; sIdx++) {

        // curX is reset for each point; a bar always starts at its left end, which is either the
        // base line or the value.
        double curX = orig.getX();
        PlotPoint logicalPoint = getLogicalPoint(sIdx, cIdx);

        if (logicalPoint == null) continue;

        // Bar의 시작, 끝 X/Y 좌표
        Point2D physicalPoint = system.convertPhysicalPoint(logicalPoint);
        double curY = physicalPoint.getY();
        // The length is cast through float, so the precision is float even though it is stored as
        // a double.
        double length = (float) Math.abs(orig.getX() - physicalPoint.getX());
        if (physicalPoint.getX() < orig.getX()) {
          curX = physicalPoint.getX();
        }

        Rectangle2D.Double newShapePath = null;

        // 길이가 0 인 막대는 만들지 않는다.
        if (length > 0) {

          // 막대의 두께
          double thickness = barWidth;
          int height = getGroupView().getPlotArea().height;

          // 뷰의 위아래를 완전히 벗어나면 그리지 않는다.
          if (curY - thickness >= height || curY <= 0) {
            newShapePath = null;
          } else {
            // 뷰 아래 끝을 벗어나면 뷰 높이에서 시작하고 두께를 반으로 줄인다.
            if (curY > height) {
              curY = height;
              thickness /= 2;
            }
            // 뷰 위 끝을 벗어나면 두께를 반으로 줄인다.
            else if (curY - thickness < 0) {
              thickness /= 2;
            }

            newShapePath = new Rectangle2D.Double(curX, curY - thickness, length, thickness);
          }
        }

        // ElementShape 생성
        if (newShapePath != null) {

          ElementPlaneShape eShape = new ElementPlaneShape(getRenderView().getElementStyle(sIdx, cIdx), getElements());
          eShape.setAll(sIdx, cIdx, newShapePath);
          getElements().add(eShape);

        } // if

      } // for
    } // for
  } // recalc2DBarDefault

  protected void recalc2DColumnDefault() {
    CoordinatesSystem system = getCoordinatesSystem();

    int sCount = getSeriesCount();
    int cCount = getCategoryCount();

    Point2D orig = getPhysicalCategoryBaseLine();

    for (int cIdx = 0; cIdx < cCount; cIdx++) {
      for (int sIdx = 0; sIdx < sCount; sIdx++) {

        PlotPoint logicalPoint = getLogicalPoint(sIdx, cIdx);
        if (logicalPoint == null) continue;

        // Bar의 시작, 끝 X/Y 좌표
        Point2D physicalPoint = system.convertPhysicalPoint(logicalPoint);
        double curX = physicalPoint.getX();
        double curY = physicalPoint.getY();

        double length = (float) Math.abs(orig.getY() - physicalPoint.getY());
        // For values below the base line, the rectangle starts at the base line and extends down
        // by the length.
        if (physicalPoint.getY() > orig.getY()) {
          curY = orig.getY();
        }

        Rectangle2D.Double newShapePath = null;

        // 길이가 0 인 막대는 만들지 않는다.
        if (length > 0) {

          // 막대의 두께
          double thickness = barWidth;
          int width = getGroupView().getPlotArea().width;

          // 뷰의 좌우를 완전히 벗어나면 그리지 않는다.
          if (curX + thickness <= 0 || curX >= width) {
            newShapePath = null;
          } else {
            // 뷰 왼쪽 끝을 벗어나면 0 에서 시작하고 두께를 반으로 줄인다.
            if (curX < 0) {
              curX = 0;
              thickness /= 2;
            }
            // 뷰 오른쪽 끝을 벗어나면 두께를 반으로 줄인다.
            else if (curX + thickness > width) {
              thickness /= 2;
            }

            newShapePath = new Rectangle2D.Double(curX, curY, thickness, length);
          }
        }

        // ElementShape 생성
        if (newShapePath != null) {

          ElementPlaneShape eShape = new ElementPlaneShape(getRenderView().getElementStyle(sIdx, cIdx), getElements());
          eShape.setAll(sIdx, cIdx, newShapePath);
          getElements().add(eShape);

        } // if

      } // for
    } // for
  } // recalc2DColumnDefault
} // end of class
