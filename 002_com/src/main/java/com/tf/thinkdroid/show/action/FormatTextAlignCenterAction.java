package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * 가운데 정렬 
 *
 */
public final class FormatTextAlignCenterAction extends FormatTextAlignAction {

	/**
	 * Constructor
	 * 
	 * @param editor Activity
	 * @param id TFAction id
	 */
	public FormatTextAlignCenterAction(ShowEditorActivity editor, int id) {
		// Selection flag 2 maps to alignment 1 in selectionToData.
		super(editor, R.id.show_action_format_text_align_center);
	}

	/**
	 * 센터 정렬을 선택하였을 때 적용할 문단 정렬값을 setting한다. <br>
	 * 실제 적용은 FormatTextAlignAction로 위임한다.
	 */
	@Override
	protected void showContent(Context context, Object targets) {
		// No dialog is shown; the center flag is applied directly.
		onDecision(2);
	}
}
