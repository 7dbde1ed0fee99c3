/*
 * Feeds the slide layout dialog a list that alternates a bold title row for each master with a
 * grid of that master's layouts. The constructor keeps only masters that have at least one layout
 * id, so each kept master owns two rows. Even positions are title TextViews, and odd positions are
 * GridViews built by getSlideLayoutView, each with its own LayoutAdapter and click listener tied
 * to the same FormatSlideLayoutAction. With no such master, the list shows a single title row
 * saying so. The grid's column count and row height depend on the screen orientation and the
 * dialog width.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;

import java.util.ArrayList;

/**
 * The adapter of Slide Layout dialog.
 */

final class SlideLayoutAdapter extends BaseAdapter {
    private final ShowDoc showDoc;
    /**
     * Masters in document order that have at least one layout. position / 2 indexes into this list
     * for both kinds of row.
     */
    private ArrayList<Master> masterList;

    private FormatSlideLayoutAction fsa;

    private final int TITLE_TEXT_COLOR = Color.parseColor("#a5d4ff");

    public SlideLayoutAdapter(FormatSlideLayoutAction fsa, ShowDoc showDoc) {
        this.fsa = fsa;
        this.showDoc = showDoc;

        // remaining only non-empty master.
        masterList = new ArrayList<Master>();
        for (Master master : showDoc.getMasterList()) {
            if (showDoc.getLayoutIdList(master).size() > 0) {
                masterList.add(master);
            }
        }
    }

    /**
     * Get the column count of grid layout.
     *
     * @param context
     * @return column count
     */
    public static int getColumnCount(Context context) {
        // Two columns in portrait and three in any other orientation. The same count drives the
        // grid's row-height arithmetic.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? 2
                : 3;
    }

    /**
     * Get the slide layout grid view.
     *
     * @param context
     * @param master
     * @return grid view
     */
    private View getSlideLayoutView(Context context, Master master) {
        int dialogWidth = fsa.getDialogWidth();

        // variable of the landscape type ; a ratio(4:3) of the slide size(800:600)
        float landscapeRatio = 0.75F;

        int columnCount = getColumnCount(context);
        // dialogWidth / columnCount is integer division done before the 0.75 ratio is applied, so
        // a width of 700 in portrait gives 350 * 0.75 = 262.5 per row.
        float landscapeHeight = dialogWidth / columnCount * landscapeRatio;

        int rowCount = 0;
        int layoutCount = showDoc.getLayoutIdList(master).size();
        boolean isLayoutCountUnfit = layoutCount % columnCount != 0;
        // Rounds up: 5 layouts in 2 columns need 3 rows, so with the example above the grid gets
        // an explicit height of 3 * round(262.5) = 789 instead of wrapping its content.
        rowCount = layoutCount / columnCount + (isLayoutCountUnfit ? 1 : 0);

        ArrayList<Integer> idList = showDoc.getLayoutIdList(master);
        GridView gv = new GridView(context);
        gv.setNumColumns(columnCount);
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        // set layout params
        gv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, rowCount * Math.round(landscapeHeight)));

        // set adapter
        gv.setAdapter(new LayoutAdapter(fsa, showDoc, idList, master));

        // set item click listener
        gv.setOnItemClickListener(new SlideLayoutOnItemClickListener(fsa));

        // set gravity
        gv.setGravity(Gravity.CENTER);

        // return grid view
        return gv;
    }

    @Override
    public int getCount() {
        // Two rows for each kept master, or one placeholder title row when the list is empty.
        return masterList.size() != 0 ? masterList.size() * 2 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only odd positions, which hold the grids, are enabled. Title rows, including the lone
        // placeholder at position 0, cannot be selected.
        return position % 2 == 0 ? false : true;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Even position means a title row; for example, position 4 maps to master index 2.
        if (position % 2 == 0) {
            String title = null;
            if (masterList.size() == 0) {
                title = "Have no master/layout";
            } else {
                // position = 0 or 2 or 4....
                title = masterList.get(position != 0 ? position / 2 : 0).getName();
            }

            TextView masterNameLabel;
            // A recycled TextView is reused, and its text is replaced only when it differs. A new
            // label gets large, bold, centered, single-line styling with an end ellipsis.
            if (convertView instanceof TextView) {
                masterNameLabel = (TextView) convertView;
                if (!masterNameLabel.getText().equals(title)) {
                    masterNameLabel.setText(title);
                }
            } else {
                Context context = parent.getContext();
                masterNameLabel = new TextView(context);
                masterNameLabel.setTextAppearance(context, android.R.style.TextAppearance_Large);
                masterNameLabel.setTextColor(TITLE_TEXT_COLOR);
                masterNameLabel.setGravity(Gravity.CENTER);
                masterNameLabel.setText(title);
                masterNameLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                masterNameLabel.setSingleLine(true);
                masterNameLabel.setEllipsize(TextUtils.TruncateAt.END);
            }

            view = masterNameLabel;
        } else {
            // Odd position means a grid row; position 3 maps to master index 1, the same master as
            // title row 2.
            Master master = masterList.get(position / 2);

            // create or reuse grid view
            Context context = parent.getContext();
            // A new grid is built unless the recycled view is a GridView and the dialog runs on a
            // tablet. Even then, the grid is rebuilt when its adapter belongs to a different
            // master, so a reused grid always shows this row's master.
            if (!(convertView instanceof GridView && fsa.isTablet)) {
                convertView = getSlideLayoutView(context, master);
            } else {
                GridView gridView = (GridView) convertView;
                LayoutAdapter lAdapter = (LayoutAdapter) gridView.getAdapter();

                if (!lAdapter.master.equals(master)) {
                    convertView = getSlideLayoutView(context, master);
                }
            }

            view = convertView;
        }
        return view;
    }
}
