/*
 * Supplies the 24 transition-effect thumbnails to a TransitionGridView, building one ImageView per
 * cell. Cell height comes from the dialog width and the grid's column count, and padding depends
 * on the dialog's orientation. The cell whose position equals the grid's current transition id
 * gets the selected background color; every other cell gets the dialog background.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Dip;

final class TransitionGridViewAdapter extends BaseAdapter {
	private TransitionGridView gridView;
	private final int LEFT_RIGHT = (int) Dip.px2dip(15);
	private final int LANDSCAPE_TOP_BOTTOM = (int) Dip.px2dip(4);
	private final int PORTRAIT_TOP_BOTTOM = (int) Dip.px2dip(3);
	/**
	 * Indexed by adapter position, so position n shows the picture for transition id n.
	 */
	private int[] transitionImage = new int[] {
		R.drawable.show_transition_effect_01, R.drawable.show_transition_effect_02, R.drawable.show_transition_effect_03, 
		R.drawable.show_transition_effect_04, R.drawable.show_transition_effect_05, R.drawable.show_transition_effect_06, 
		R.drawable.show_transition_effect_07, R.drawable.show_transition_effect_08, R.drawable.show_transition_effect_09, 
		R.drawable.show_transition_effect_10, R.drawable.show_transition_effect_11, R.drawable.show_transition_effect_12, 
		R.drawable.show_transition_effect_13, R.drawable.show_transition_effect_14, R.drawable.show_transition_effect_15, 
		R.drawable.show_transition_effect_16, R.drawable.show_transition_effect_17, R.drawable.show_transition_effect_18, 
		R.drawable.show_transition_effect_19, R.drawable.show_transition_effect_20, R.drawable.show_transition_effect_21, 
		R.drawable.show_transition_effect_22, R.drawable.show_transition_effect_23, R.drawable.show_transition_effect_24
	};

	public TransitionGridViewAdapter(TransitionGridView gridView) {
		this.gridView = gridView;
	}

	public final int getCount() {
		// Hard-coded to match the 24 entries of transitionImage; getView indexes that array by
		// position, so a count above its length would throw ArrayIndexOutOfBoundsException.
		return 24;
	}
	
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;

		// Padding is set only when a new view is made; the image is set below for new and recycled
		// views alike, as a recycled convertView may have been built for another position.
		if(iv == null) {
			final Context c = parent.getContext();
			iv = new ImageView(c) {
				
				@Override
				protected final void onDraw(Canvas canvas) {
					try {
						// Any Throwable from drawing is printed and dropped, so a failing image
						// leaves the cell blank instead of propagating out of the draw pass.
						super.onDraw(canvas);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				@Override
				protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// Only the height is overridden; the width keeps what the parent grid
					// measured.
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					int width = getMeasuredWidth();
					// Gives each cell a 4:3 box of one column's width, e.g. dialog width 600 and 4
					// columns gives 150 × 0.75 = 112.5, rounded to 113.
					int height = Math.round((gridView.getDialog().getDialogWidth()/gridView.getColumnCount() * 0.75f));
					setMeasuredDimension(width, height);
				}
			};
			if(gridView.getDialog().isPortraitOrientation()) {
				iv.setPadding(LEFT_RIGHT, PORTRAIT_TOP_BOTTOM, LEFT_RIGHT, PORTRAIT_TOP_BOTTOM);
			} else {
				iv.setPadding(LEFT_RIGHT, LANDSCAPE_TOP_BOTTOM, LEFT_RIGHT, LANDSCAPE_TOP_BOTTOM);
			}
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		iv.setImageResource(transitionImage[position]);
		
		// Runs for recycled views too, so a view reused from the previously selected cell loses
		// its highlight.
		if(gridView.getTransitionId() == position) {
			iv.setBackgroundColor(gridView.getDialog().COLOR_SELECTED_TRANSITION_BG);
		} else {
			iv.setBackgroundColor(gridView.getDialog().COLOR_DIALOG_BG);
		}
		

		return iv;
	}
}
