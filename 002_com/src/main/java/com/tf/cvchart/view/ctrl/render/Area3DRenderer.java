package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

/**
 * Area3D 차트의 데이타를 렌더링해 주는 renderer
 */
public final class Area3DRenderer extends Chart3DRenderer {

  public Area3DRenderer(GroupOfElements elements) {
    super(elements);
  }

  /**
   * VertexArray 를 생성한다.
   * 
   * @param seriesIdx
   * @param categoryIdx
   * @param pointCount
   */
  private void initVertexArray(int seriesIdx, int categoryIdx, int pointCount) {
    m_vertexArray[seriesIdx][categoryIdx] = new VertexArray(pointCount);
  }

  @Override
  protected final void createElements() {
    CreateShape.getDefaultAreaElements(this);
  }

  /**
   * 각 데이타의 VertexArray 를 할당하고 앞면과 뒷면의 버텍스 좌표를 계산한다.
   * 
   */
  @Override
  public final void calcWorldTransform() {

    // A series is skipped when its data is null or there are fewer than two categories, leaving
    // its m_vertexArray entries as they were.
    for (int sIdx = 0; sIdx < getSeriesCount(); sIdx++) {
      boolean isZero = getRenderData().isNullSeriesData(sIdx);
      if (isZero || getCategoryCount() < 2) continue;

      for (int cIdx = 0; cIdx < getCategoryCount(); cIdx++) {
        // Vertex slots 0 and 1 belong to the left crossing points only when the left neighbour is
        // not continuous; otherwise the center points start at 0.
        int startCIdx = 0;

        // 좌우 카테고리와의 연속 여부 확인.
        boolean isPrevCtgryL = isContinuous(sIdx, cIdx, cIdx - 1);
        boolean isNextCtgryR = isContinuous(sIdx, cIdx, cIdx + 1);

        // 좌우 데이타와의 연속상태에 따라 버텍스 스트링 할당
        if (cIdx == 0) {
          // Vertex counts are 4 for the center points, plus 4 for each side that crosses the base
          // line: 4, 8 or 12 in all.
          if (isNextCtgryR == false) {
            initVertexArray(sIdx, cIdx, 8); // 다음 데이타와 연속 안되니까
                                            // 닫혀버린다.
          } else {
            initVertexArray(sIdx, cIdx, 4); // 정면의 기본 4꼭지점만 할당
          }
        } else if (cIdx == getCategoryCount() - 1) {
          if (isPrevCtgryL == false) {
            initVertexArray(sIdx, cIdx, 8); // 이전 데이타와 연속 안되니까 막는다.

          } else {
            initVertexArray(sIdx, cIdx, 4); // 정면의 기본 4꼭지점만 할당
          }
        } else {
          if (isPrevCtgryL == false && isNextCtgryR == false) {
            initVertexArray(sIdx, cIdx, 12); // 이전, 다음 다 막힌다.
          } else if (isPrevCtgryL == true && isNextCtgryR == true) {
            initVertexArray(sIdx, cIdx, 4);// 정면의 기본 4꼭지점만 할당

          } else {
            initVertexArray(sIdx, cIdx, 8);
          }
        }

        // 할당된 스트링에 버텍스값을 담는다.

        // 앞CV 간격이 있을때 -- cIdx==0 일때 이전포인트와의 연속여부 체크를 안하니까.
        if (isPrevCtgryL == false) {
          // isContinuous returns true for index -1, so cIdx 0 never reaches this branch.
          calcShapeNearPoints(sIdx, cIdx, cIdx - 1, 0);
          m_vertexArray[sIdx][cIdx].m_isPrevContinuous = false;
          startCIdx = 2;
        }

        // 중심 포인트
        Vertex centerPoint = getLogicalPoint3D(sIdx, cIdx);

        double dX = centerPoint.x;
        double dY = getLogicalCategoryBaseLine().y;
        double dZ = centerPoint.z;
        double dDepth = getElementLogicalDepth();

        VertexArray vertexArr = m_vertexArray[sIdx][cIdx];
        // The first half of the array holds front-face vertices and the second half holds the same
        // points pushed back by the depth. With 8 vertices, front slot 2 pairs with back slot 6.
        int reverseStartIdx = vertexArr.getVertexCount() / 2;

        // 앞면의 바닥점과 값 위치, 뒷면에는 같은 두 점을 깊이만큼 민 점
        vertexArr.setVertex(startCIdx, dX, dY, dZ);
        vertexArr.setVertex(startCIdx + 1, dX, centerPoint.y, dZ);
        vertexArr.setVertex(startCIdx + reverseStartIdx, dX, dY, dZ + dDepth);
        vertexArr.setVertex(startCIdx + reverseStartIdx + 1, dX, centerPoint.y, dZ + dDepth);
        // The right crossing points, if any, follow directly after the two center points.
        startCIdx += 2;

        if (isNextCtgryR == false) {
          // startCIdx is 2 or 4 here, depending on whether left crossing points were written
          // first.
          calcShapeNearPoints(sIdx, cIdx, cIdx + 1, startCIdx);
          m_vertexArray[sIdx][cIdx].m_isNextContinuous = false;
        }

        calcPositiveValue(sIdx, cIdx);

      } // for cIdx

    }// for sidx
  }

  /**
   * 두 카테고리 값이 기준선을 가로지르는 지점에 기준선 위의 버텍스를 앞면과 뒷면에 두 개씩 지정한다.
   * 
   */

  private void calcShapeNearPoints(int sIdx, int originC, int targetC, int startCIdx) {

    Vertex centerPoint = getLogicalPoint3D(sIdx, originC);

    double dX = centerPoint.x;
    double dY = getLogicalCategoryBaseLine().y;
    double dZ = centerPoint.z;
    double dDepth = getElementLogicalDepth();

    // The offset points toward the target category; a reversed plot order on axis 0 flips which x
    // direction that is.
    if (originC > targetC ^ getGroupView().getAxis((byte) 0).isReversePlotOrder())
      dX -= getCrossZeroXOffset(sIdx, originC, targetC);
    else
      dX += getCrossZeroXOffset(sIdx, originC, targetC);

    VertexArray vertexArr = m_vertexArray[sIdx][originC];
    int reverseStartIdx = vertexArr.getVertexCount() / 2;

    // Both slots of each face take the same base-line point, so the crossing is a zero-height
    // edge.
    vertexArr.setVertex(startCIdx, dX, dY, dZ);
    vertexArr.setVertex(startCIdx + 1, dX, dY, dZ);
    vertexArr.setVertex(startCIdx + reverseStartIdx, dX, dY, dZ + dDepth);
    vertexArr.setVertex(startCIdx + reverseStartIdx + 1, dX, dY, dZ + dDepth);

  }

  /**
   * 보정치를 얻는 함수(+, - 연속시 x가 중심선이어서 알아내기가 어려움)
   * 
   * @param sIdx
   * @param curCIdx
   * @param nextCIdx
   * @return 기준선과 만나는 지점까지의 x 거리
   */
  private double getCrossZeroXOffset(int sIdx, int curCIdx, int nextCIdx) {
    double curVal = Math.abs(getRenderData().getValueExceptionZero(sIdx, curCIdx, false));
    double nextVal = Math.abs(getRenderData().getValueExceptionZero(sIdx, nextCIdx, false));
    // The share of width is proportional to the current value's size. With 3 and -1, the offset is
    // 3/(3+1)=0.75 of the element width. If both values are 0, this divides 0 by 0 and gives NaN.
    double offsetVal = curVal / (curVal + nextVal);

    return offsetVal * getElementLogicalWidth();
  }

  /**
   * 좌우 데이타의 접합상태와 여부를 결정하는 함수.
   * 
   * @param sIdx
   * @param curCIdx
   * @param nextCIdx
   * @return 두 값이 기준선의 같은 쪽에 있거나 nextCIdx 가 범위 밖이면 true
   */
  private boolean isContinuous(int sIdx, int curCIdx, int nextCIdx) {
    boolean isContinuous = true;

    // A neighbour index outside 0..categoryCount-1 counts as continuous, so the edge categories
    // are closed only toward an existing neighbour.
    if ((nextCIdx >= 0) && (nextCIdx <= (getCategoryCount() - 1))) {

      double curVal = getLogicalPoint3D(sIdx, curCIdx).y;
      double nextVal = getLogicalPoint3D(sIdx, nextCIdx).y;

      double baseY = getLogicalCategoryBaseLine().y;

      // A value exactly on the base line is on the same side as anything, so it never splits the
      // shape.
      if ((curVal >= baseY && nextVal >= baseY) || (curVal <= baseY && nextVal <= baseY)) { // 기준선 같은 쪽: 연속
        isContinuous = true;
      } else { // 기준선 반대쪽: 연속하지 않음
        isContinuous = false;
      }
    }

    return isContinuous;
  }

}
