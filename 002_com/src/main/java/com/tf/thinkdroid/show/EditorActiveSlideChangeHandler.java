/*
 * Handles active-slide changes in the editor through a posted task. Outside full screen, flow mode
 * only refreshes the toolbar. Otherwise the slide view switches from the old index to the new one
 * and editability is recomputed. The new slide is then registered for text undo, and the slides
 * view is repositioned and redrawn. The slide count is updated unless an exception ends the task
 * early.
 */
package com.tf.thinkdroid.show;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

final class EditorActiveSlideChangeHandler
    implements StateChangeListener<Integer>
{
    private final ShowEditorActivity activity;

    EditorActiveSlideChangeHandler(ShowEditorActivity activity)
    {
        this.activity = activity;
    }

    public final void stateChanged(final StateChangeEvent<Integer> e)
    {
        activity.post(new Runnable() {
            public final void run()
            {
                try
                {
                    int newSlide = e.getNewState();
                    int oldSlide = e.getOldState();

                    if (!activity.isFullScreenMode())
                    {
                        // Unlike the shape handler, this handler reads flow mode inside the task
                        // when it runs.
                        if(activity.getFlowModeManager().mIsFlowMode)
                        {
                            activity.modeHandler.updateToolbarState();
                        }
                        else
                        {
                            activity.changeActiveSlideView(oldSlide, newSlide, e.isTransition(), e.isHorizontalDirection());
                            activity.updateEditability();
                            AsyncShowDoc doc = activity.core.getDocumentController().getAsyncShowDoc();
                            Slide activeSlide = doc.getSlide(newSlide);
                            // A slide index with no slide in the document skips undo registration
                            // instead of failing.
                            if (activeSlide != null) {
                                activity.getUndoSupport().addTextUndoableListener(activeSlide);
                            }
                            DrawableSlidesView slidesView = (DrawableSlidesView) activity.findViewById(R.id.show_ui_slidesview);
                            slidesView.setPositioning();
                            slidesView.invalidate();
                        }
                    }
                    activity.showSlideCount(newSlide);
                }
                catch (Exception ex)
                {
                    // Any exception, including a failed cast or lookup of the slides view, is
                    // printed and swallowed, which also skips the slide count update.
                    ex.printStackTrace();
                }
            }
        });
    }
}
