package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tf.thinkdroid.spopup.view.AnimatedContentView;

import java.util.ArrayList;

/**
 * TransitionChooser.
 *
 */
public class TransitionChooser extends AnimatedContentView {
			
	/** on transition selected listener */
	private OnTransitionSelectedListener transitionSelectedListener;
			
	/** Chooser view list */
	private ArrayList<View> chooserViewList;
			
	/** The selected */
	private int selected = -1;

	/** ItemClickListener */
	private AdapterView.OnItemClickListener sharedItemClickListener;

	/**
	 * Creates the chooser with one view per row of 9 transition types.
	 *
	 * @param context
	 */
	public TransitionChooser(Context context) {
		super(context);

		TransitionType[] types = TransitionType.values();
		int numTypes = types.length;
		// Rounds up to whole rows of 9; for example 20 types give 3 rows of 9, 9 and 2.
		int numRows = numTypes / 9;
		if (numTypes % 9 > 0) {
			numRows++;
		}
		
		int typeIdx = 0;
		ArrayList<View> viewList = new ArrayList<View>();
		for (int numRow = 0; numRow < numRows; numRow++) {											
			ArrayList<TransitionType> chooserList = new ArrayList<TransitionType>();
			for (int numColumn = 0; numColumn < 9; numColumn++) {
				chooserList.add(types[typeIdx++]);
				
				// Stops the last, partial row once every type has been added.
				if(typeIdx >= numTypes) {
					break;
				}
			}
			TransitionChooserView chooserView = new TransitionChooserView(getContext(), chooserList);																
			// One click listener is created for the first row and shared by all rows.
			if(sharedItemClickListener == null) {
				sharedItemClickListener = new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						TransitionItemView itemView = (TransitionItemView) v;
						setSelected(itemView.getTransitionId());
						if (transitionSelectedListener != null) {
							transitionSelectedListener.onTransitionSelected(itemView.getTransitionId());
						}
					}
				};
			}
			
			chooserView.setOnItemClickListener(sharedItemClickListener);
			viewList.add(chooserView);					
		}
		this.chooserViewList = viewList;
		addViewList(viewList);
	}
	
	/**
	 * Gets the selected.
	 *
	 * @return int
	 */
	public final int getSelected() {
		return this.selected;
	}
	
	/**
	 * Sets OnTransitionSelectedListener.
	 *
	 * @param listener
	 */
	public void setOnTransitionSelectedListener(OnTransitionSelectedListener listener) {
		this.transitionSelectedListener = listener;
	}
	
	/**
	 * Sets the selected.
	 * 
	 * @param transitionId	the transition id.
	 */
	public void setSelected(int transitionId) {
		// clear the selection of every view
		for (View view : chooserViewList) {			
			((TransitionChooserView) view).clearSelection();
		}
		// select the transition on every view
		for (View view : chooserViewList) {			
			((TransitionChooserView) view).setSelected(transitionId);
		}					
		
		// remember last selection...
		this.selected = transitionId;
	}
	
	/**
	 * On transition selected listener.
	 *
	 */
	public interface OnTransitionSelectedListener {
		
		public void onTransitionSelected(int transitionId);
	}
}
