package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * Justify 정렬
 *
 */
public final class FormatTextAlignJustifyAction extends FormatTextAlignAction {
	
	/**
	 * Constructor
	 * @param editor Activity
	 * @param id TFAction id
	 */
	public FormatTextAlignJustifyAction(ShowEditorActivity editor, int id) {
		// Selection flag 8 maps to alignment 3 in selectionToData.
		super(editor, R.id.show_action_format_text_align_justify);
	}

	/**
	 * Justify 정렬을 선택하였을 때 적용할 문단 정렬값을 setting한다. <br>
	 * 실제 적용은 FormatTextAlignAction로 위임한다.
	 */
	@Override
	protected void showContent(Context context, Object targets) {
		// No dialog is shown; the justify flag is applied directly.
		onDecision(8);
	}
}
