/*
 * Builds one closed filled outline per non-null series for a 2D area chart and adds each as a
 * plane shape element to the group. Each outline starts at a fixed left point and runs through the
 * series' physical points. It then either drops to the category baseline or, when stacked, walks
 * back along the previous drawn series so the band sits on top of it. The start y and the previous
 * path carry over from one series to the next.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ElementPlaneShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Area 차트의 데이타를 렌더링해 주는 renderer
 */
public class AreaRenderer extends Renderer {

  public AreaRenderer(GroupOfElements elements) {
    super(elements);
  }

  /**
   * 시리즈마다 영역 경로를 만들어 ElementPlaneShape 으로 추가한다.
   * 
   */
  @Override
  public final void makeElements() {
    CoordinatesSystem coordSystem = getCoordinatesSystem();
    RenderData renderData = getRenderView().renderData;

    int sCount = getSeriesCount();

    Point2D orig = getPhysicalCategoryBaseLine();
    // Physical point of logical position 1.0 on the category axis; every series outline starts at
    // its x.
    Point2D near = coordSystem.convertPhysicalPoint(coordSystem.getLogicalPosition(1.0, 0.0, 0.0, true, false));
    double nearX = near.getX();
    // Starts at the baseline; in stacked mode it is moved to the first point's y, so the next
    // series starts where this one began.
    double curY = orig.getY();

    boolean isStacked = getRenderView().isStacked();
    Point2D physicalPoint = null;
    GeneralPath prevPath = null;

    for (int sIdx = 0; sIdx < sCount; sIdx++) {
      if (renderData.isNullSeriesData(sIdx) == false) {

        GeneralPath path = new GeneralPath();
        path.moveTo((float) nearX, (float) curY);

        for (int cIdx = 0; cIdx < renderData.getCategoryCountAt(sIdx); cIdx++) {
          PlotPoint logicalPoint = getLogicalPoint(sIdx, cIdx);
          // Skipped categories add no vertex, so the outline joins their neighbours directly.
          if (logicalPoint == null) continue;

          physicalPoint = coordSystem.convertPhysicalPoint(logicalPoint);
          path.lineTo((float) physicalPoint.getX(), (float) physicalPoint.getY());

          if (isStacked && cIdx == 0) {
            curY = physicalPoint.getY();
          } // if
        } // for cCount

        // 스택형일 경우 이전 시리즈 경로의 점들을 거꾸로 이어 바닥면을 만든다.
        if (isStacked && prevPath != null) {
          // prevPath is the path of the last series that was added; null series are skipped.
          GeneralPath genPath = prevPath;
          int cCount = renderData.getCategoryCountAt(sIdx);
          Point2D.Float[] points = new Point2D.Float[cCount];

          PathIterator pIter = genPath.getPathIterator(null);

          float[] pCoords = new float[6];
          int idx = 0;

          // Reading stops after cCount LINETO segments, so only the previous path's own data
          // points are taken and not the reversed points it borrowed. The MOVETO and CLOSE
          // segments fall to the default branch.
          while (idx < cCount && pIter.isDone() == false) {
            switch (pIter.currentSegment(pCoords)) {
              case PathIterator.SEG_LINETO:
                points[idx++] = new Point2D.Float(pCoords[0], pCoords[1]);
                break;
              default:
                break;
            }
            pIter.next();
          }

          // Going backwards keeps the outline in order: with this series at A,B,C and the previous
          // one at P,Q,R, the outline runs A,B,C,R,Q,P.
          for (int i = points.length - 1; i >= 0; --i) {
            path.lineTo((float) points[i].getX(), (float) points[i].getY());
          }
          path.closePath();

        } else { // 스택이 아닐때
          // Uses the x of the last converted point and the baseline y; closePath then returns to
          // the start point.
          path.lineTo((float) physicalPoint.getX(), (float) orig.getY()); // 아래로 내려가기.
          path.closePath();
        }// if

        ElementPlaneShape eShape = new ElementPlaneShape(getRenderView().getElementStyle(sIdx, -1), getElements());
        eShape.setAll(sIdx, -1, path);
        getElements().add(eShape);
        // Only updated for non-null series, so stacking skips a null series and uses the last one
        // drawn.
        prevPath = path;
      } // if null소거. end
    } // for
  } // makeElements
}
