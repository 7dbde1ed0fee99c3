package com.tf.thinkdroid.common.widget;

import android.widget.ListAdapter;

/**
 * Wraps a list adapter whose items can be dragged to a new place. The items are passed through
 * unchanged; {@link ArrangeableListAdapter} shows them rearranged while one is dragged.
 */
final class DraggableItemListAdapter extends SimpleWrapperListAdapter {

	DraggableItemListAdapter(ListAdapter adapter) {
		super(adapter);
	}
}
