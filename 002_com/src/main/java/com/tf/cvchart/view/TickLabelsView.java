/*
 * Draws an axis's tick labels and then its major and minor tick marks, and paints nothing when the
 * parent axis is not showing. Each label text is laid out into its matching rectangle through one
 * shared paint-info object and then drawn. Labels are skipped for 3D charts with a positive phi
 * angle on axis type 0. Tick marks are skipped when the tick type is 0 or the labels are added
 * with a data table. Otherwise a 2D or 3D helper draws a short segment at each tick point, and
 * minor ticks are three quarters of the major length.
 */
package com.tf.cvchart.view;

import com.tf.common.util.TFSystemInfo;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.TickLabels;
import com.tf.cvchart.view.ctrl.chart3d.Section;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.cvchart.view.ctrl.util.CVChartMathUtils;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * This class is the view for the TickLabels.
 */
public final class TickLabelsView extends AbstractView {

  public TickLabelsView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paintContent(ChartGraphics<?> graphics) {

    TickLabels tickLabels = (TickLabels) controller;
    Axis axis = ((Axis) tickLabels.parent);

    if (axis.isShowing(false) == false) {
      return;
    }
    ArrayList<String> labels = tickLabels.labelTexts;
    AttributedChartText attrText = tickLabels.getAttributedChartText();
    Rectangle[] labelRects = tickLabels.labelRects;
    ChartTextPaintInfo textPaintInfo = tickLabels.textPaintInfo;

    int labelCount = labels.size();

    if (attrText != null) {
      attrText.m_colorIndex = tickLabels.getFontColorIndex();
    }

    if (tickLabels.is3DChart() && tickLabels.getDrawingCube().m_matrix.m_fPhi > 0
        && axis.getAxisType() == 0) {
      ;// do nothing.
    } else {
      // If operation system is Android, set format index
      if (TFSystemInfo.isAndroidSystem()) {
        attrText.m_formatStrIndex = axis.getFormatIndex();
      }
      // The isShowingLabel check sits in the loop condition, so when it is false no label is
      // drawn, but the tick marks below are still painted.
      for (int i = 0; tickLabels.isShowingLabel() && i < labelCount; i++) {
        attrText.m_text = labels.get(i);
        textPaintInfo.generateTextPaintInfo(attrText, labelRects[i], tickLabels.autoColor);
        graphics.drawText(textPaintInfo, labelRects[i]);
      }
    }

    byte majorTickType = tickLabels.getTickMajorType();
    LineFormatRec lineFormat = ((AxisDoc) tickLabels.model).axisLine.lineFormat;

    // Ticks of this kind are drawn only when the tick type is not 0 and the labels are not added
    // with a data table. Major and minor ticks share the axis line's format.
    boolean isDrawTickLabel =
        (majorTickType == 0) ? false : !tickLabels.isAddedWithDataTable();

    if (isDrawTickLabel) {
      if (tickLabels.is3DChart()) {
        paintTicks3D(graphics, tickLabels, majorTickType, tickLabels.majorPoints, lineFormat,
            tickLabels.get3DRec(), false);
      } else {
        paintTicks2D(graphics, tickLabels, majorTickType, tickLabels.majorPoints, lineFormat, false);
      }
    }

    byte minorTickType = tickLabels.getTickMinorType();
    isDrawTickLabel =
        (minorTickType == 0) ? false : !tickLabels.isAddedWithDataTable();

    if (isDrawTickLabel) {
      if (tickLabels.is3DChart()) {
        paintTicks3D(graphics, tickLabels, minorTickType, tickLabels.minorPoints, lineFormat,
            tickLabels.get3DRec(), true);
      } else {
        paintTicks2D(graphics, tickLabels, minorTickType, tickLabels.minorPoints, lineFormat, true);
      }
    }

  }

  private void paintTicks2D(ChartGraphics<?> graphics, TickLabels tickLabels, byte majorTickType,
      ArrayList<Point2D> majorPoints, LineFormatRec lineFormat, boolean isMinor) {
    // Tick length is half the label height. For example, a label height of 16 gives 8, or 6 for
    // minor ticks.
    double length = tickLabels.getLabelHeight() / 2d;

    if (isMinor) {
      length *= (3d / 4d);
    }

    byte axisPlacement = ((Axis) tickLabels.parent).axisPlacement;
    // With a length of 8, a crossing tick runs from -4 to 4, a type 1 tick at placement 2 runs
    // from -4 to 0, and a type 2 tick at placement 2 runs from 0 to 4.
    double startPoint =
        ((majorTickType == 3 || (majorTickType == 1 && axisPlacement == 2)
            || (majorTickType == 2 && axisPlacement == 0)
            || (majorTickType == 1 && axisPlacement == 1)
            || (majorTickType == 2 && axisPlacement == 3) || (majorTickType == 1 && axisPlacement == 4))) ? -length / 2d
            : 0.0d;
    // crossing ticks use the full length, the others half of it
    double endPoint =
        startPoint + ((majorTickType == 3) ? length : length / 2d);

    int numSeries = 0;
    boolean isRadarChart = false;
    // Placements 0 and 2 draw horizontal ticks at each point's y, from startPoint to endPoint.
    // Placements 1 and 3 draw vertical ticks at each point's x. Any other placement draws no ticks
    // here.
    if (axisPlacement == 0 || axisPlacement == 2) {
      int height = ((Axis) tickLabels.parent).height; // y축의 height 값을 설정한다.
      numSeries = ((AxisGroup) (((Axis) tickLabels.parent).parent).parent).getGroupCount(false);
      isRadarChart = ((Axis) tickLabels.parent).isRadarChart();
      for (int i = 0; i < majorPoints.size(); i++) {
        Point2D tmpPoint = majorPoints.get(i);
        graphics.drawLine(startPoint, tmpPoint.getY(), endPoint, tmpPoint.getY(), lineFormat,
            new LineFormat());
        // For radar charts, each tick is repeated for the other spokes, rotated by 360 / numSeries
        // degrees per step, with the axis height passed to the rotation. With 5 series, the copies
        // are at 72, 144, 216 and 288 degrees.
        for (int j = 1; isRadarChart && j < numSeries; j++) {
          double degree = (360d / numSeries) * j;
          Point2D cpStart =
              CVChartMathUtils.rotate(degree, new Point2D.Double(startPoint, tmpPoint.getY()),
                  height);
          Point2D cpEnd =
              CVChartMathUtils.rotate(degree, new Point2D.Double(endPoint, tmpPoint.getY()), height);
          graphics.drawLine(cpStart, cpEnd, lineFormat, new LineFormat());
        }
      }
    } else if (axisPlacement == 1 || axisPlacement == 3) {
      for (int i = 0; i < majorPoints.size(); i++) {
        Point2D tmpPoint = majorPoints.get(i);
        graphics.drawLine(tmpPoint.getX(), startPoint, tmpPoint.getX(), endPoint, lineFormat,
            new LineFormat());
      }
    }
  }

  private void paintTicks3D(ChartGraphics<?> graphics, TickLabels tickLabels, byte majorTickType,
      ArrayList<Point2D> majorPoints, LineFormatRec lineFormat, _3DRec _3DRec, boolean isMinor) {
    AbstractNode plotArea =
        ((AxisGroup) (((Axis) tickLabels.parent).parent).parent).getPlotArea();
    // The 3D tick length is a fiftieth of the plot area's shorter side. For example, a 400 by 300
    // plot area gives 6, or 4.5 for minor ticks.
    double length = Math.min(plotArea.height, plotArea.width) / 50d;
    if (isMinor) {
      length *= (3d / 4d);
    }
    byte axisPlacement = ((Axis) tickLabels.parent).axisPlacement;

    boolean isFaceBottom = false;
    // Rotation-angle sections 11, 13, 15 and 17 set isFaceBottom. For placements 0 and 2, this
    // swaps which of tick types 1 and 2 starts on the negative side.
    switch (Section.minor((int) (double) _3DRec.rotationAngle)) {
      case 11:
      case 13:
      case 15:
      case 17:
        isFaceBottom = true;
        break;
    }

    double startPoint =
        ((majorTickType == 3
            || ((axisPlacement == 2 || axisPlacement == 0) && ((majorTickType == 2 && !isFaceBottom) || (majorTickType == 1 && isFaceBottom)))
            || (majorTickType == 1 && axisPlacement == 1)
            || (majorTickType == 1 && axisPlacement == 3) || (majorTickType == 1 && axisPlacement == 4))) ? -length / 2d
            : 0d;
    // crossing ticks use the full length, the others half of it
    double tickLength =
        (majorTickType == 3) ? length : length / 2d;

    // The direction is read from the first and last points, so at least one point is required.
    // When they differ more in y than in x, the ticks are drawn horizontally; otherwise they are
    // drawn vertically.
    Point2D tmpPoint1 = majorPoints.get(0);
    Point2D tmpPoint2 = majorPoints.get(majorPoints.size() - 1);

    if (Math.abs(tmpPoint1.getX() - tmpPoint2.getX()) < Math
        .abs(tmpPoint1.getY() - tmpPoint2.getY())) {
      for (int i = 0; i < majorPoints.size(); i++) {
        Point2D point = majorPoints.get(i);
        graphics.drawLine(point.getX() + startPoint, point.getY(), point.getX() + startPoint
            + tickLength, point.getY(), lineFormat, new LineFormat());
      }

    } else {
      for (int i = 0; i < majorPoints.size(); i++) {
        Point2D point = majorPoints.get(i);
        graphics.drawLine(point.getX(), point.getY() + startPoint, point.getX(), point.getY()
            + startPoint + tickLength, lineFormat, new LineFormat());
      }
    }
  }
}
