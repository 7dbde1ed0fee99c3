/*
 * Paints a group of chart elements in two passes: first the shadow of each child element that has
 * one, inside a clip rectangle sized from the group's clip bounds, then the elements themselves
 * through the inherited composite painting. The clip is saved before the shadow pass and restored
 * after it, so the later element painting is not cut by it.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Element;
import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * This class is the view for the GroupOfElements.
 */
public final class GroupOfElementsView extends CompositeView {

  public GroupOfElementsView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paint(ChartGraphics<?> graphics) {
    GroupOfElements groupManager = (GroupOfElements) controller;
    int elementCount = groupManager.getChildCount();

    graphics.saveClip();

    ChartFormatDoc chartFormatDoc = (ChartFormatDoc) groupManager.parent.model;
    // Pie and doughnut charts use a clip area shifted by 3 for the shadows
    if (chartFormatDoc.isPieGroup() || chartFormatDoc.isDoughnutChart()) {
      // For example, a 100 by 80 clip area becomes a rectangle starting at (3, 3) and sized 103 by
      // 83.
      graphics.clipRect(3, 3,
          groupManager.clipRect.width + 3, groupManager.clipRect.height
              + 3);
    } else {
      graphics.clipRect(0, 0, groupManager.clipRect.width, groupManager.clipRect.height);
    }

    for (int index = 0; index < elementCount; index++) {
      Element child = (Element) groupManager.getChild(index);
      if (child.hasShadow()) {
        child.fillShadow(graphics);
      }
    }
    graphics.restoreClip();
    super.paint(graphics);
  }

}
