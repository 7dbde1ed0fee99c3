package com.tf.thinkdroid.common.widget.popup;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IShapeStyle;

/**
 * The preset shape styles and the popup view to choose one. The styles form a grid of six
 * variants (rows) by six colours (columns); style n is at row n / 6, column n % 6. Choosing a
 * style runs the given action with the style number under "shapeStyle" in the result intent.
 */
public final class ShapeStyleViewFactory {

    /** number of colours (columns) */
    private static final int COLUMNS = 6;

    /** the colour of each column, and a lighter tint of it */
    private static final String[] COLORS = { "#4F81BD", "#C0504D", "#9BBB59", "#8064A2", "#4BACC6", "#F79646" };
    /**
     * Indexed by column like COLORS; all three arrays need COLUMNS (six) entries.
     */
    private static final String[] DARK_COLORS = { "#385D8A", "#8C3836", "#71893F", "#5C4776", "#357D91", "#B66D31" };
    private static final String[] LIGHT_COLORS = { "#DBE5F1", "#F2DCDB", "#EBF1DE", "#E5E0EC", "#DBEEF4", "#FDEADA" };

    /**
     * Row-major, one icon per style, so an icon's position is its style number. The length (36)
     * bounds the valid style numbers.
     */
    private static final int[] ICONS = {
        R.drawable.shape_style_01_01, R.drawable.shape_style_01_02, R.drawable.shape_style_01_03, R.drawable.shape_style_01_04, R.drawable.shape_style_01_05, R.drawable.shape_style_01_06,
        R.drawable.shape_style_02_01, R.drawable.shape_style_02_02, R.drawable.shape_style_02_03, R.drawable.shape_style_02_04, R.drawable.shape_style_02_05, R.drawable.shape_style_02_06,
        R.drawable.shape_style_03_01, R.drawable.shape_style_03_02, R.drawable.shape_style_03_03, R.drawable.shape_style_03_04, R.drawable.shape_style_03_05, R.drawable.shape_style_03_06,
        R.drawable.shape_style_04_01, R.drawable.shape_style_04_02, R.drawable.shape_style_04_03, R.drawable.shape_style_04_04, R.drawable.shape_style_04_05, R.drawable.shape_style_04_06,
        R.drawable.shape_style_05_01, R.drawable.shape_style_05_02, R.drawable.shape_style_05_03, R.drawable.shape_style_05_04, R.drawable.shape_style_05_05, R.drawable.shape_style_05_06,
        R.drawable.shape_style_06_01, R.drawable.shape_style_06_02, R.drawable.shape_style_06_03, R.drawable.shape_style_06_04, R.drawable.shape_style_06_05, R.drawable.shape_style_06_06
    };

    /**
     * An immutable preset; a new instance is built on every call.
     */
    private static final class ShapeStyle implements IShapeStyle {
        private final String lineColor;
        private final float lineWidth;
        private final boolean gradient;
        private final String gradientColor2;
        private final String fillColor;
        private final int shadowStyle;

        ShapeStyle(String lineColor, float lineWidth, boolean gradient, String gradientColor2, String fillColor,
                int shadowStyle) {
            this.lineColor = lineColor;
            this.lineWidth = lineWidth;
            this.gradient = gradient;
            this.gradientColor2 = gradientColor2;
            this.fillColor = fillColor;
            this.shadowStyle = shadowStyle;
        }

        public String getLineColor() {
            return lineColor;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public boolean isFillColorGradient() {
            return gradient;
        }

        public String getGradientFillColor2() {
            return gradientColor2;
        }

        public String getFillColor() {
            return fillColor;
        }

        public int getShadowStyle() {
            return shadowStyle;
        }
    }

    private ShapeStyleViewFactory() {
    }

    /**
     * @param index the style number, 0 to 35; any other number gives style 0
     * @return the preset style
     */
    public static IShapeStyle getShapeStyle(int index) {
        // Out-of-range numbers fall back to style 0: both -1 and 36 give the white-filled first
        // style.
        if (index < 0 || index >= ICONS.length) {
            index = 0;
        }
        // For example, index 14 gives row 2 and column 2: a light fill of LIGHT_COLORS[2] with a
        // 1-wide outline of COLORS[2].
        int row = index / COLUMNS;
        int col = index % COLUMNS;
        String color = COLORS[col];
        String dark = DARK_COLORS[col];
        String light = LIGHT_COLORS[col];
        switch (row) {
            case 0: // coloured outline on white
                return new ShapeStyle(color, 1f, false, null, "#FFFFFF", -1);
            case 1: // solid fill, darker outline
                return new ShapeStyle(dark, 2f, false, null, color, -1);
            case 2: // light fill, coloured outline
                return new ShapeStyle(color, 1f, false, null, light, -1);
            case 3: // gradient fill
                return new ShapeStyle(dark, 1f, true, light, color, -1);
            case 4: // gradient fill with a soft shadow
                return new ShapeStyle(dark, 1f, true, light, color, 6);
            // Only row 5 reaches this branch, because a valid index is at most 35.
            default: // solid fill with a strong shadow, no outline
                // A null line colour with zero width is how this style has no outline.
                return new ShapeStyle(null, 0f, false, null, color, 14);
        }
    }

    /**
     * Creates the popup pages to choose a shape style.
     *
     * @param context the activity
     * @param actionId the action run with the chosen style
     * @return the pages of the popup
     */
    public static ArrayList<View> createPopupView(final Context context, final int actionId) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        int spacing = AndroidUtils.dipToPixel(context, 4);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setPadding(spacing, spacing, spacing, spacing);
        grid.setAdapter(new IconAdapter(context, ICONS));
        grid.setOnTouchListener(new SweepableView.FlipperOnTouchListener());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside an ActionFrameWorkActivity, or without the action, a tap is ignored.
                if (!(context instanceof ActionFrameWorkActivity)) {
                    return;
                }
                TFAction action = ((ActionFrameWorkActivity) context).getAction(actionId);
                if (action == null) {
                    return;
                }
                TFAction.Extras extras = new TFAction.Extras();
                Intent intent = new Intent();
                // The position is the style number because the icons are in style order;
                // getShapeStyle turns it back into a style.
                intent.putExtra("shapeStyle", position);
                TFAction.setExtraIntent(extras, intent);
                // The result code and the intent together carry the choice to the action.
                TFAction.setExtraResultCode(extras, Activity.RESULT_OK);
                // The popup is asked to stay open after a style is chosen.
                TFAction.setExtraClosePopup(extras, false);
                action.action(extras);
            }
        });
        ArrayList<View> views = new ArrayList<View>(1);
        views.add(grid);
        return views;
    }

    /** Shows a list of drawables as image views. */
    static final class IconAdapter extends BaseAdapter {
        private final Context context;
        private final int[] icons;

        IconAdapter(Context context, int[] icons) {
            this.context = context;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the drawable's resource id.
            return Integer.valueOf(icons[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is an image view; otherwise a new one is
            // made.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            view.setImageResource(icons[position]);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setAdjustViewBounds(true);
            return view;
        }
    }
}
