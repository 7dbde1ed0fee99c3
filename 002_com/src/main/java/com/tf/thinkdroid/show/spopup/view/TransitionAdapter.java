/*
 * Supplies one image cell per TransitionType to a TransitionChooserView grid, each cell sized in
 * dips and highlighted when its transition id matches the chooser's selected id. getItem and
 * getItemId return null and 0 for every position, so callers identify a cell by the transition id
 * stored on its TransitionItemView, as TransitionChooser's click listener does.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tf.thinkdroid.common.util.AndroidUtils;

import java.util.ArrayList;

/**
 * Adapter for TransitionChooser View.
 * 
 */
final class TransitionAdapter extends BaseAdapter {

	/** Transition types */
	private ArrayList<TransitionType> types;

	/** TransitionChooserView */
	private TransitionChooserView chooserView;

	/**
	 * Constructor for TransitionAdapter.
	 * 
	 * @param types
	 * @param chooserView
	 */
	public TransitionAdapter(ArrayList<TransitionType> types, TransitionChooserView chooserView) {
		// The list is stored as given, so getCount and getView reflect any later changes made to
		// it.
		this.types = types;
		this.chooserView = chooserView;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return types.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, so convertView must be a TransitionItemView from this
		// adapter.
		TransitionItemView itemView = (TransitionItemView) convertView;
		Context context = parent.getContext();
		if (itemView == null) {
			itemView = new TransitionItemView(context);
		}
		
		// Cell size and padding are converted from dips on every call, so cells keep the same dip
		// size at any screen density.
		int width = AndroidUtils.dipToPixel(context, 80);
	    int height = AndroidUtils.dipToPixel(context, 70);
	    int imagePadding = AndroidUtils.dipToPixel(context, 5);
		
		// Image and transition id are set on every call, replacing whatever a recycled view showed
		// for its earlier position.
		itemView.setImageResource(types.get(position).resourceId);
		itemView.setTransitionId(types.get(position).transitionId);
		itemView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
		itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		itemView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		
		// The highlight colour is applied only when the cell's id equals
		// chooserView.getSelectedTransitionId(); no background is set otherwise.
		if (itemView.getTransitionId() == chooserView.getSelectedTransitionId()) {
			itemView.setBackgroundColor(TransitionChooserView.COLOR_SELECTED_TRANSITION_BG);
		}
		
		return itemView;
	}
}
