package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * 문단 오른 쪽 정렬
 *
 */
public final class FormatTextAlignRightAction extends FormatTextAlignAction {
	
	public FormatTextAlignRightAction(ShowEditorActivity editor, int id) {
		// Selection flag 4 maps to alignment 2.
		super(editor, R.id.show_action_format_text_align_right);
	}

	/**
	 * 오른쪽 정렬을 선택하였을 때 적용할 문단 정렬값을 setting한다. <br>
	 *  실제 적용은 FormatTextAlignAction  위임한다.
	 */
	@Override
	protected void showContent(Context context, Object targets) {
		// No dialog is shown; the right flag is applied directly.
		onDecision(4);
	}
}
