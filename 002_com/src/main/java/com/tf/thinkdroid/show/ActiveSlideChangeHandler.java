/*
 * Reacts to active-slide changes by posting a task through the show activity. Unless flow mode or
 * full screen is on, the task swaps the slide view from the old index to the new one, passing
 * along the event's transition and direction. The slide count display is updated in every case.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

final class ActiveSlideChangeHandler
    implements StateChangeListener<Integer>
{
    private final ShowActivity showActivity;

    ActiveSlideChangeHandler(ShowActivity showActivity)
    {
        this.showActivity = showActivity;
    }

    public final void stateChanged(final StateChangeEvent<Integer> e)
    {
        showActivity.post(new Runnable() {
            public final void run()
            {
                int activeSlide = e.getNewState();

                // Flow mode is read when the task runs, not when the event arrives.
                if(!showActivity.getFlowModeManager().mIsFlowMode)
                {
                    int activeSlideIndex = e.getOldState();
                    if (!showActivity.isFullScreenMode())
                    {
                        showActivity.changeActiveSlideView(activeSlideIndex, activeSlide, e.isTransition(), e.isHorizontalDirection());
                    }
                }

                showActivity.showSlideCount(activeSlide);
            }
        });
    }
}
