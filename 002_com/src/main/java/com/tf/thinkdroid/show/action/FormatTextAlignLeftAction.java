package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * 문단 왼쪽 정렬
 *
 */
public final class FormatTextAlignLeftAction extends FormatTextAlignAction {

	public FormatTextAlignLeftAction(ShowEditorActivity editor, int id) {
		// Selection flag 1 falls through to alignment 0.
		super(editor, R.id.show_action_format_text_align_left);
	}

	/**
	 * 왼쪽 정렬을 선택하였을 때 적용할 문단 정렬값을 setting한다. <br>
	 *  실제 적용은 FormatTextAlignAction 위임한다.
	 */
	@Override
	protected void showContent(Context context, Object targets) {
		// No dialog is shown; the left flag is applied directly.
		onDecision(1);
	}
}
