/*
 * Scrolls the document container to the very bottom of its content and then calls restartTimeOut
 * on the activity. The second constructor argument is ignored.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * 문서 화면을 문서의 가장 끝으로 스크롤하는 Action
 *
 */
public final class GotoEnd extends WriteAction {

	public GotoEnd(WriteActivity wordWriter, int write_goto_end) {
		super(wordWriter, R.id.write_action_goto_end);
	}

	/** {@inheritDoc} */
	protected final void doIt(TFAction.Extras extras) {
		getActivity().getContainerView().fullScroll(View.FOCUS_DOWN);
		getActivity().restartTimeOut();
	}
}
