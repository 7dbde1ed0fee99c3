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

		Rectangle selRect = rootView.modelToView(selcur.getStory(), selcur.getStartOffset(), Position.Bias.Forward);
		int[] rootPos = new int[2];
		rootView.getLocationOnScreen(rootPos);
		// Scroll by 80% of the caret's screen x and half its screen y, e.g. caret at y 600 scrolls
		// by 300, leaving it partly down the view.
		activity.getContainerView().smoothScrollBy((int)((selRect.x + rootPos[0]) * 0.8F),
											(int)((selRect.y + rootPos[1]) * 0.5F));
		// Posted so the rendering mode is reset only after the scroll has been queued.
		activity.getHandler().post(new Runnable() {
								public void run() {
										rootView.setRendringMode(0);
								}
							});
	  }
	}
  }
}
