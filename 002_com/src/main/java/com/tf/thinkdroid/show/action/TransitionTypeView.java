/*
 * Builds a row with a "transition type" label and a spinner listing the direction options of the
 * transition currently chosen in the dialog's grid. The transitionFlags table, one entry per
 * transition id, pairs each option's string resource with the flag value it stands for, and a null
 * entry means the transition has no options. The constructor reads the entry for the grid's
 * transition id, fills the spinner with its labels and preselects the option whose flag equals
 * spinnerValue. Field initializers run after super(context) and before the rest of the constructor
 * body, so the table is already built when the constructor reads it.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Dip;

import java.util.ArrayList;

final class TransitionTypeView extends LinearLayout {

	Spinner spinner;
	
	ArrayAdapter<String> adapter;
	
	TransitionDialogView dialog;
	
	/**
	 * Backing list of the adapter; items added to it show up in the spinner after
	 * notifyDataSetChanged.
	 */
	ArrayList<String> spinnerItems = new ArrayList<String>();
	
	// constructor
	public TransitionTypeView(Context context, TransitionDialogView dialog, int spinnerValue) {
		super(context);
		this.dialog = dialog;
		setGravity(Gravity.CENTER_VERTICAL);
        // A raw pixel value, unlike the label width, which is passed through Dip.px2dip.
        setMinimumHeight(50);
        
        TextView label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams((int)Dip.px2dip(200), LayoutParams.WRAP_CONTENT));
        label.setText(R.string.show_transition_type);
        label.setTextAppearance(context, android.R.style.TextAppearance_Medium);

        spinner = new Spinner(context);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));        
        
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		// The transition id indexes the 24-entry table that parallels the grid's 24 cells, so an
		// id outside 0..23 throws ArrayIndexOutOfBoundsException.
		TransitionFlags flags = transitionFlags[this.dialog.transitionGridView.getTransitionId()];
		if(flags == null) {
			// A transition without options leaves the list empty and the spinner disabled.
			spinner.setEnabled(false);
		} else {
			if(!spinner.isEnabled()) {
				spinner.setEnabled(true);
			}
			for(int item : flags.stringResources) {
				// Labels are added in stringResources order, so spinner position i describes
				// flags.flags[i].
				spinnerItems.add(this.dialog.getResourcesString(item));
			}
			
			// No break, so if a flag value appeared twice the later index would win; when nothing
			// matches, setSelection is not called. Example: the entry at id 4 has flags {5, 8, 7,
			// 6}, so spinnerValue 7 selects position 2.
			for(int i = 0, end = flags.flags.length; i < end; i++) {
				if(flags.flags[i] == spinnerValue) {
					spinner.setSelection(i);
				}
			}
		}
		// Runs in both branches, after the list is filled, so the adapter reflects the added
		// labels.
		adapter.notifyDataSetChanged();
		
		addView(label);
		addView(spinner);
	}
	
	// indexed by transition id; null means the transition has no type options
	  //@formatter:off
	TransitionFlags[] transitionFlags = {
		null,
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right,
				R.string.transition_type_up,
				R.string.transition_type_down},
			new int[] {1, 2, 3, 4},
			1
		),
		null,
		null,
		new TransitionFlags(
			new int[] {
				R.string.transition_type_leftup,
				R.string.transition_type_rightdown,
				R.string.transition_type_rightup,
				R.string.transition_type_leftdown},
			new int[] {5, 8, 7, 6},
			1
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_vertical,
				R.string.transition_type_horizontal},
			new int[] {3, 1}
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right,
				R.string.transition_type_up,
				R.string.transition_type_down},
			new int[] {1, 2, 3, 4},
			1
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right},
			new int[] {1, 2},
			1
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right,
				R.string.transition_type_up,
				R.string.transition_type_down },
			new int[] {1, 2, 3, 4},
			1
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_clockwise,
				R.string.transition_type_counterclockwise},
			new int[] {65536, 131072}
		),
		null,
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right,
				R.string.transition_type_up,
				R.string.transition_type_down },
			new int[] {1, 2, 3, 4}
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_leftup_in,
				R.string.transition_type_leftdown_in,
				R.string.transition_type_rightup_in,
				R.string.transition_type_rightdown_in,
				R.string.transition_type_leftup_out,
				R.string.transition_type_leftdown_out,
				R.string.transition_type_rightup_out,
				R.string.transition_type_rightdown_out},
			new int[] {5, 6, 7, 8, 1048581, 1048582, 1048583, 1048584},
			2
		),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_leftaxis,
					R.string.transition_type_rightaxis,
					R.string.transition_type_upaxis,
					R.string.transition_type_downaxis },
				new int[] {1, 2, 3, 4},
				1
			),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_right,
				R.string.transition_type_down},
			new int[] {1, 4}
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right},
			new int[] {1, 2}
		),
		new TransitionFlags(
			new int[] {
				R.string.transition_type_left,
				R.string.transition_type_right,
				R.string.transition_type_up,
				R.string.transition_type_down},
			new int[] {1, 2, 3, 4},
			1
		),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_left,
					R.string.transition_type_right,
					R.string.transition_type_up,
					R.string.transition_type_down},
				new int[] {1, 2, 3, 4},
				1
			),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_left,
					R.string.transition_type_right,
					R.string.transition_type_up,
					R.string.transition_type_down},
				new int[] {1, 2, 3, 4},
				1
			),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_vertical,
					R.string.transition_type_horizontal},
				new int[] {1, 3},
				1
		),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_vertical,
					R.string.transition_type_horizontal},
				new int[] {3, 1},
				1
		),
		new TransitionFlags(
				new int[] {
					R.string.transition_type_leftfront,
					R.string.transition_type_rightfront,
					R.string.transition_type_upfront,
					R.string.transition_type_downfront},
				new int[] {1, 2, 3, 4},
				3
		),
		new TransitionFlags(
				new int[] {
						R.string.transition_type_left, 
						R.string.transition_type_right, 
						R.string.transition_type_up,
						R.string.transition_type_down, 
						R.string.transition_type_leftup, 
						R.string.transition_type_rightdown,
						R.string.transition_type_rightup,
						R.string.transition_type_leftdown },
				new int[] {1, 2, 3, 4, 5, 8, 7, 6},
				6
			),
			new TransitionFlags(
					new int[] {
							R.string.transition_type_left, 
							R.string.transition_type_right, 
							R.string.transition_type_up,
							R.string.transition_type_down },
						new int[] {1, 2, 3, 4},
						3
				)
	};
	//@formatter:on
	final class TransitionFlags {
		/** Transition Effect에서 사용하는 String 값 들의 resource값 */
		public final int[] stringResources;
		/** Transition Effect에서 사용하는 플래그 값 */
		public final int[] flags;
		/** 기본 플래그 순서의 인덱스 */
		public final int defaultFlag;

		/**
		 * Leaves defaultFlag at 0, the first option.
		 */
		public TransitionFlags(int[] stringResources, int[] flags) {
			this(stringResources, flags, 0);
		}
		/**
		 * stringResources and flags are parallel arrays of equal length, where label i describes
		 * flag i, and defaultFlag is an index into them; none of this is checked here.
		 */
		public TransitionFlags(int[] stringResources, int[] flags, int defaultFlag) {
			this.stringResources = stringResources;
			this.flags = flags;
			this.defaultFlag = defaultFlag;
		}
	}
}
