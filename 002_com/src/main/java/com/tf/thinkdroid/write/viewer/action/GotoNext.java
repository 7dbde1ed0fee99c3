/*
 * Scrolls the document container down by one page, the height of its visible area, and then calls
 * restartTimeOut on the activity.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * 문서 화면을 다음 페이지로 스크롤하는 Action
 *
 */
public final class GotoNext extends WriteAction {

    //============================================================================
    //
    // contructor
    //
    //============================================================================
    /**
     * 생성자
     *
     * @param wordWriter 부모 액티비티
     * @param write_goto_next No use
     */
    public GotoNext(WriteActivity wordWriter, int write_goto_next) {
            // The passed id is ignored; the action is always write_action_goto_next.
            super(wordWriter, R.id.write_action_goto_next);
    }

    //============================================================================
    //
    // action
    //
    //============================================================================
    /** {@inheritDoc} */
    protected final void doIt(TFAction.Extras extras) {
        // pageScroll moves by one screen only. GotoEnd uses fullScroll to reach the bottom
        // instead.
        getActivity().getContainerView().pageScroll(View.FOCUS_DOWN);
        getActivity().restartTimeOut();
    }
}
