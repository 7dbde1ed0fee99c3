/*
 * Sits between a list view and a wrapped DraggableItemListAdapter. While an item is being moved,
 * it reorders positions so the list shows the item already at its target slot, and that slot is
 * left invisible. srcPosition and dstPosition hold the drag, and both are -1 outside it. Each
 * change to them fires the adapter's own DataSetObservable, whose observers are also registered
 * with the wrapped adapter, so attached views refresh.
 */
package com.tf.thinkdroid.common.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter and shows its items rearranged while an item is being moved.
 */
final class ArrangeableListAdapter extends SimpleWrapperListAdapter {
	private DataSetObservable observable;
	private int srcPosition;
	private int dstPosition;

	ArrangeableListAdapter(ListAdapter adapter) {
		super((adapter instanceof DraggableItemListAdapter) ? adapter
				: new DraggableItemListAdapter(adapter));

		observable = new DataSetObservable();
		// -1 means no arrangement is in progress, since isArrangementMode tests srcPosition >= 0.
		srcPosition = -1;
		dstPosition = -1;
	}

	final /* package */int getSourcePosition() {
		return srcPosition;
	}

	final /* package */int getDestinationPosition() {
		return dstPosition;
	}

	private boolean isArrangementMode() {
		return (srcPosition >= 0);
	}

	/**
	 * Starting is ignored while already arranging, and a negative position leaves the mode off.
	 * Turning off resets both positions and notifies only if an arrangement was active.
	 */
	final /* package */void setArrangementMode(boolean on, int position) {
		if (on) {
			if (!isArrangementMode()) {
				if (position != srcPosition) {
					srcPosition = position;
					dstPosition = position;

					observable.notifyChanged();
				}
			}
		} else {
			if (isArrangementMode()) {
				srcPosition = -1;
				dstPosition = -1;

				observable.notifyChanged();
			}
		}
	}

	/**
	 * Ignored outside the mode. It notifies only when the target really changes, so hovering over
	 * one row does not refresh repeatedly.
	 */
	final /* package */void setArrangementDestinationPosition(int position) {
		if (isArrangementMode()) {
			if (position != dstPosition) {
				dstPosition = position;

				observable.notifyChanged();
			}
		}
	}

	@Override
	public final Object getItem(int position) {
		return super.getItem((isArrangementMode()) ? getDraftPosition(position)
				: position);
	}

	@Override
	public final long getItemId(int position) {
		return super.getItemId((isArrangementMode()) ? getDraftPosition(position)
				: position);
	}

	@Override
	public final int getItemViewType(int position) {
		return super.getItemViewType((isArrangementMode()) ? getDraftPosition(position)
				: position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (isArrangementMode()) {
			v = super.getView(getDraftPosition(position), convertView, parent);

			// The target slot keeps its space but is hidden, marking where the moved item will
			// land.
			v.setVisibility((position != dstPosition) ? View.VISIBLE
					: View.INVISIBLE);
		} else {
			v = super.getView(position, convertView, parent);
			// Resets visibility because a recycled convertView may still be invisible from an
			// earlier arrangement.
			v.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Maps a shown position to the wrapped adapter's position. With src 2 and dst 5, rows 2 to 4
	 * read items 3 to 5 and row 5 reads item 2. With src 4 and dst 1, row 1 reads item 4 and rows
	 * 2 to 4 read items 1 to 3. Positions outside the range pass through unchanged.
	 */
	private int getDraftPosition(int position) {
		int p = position;

		int src = srcPosition;
		int dst = dstPosition;
		if (dst != src) {
			if (dst < src) {
				if ((p >= dst) && (p <= src)) {
					if (p == dst) {
						p = src;
					} else {
						p--;
					}
				}
			} else {
				if ((p >= src) && (p <= dst)) {
					if (p == dst) {
						p = src;
					} else {
						p++;
					}
				}
			}
		}

		return p;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// Registering with both sources lets changes in the wrapped data and changes in the
		// arrangement reach the same observer.
		observable.registerObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		try {
			super.unregisterDataSetObserver(observer);

			observable.unregisterObserver(observer);
		} catch (IllegalStateException e) {
			// If the unregistered data set observer is unregistered again,
			// IllegalStateException will be occurred.
		}
	}
}
