/*
 * On each non-fling change of the first visible index, it selects that index in the flow view and
 * wakes its refresher. The first forward move past index 2 also calls setUseSnapshot(false) on the
 * provider; the update flag limits this to once per listener.
 */
package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.widget.interfaces.OnVisibleIndexChangeListener;

final class FlowSlideViewVisibleIndexChangeListener implements OnVisibleIndexChangeListener {

	private ShowActivity activity;
	private boolean update = true;
	
	FlowSlideViewVisibleIndexChangeListener(ShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFirstVisibleIndexChange(int oldFirstVisibleIndex, int newFirstVisibleIndex, boolean isFling) {		
		// E.g. moving from 2 to 3 triggers it, but moving from 1 to 2 or any fling does not.
		if (update && !isFling && oldFirstVisibleIndex < newFirstVisibleIndex && 2 < newFirstVisibleIndex) {
			FlowSlideView flowView =(FlowSlideView) activity.findViewById(R.id.show_ui_flow); 
			if (null != flowView) {		
				FlowSlideViewProvider provider = flowView.getViewProvider();
				provider.setUseSnapshot(false);
				update = false;
			}
		}
		
		if (!isFling) {
			FlowSlideView flowView =(FlowSlideView) activity.findViewById(R.id.show_ui_flow); 
			if (null != flowView) {		
				flowView.setSelectedIndex(newFirstVisibleIndex);
				flowView.wakeUpViewRefresher();
			}
		}		
	}

}
