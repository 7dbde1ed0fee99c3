package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * A standard color picker: a grid of the standard colors. Used as the first tab of
 * {@link ColorChooser}.
 *
 * The chosen ARGB color is returned under the "color" key, as {@link NaturalColorChooser} does;
 * read it with {@link Intent#getIntExtra(String, int)}.
 */
public class StandardColorChooser extends Activity implements View.OnClickListener {

	/** colors per row of the grid */
	private static final int COLUMNS = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sizes are given in dip and turned into pixels, so swatches keep their physical size on
		// any screen density.
		int itemSize = AndroidUtils.dipToPixel(this, 48);
		int gap = AndroidUtils.dipToPixel(this, 4);

		LinearLayout grid = new LinearLayout(this);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setGravity(Gravity.CENTER_HORIZONTAL);
		grid.setPadding(gap, gap, gap, gap);

		// Index 0 of COLORVALUES is the transparent "automatic" entry; the palette starts at 1.
		int[] colors = SPopupUIStateUtils.COLORVALUES;
		LinearLayout row = null;
		for (int i = 1; i < colors.length; i++) {
			// A new row starts at i = 1, 6, 11 and so on; entry i goes to row (i - 1) / 5, so i =
			// 7 is row 1, column 1. Because i starts at 1, a row always exists before the first
			// addView. When COLORVALUES has one entry or none, the grid stays empty.
			if ((i - 1) % COLUMNS == 0) {
				row = new LinearLayout(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER);
				grid.addView(row);
			}
			View item = new View(this);
			item.setBackgroundColor(colors[i]);
			// The tag holds the swatch's ARGB value, which onClick reads back.
			item.setTag(Integer.valueOf(colors[i]));
			item.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
			lp.setMargins(gap, gap, gap, gap);
			row.addView(item, lp);
		}

		// The scroll view lets rows beyond the screen's height be reached.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(grid);
		setContentView(scrollView);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// A clicked view without an Integer tag is ignored and does not close the chooser.
		if (!(tag instanceof Integer)) {
			return;
		}
		Intent outputIntent = new Intent();
		outputIntent.putExtra("color", ((Integer) tag).intValue());

		// The same intent is set on this activity and on its parent, and finish follows either
		// way.
		setResult(RESULT_OK, outputIntent);

		// The result is also given to the tab host, as NaturalColorChooser does.
		Activity parent = getParent();
		if (null != parent) {
			parent.setResult(RESULT_OK, outputIntent);
		}
		finish();
	}
}
