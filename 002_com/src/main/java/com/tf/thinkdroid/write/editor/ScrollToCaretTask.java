/*
 * Scrolls the container view just enough to show the caret at the start of the current selection,
 * then posts a reset of the root view's rendering mode to 0. The caret rectangle from modelToView
 * is moved into container coordinates by adding the root view's screen position and subtracting
 * the container's.
 */
package com.tf.thinkdroid.write.editor;

import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;

import java.awt.Rectangle;

final class ScrollToCaretTask implements Runnable {

  final WriteEditorActivity activity;

  ScrollToCaretTask(WriteEditorActivity activity) {
	this.activity = activity;
  }

  public final void run() {
	final AndroidEditorRootView rootView = activity.getRootView();
	if (rootView != null) {

	  // smart scroll.
	  // view to model to view and set to smooth scroll view
	  final AndroidDocument doc = activity.getDocument();
	  if (doc != null) {
		final Selection selection = doc.getSelection();
		final Range selcur = selection.current();

		// Uses the selection start with forward bias, so a range selection shows its start.
		Rectangle selRect = rootView.modelToView(selcur.getStory(), selcur.getStartOffset(), Position.Bias.Forward);
		int[] rootPos = new int[2];
		rootView.getLocationOnScreen(rootPos);
		int[] containerPos = new int[2];
		activity.getContainerView().getLocationOnScreen(containerPos);
		// Scroll only as far as needed to bring the caret inside the visible area of the container.
		int dx = scrollDelta(selRect.x + rootPos[0] - containerPos[0], selRect.width,
				activity.getContainerView().getWidth());
		int dy = scrollDelta(selRect.y + rootPos[1] - containerPos[1], selRect.height,
				activity.getContainerView().getHeight());
		activity.getContainerView().smoothScrollBy(dx, dy);
		// Posted so the rendering mode is reset only after this task has returned.
		activity.getHandler().post(new Runnable() {
								public void run() {
										rootView.setRendringMode(0);
								}
							});
	  }
	}
  }

  /**
   * Gives the scroll on one axis. A negative pos scrolls back by pos, e.g. -5 gives -5. An end
   * past extent scrolls by the overflow, e.g. pos 90, size 20, extent 100 gives 10. The min keeps
   * the leading edge visible when size exceeds extent, e.g. pos 0, size 150 gives 0.
   */
  private static int scrollDelta(int pos, int size, int extent) {
	if (pos < 0) {
	  return pos;
	}
	if (pos + size > extent) {
	  return Math.min(pos, pos + size - extent);
	}
	return 0;
  }
}
