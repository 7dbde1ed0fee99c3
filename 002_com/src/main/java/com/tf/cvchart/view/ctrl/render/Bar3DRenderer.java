/*
 * Fills each 3D bar's vertex array with two flat quads, a bottom one written from
 * BOTTOM_VERTEX_INDEX and a top one from TOP_VERTEX_INDEX. Column bars place the quads at baseline
 * and value heights in y, while horizontal bars place them at baseline and value positions in x.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;

/**
 * Bar3D차트의 데이타를 렌더링해 주는 renderer. 막대의 밑판과 윗판 버텍스를 계산한다.
 */
public final class Bar3DRenderer extends Chart3DRenderer {
  public Bar3DRenderer(GroupOfElements elements) {
    super(elements);
  }

  @Override
  protected final void calcVShapePoints(int sIdx, int cIdx) {
    calcVShapePoints(sIdx, cIdx, Chart3DRenderer.BOTTOM_VERTEX_INDEX); // 밑판
    calcVShapePoints(sIdx, cIdx, Chart3DRenderer.TOP_VERTEX_INDEX); // 윗판
  }

  @Override
  protected final void calcHShapePoints(int sIdx, int cIdx) {
    calcHShapePoints(sIdx, cIdx, Chart3DRenderer.BOTTOM_VERTEX_INDEX); // 밑판
    calcHShapePoints(sIdx, cIdx, Chart3DRenderer.TOP_VERTEX_INDEX); // 윗판
  }

  /**
   * Both quads share x, z, width and depth and differ only in y. Corners go round the rectangle,
   * so x=2, width 0.5, z=1, depth 0.3 gives (2,1), (2.5,1), (2.5,1.3), (2,1.3) in x–z, written to
   * four consecutive indexes.
   */
  private void calcVShapePoints(int sIdx, int cIdx, int stPoint) {
    double dX = getLogicalPoint3D(sIdx, cIdx).x;
    double dY = stPoint == Chart3DRenderer.BOTTOM_VERTEX_INDEX ? getLogicalCategoryBaseLine().y : getLogicalPoint3D(
        sIdx, cIdx).y;
    double dZ = getLogicalPoint3D(sIdx, cIdx).z;
    double dW = getElementLogicalWidth();
    double dH = getElementLogicalDepth();

    VertexArray vertexArr = m_vertexArray[sIdx][cIdx];

    vertexArr.setVertex(stPoint++, dX, dY, dZ);
    vertexArr.setVertex(stPoint++, dX + dW, dY, dZ);
    vertexArr.setVertex(stPoint++, dX + dW, dY, dZ + dH);
    vertexArr.setVertex(stPoint++, dX, dY, dZ + dH);
  }

  /**
   * The level is x, baseline x or value x, and the width runs along y, so each quad lies in the
   * y–z plane.
   */
  private void calcHShapePoints(int sIdx, int cIdx, int stPoint) {
    double dX = stPoint == Chart3DRenderer.BOTTOM_VERTEX_INDEX ? getLogicalCategoryBaseLine().x : getLogicalPoint3D(
        sIdx, cIdx).x;
    double dY = getLogicalPoint3D(sIdx, cIdx).y;
    double dZ = getLogicalPoint3D(sIdx, cIdx).z;
    double dW = getElementLogicalWidth();
    double dH = getElementLogicalDepth();

    VertexArray vertexArr = m_vertexArray[sIdx][cIdx];

    vertexArr.setVertex(stPoint++, dX, dY, dZ);
    vertexArr.setVertex(stPoint++, dX, dY + dW, dZ);
    vertexArr.setVertex(stPoint++, dX, dY + dW, dZ + dH);
    vertexArr.setVertex(stPoint++, dX, dY, dZ + dH);
  }
}
