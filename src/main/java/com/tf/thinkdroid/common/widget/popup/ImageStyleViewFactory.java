package com.tf.thinkdroid.common.widget.popup;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.image.action.IImageStyleAction;

/**
 * The popup view to choose a picture style. Styles 1 to 22 are the preset picture styles; the last
 * icon stands for no style (0).
 */
public final class ImageStyleViewFactory {

    private static final int COLUMNS = 4;

    private static final int[] ICONS = {
        R.drawable.drawing_ic_image_style_01, R.drawable.drawing_ic_image_style_02, R.drawable.drawing_ic_image_style_03, R.drawable.drawing_ic_image_style_04, R.drawable.drawing_ic_image_style_05, R.drawable.drawing_ic_image_style_06,
        R.drawable.drawing_ic_image_style_07, R.drawable.drawing_ic_image_style_08, R.drawable.drawing_ic_image_style_09, R.drawable.drawing_ic_image_style_10, R.drawable.drawing_ic_image_style_11, R.drawable.drawing_ic_image_style_12,
        R.drawable.drawing_ic_image_style_13, R.drawable.drawing_ic_image_style_14, R.drawable.drawing_ic_image_style_15, R.drawable.drawing_ic_image_style_16, R.drawable.drawing_ic_image_style_17, R.drawable.drawing_ic_image_style_18,
        R.drawable.drawing_ic_image_style_19, R.drawable.drawing_ic_image_style_20, R.drawable.drawing_ic_image_style_21, R.drawable.drawing_ic_image_style_22, R.drawable.drawing_ic_image_style_23
    };

    private ImageStyleViewFactory() {
    }

    /**
     * @return the style number of the icon at the position: 1 to 22, or 0 for the last (no style)
     */
    static int styleAt(int position) {
        // ICONS holds 23 icons: position 0 gives style 1, position 21 gives style 22, and position
        // 22, the last icon, gives 0. Any position past the end also gives 0.
        return position < ICONS.length - 1 ? position + 1 : 0;
    }

    /**
     * Creates the popup pages to choose a picture style.
     *
     * @param context the activity
     * @param action told the chosen style
     * @return the pages of the popup
     */
    public static ArrayList<View> createPopupView(Context context, final IImageStyleAction action) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        int spacing = AndroidUtils.dipToPixel(context, 4);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setPadding(spacing, spacing, spacing, spacing);
        // Reuses the shape style adapter, which shows each drawable as an image view.
        grid.setAdapter(new ShapeStyleViewFactory.IconAdapter(context, ICONS));
        // A sideways sweep over the grid flips the popup page; other touches fall through to the
        // grid, so item clicks still work.
        grid.setOnTouchListener(new SweepableView.FlipperOnTouchListener());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no action, a tap does nothing.
                if (action != null) {
                    action.applyStyle(styleAt(position));
                }
            }
        });
        // The popup has a single page.
        ArrayList<View> views = new ArrayList<View>(1);
        views.add(grid);
        return views;
    }
}
