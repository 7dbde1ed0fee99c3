/*
 * Reacts to a selected slide index by telling the core to go to that slide, then repositioning and
 * redrawing the slides view; negative indices are ignored.
 */
package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.common.widget.interfaces.OnSelectionChangeListener;

public final class FlowSlideViewSelectionChangeListener implements OnSelectionChangeListener {

	private ShowActivity activity;

	public FlowSlideViewSelectionChangeListener(ShowActivity activitiy) {
		this.activity = activitiy;
	}

	@Override
	public final void onSelectionChange(int selectedIndex) {
		if (0 <= selectedIndex) {
			Show shwocore = activity.getCore(); 
			if (null != shwocore) {
				shwocore.gotoSlide(selectedIndex);
			}
			DrawableSlidesView dsdv = (DrawableSlidesView) activity.findViewById(R.id.show_ui_slidesview);
			if (null != dsdv) {
				dsdv.setPositioning();
				dsdv.invalidate();
			}
		}
	}
}
