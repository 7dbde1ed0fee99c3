/*
 * Scrolls the document container to the very top of its content, then calls restartTimeOut on the
 * activity.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * 문서 화면을 문서의 가장 처음으로 스크롤하는 Action
 *
 */
public final class GotoBegin extends WriteAction {

    //============================================================================
    //
    // contructor
    //
    //============================================================================
    /**
     * 생성자
     *
     * @param wordWriter 부모 액티비티
     * @param write_goto_begin No use
     */
    public GotoBegin(WriteActivity wordWriter, int write_goto_begin) {
        // The second argument is ignored; the id is always write_action_goto_begin.
        super(wordWriter, R.id.write_action_goto_begin);
    }

    //============================================================================
    //
    // action
    //
    //============================================================================
    /** {@inheritDoc} */
    protected final void doIt(TFAction.Extras extras) {
        // fullScroll with FOCUS_UP jumps straight to the top of the scroll view's content instead
        // of moving by one page.
        getActivity().getContainerView().fullScroll(View.FOCUS_UP);
        getActivity().restartTimeOut();
    }
}
