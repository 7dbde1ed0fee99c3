/*
 * Bottom-aligns text vertically: doIt ignores the extras and runs the shared vertical-align
 * routine with the anchor code this class uses for bottom.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class FormatTextVerticalAlignBottomAction extends FormatTextVerticalAlignAction {

	public FormatTextVerticalAlignBottomAction(ShowEditorActivity activity, int actionID) {
		super(activity, R.id.show_action_format_text_vertical_align_bottom);
	}

	@Override
	protected final void doIt(final TFAction.Extras extras) {
		// bottom anchor
		super.doIt(2);
	}
}
