/*
 * Forwards every ListAdapter call, unchanged, to the adapter given at construction, so a subclass
 * can override only the calls it alters and inherit the rest. Data set observers are registered on
 * the wrapped adapter itself, so its change notifications reach the list directly.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter that passes every call to the adapter it wraps; subclasses change what they
 * need.
 */
class SimpleWrapperListAdapter implements ListAdapter {

	/**
	 * Every method dereferences it, so it must not be null. It is never replaced after
	 * construction.
	 */
	private final ListAdapter adapter;

	SimpleWrapperListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	/** @return the wrapped adapter */
	final ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		// Positions in the other methods are passed as they are, so they index the wrapped
		// adapter's items.
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
