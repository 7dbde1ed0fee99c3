/*
 * Builds a color-picking panel from nested LinearLayouts: an optional row of automatic/none mode
 * buttons, a grid of fixed swatches taken from SPopupUIStateUtils.COLORVALUES, and a strip of
 * recent-color slots, added to the container in that order. Each mode button or swatch click packs
 * the chosen value into an Intent "color" extra and hands it to an ActionFrameWorkActivity through
 * changeColor. Swatch clicks then feed updateRecentColor, which keeps a short history list and
 * repaints the recent slots from it. Each swatch is a ColorView wrapping a ColorItemView that
 * paints at a fixed measured size and draws either a full fill or a framed recent-slot style.
 */
package com.tf.thinkdroid.spopup.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

import java.util.ArrayList;

/**
 * Uses mGap, mColorItemBorder, mActionId and mSPopupManager inherited from ColorChooser for
 * padding, border width, the action passed to changeColor and popup navigation.
 */
public class StandardColorChooser extends ColorChooser {
    /**
     * Number of recent-color slots; initRecentColor creates this many ColorViews and
     * updateRecentColor caps the history at it, so both rely on it keeping this value after
     * construction.
     */
    private int mRecentColorNum = 5;
    private boolean mUseNone, mUseAutomatic, mIsMenuBack;
    /**
     * Picked colors with the oldest at index 0 and the newest at the end; COLORVALUES[0] is never
     * added and the same color is never added twice in a row, though it can repeat with other
     * colors in between.
     */
    private ArrayList<Integer> mRecentColorValues;
    private View mNoneButton, mAutoButton;
    private LinearLayout mRecentColorLayout;
    /**
     * Stroke width and inset for the red slash drawn on a recent slot whose color is 0; they stay
     * 0 until updateRecentColor first accepts a color.
     */
    private float mColorViewStroke;
    private float mColorViewPadding;

    /**
     * Constructor
     * 
     * @param context
     */
    public StandardColorChooser(Context context, int id, boolean useNone, boolean useAutomatic,
            boolean isMenuBack) {
        super(context, id);
        mRecentColorValues = new ArrayList<Integer>();
        mUseNone = useNone;
        mUseAutomatic = useAutomatic;
        mIsMenuBack = isMenuBack;
        // initUI reads mUseNone and mUseAutomatic, so the flags must be assigned before this call.
        initUI(context);
    }

    /**
     * Initialize the UI
     * 
     * @param context
     */
    private void initUI(Context context) {
        // This gap only separates the two mode buttons; the row's bottom padding uses the
        // inherited mGap instead.
        int gap = SPopupUIStateUtils.getButtonGap(context);
        // initialize the automatic mode button and the none mode button.
        LinearLayout colorModeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        colorModeLayout.setPadding(0, 0, 0, mGap);
        colorModeLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorModeLayout.setGravity(Gravity.CENTER);
        colorModeLayout.setLayoutParams(layoutParams);
        if (mUseAutomatic) {
            mAutoButton = new ColorModeButton(context, SPopupUIStateUtils.getAutoButtonText(context));
            mAutoButton.setOnClickListener(new ColorModeOnClickListener());
            // Only the automatic button gets 10dp of horizontal padding, converted to pixels.
            mAutoButton.setPadding(AndroidUtils.dipToPixel(context, 10), 0, AndroidUtils.dipToPixel(context, 10), 0);
            colorModeLayout.addView(mAutoButton);
            // The spacer is added only when both buttons exist, so a lone button has no trailing
            // gap.
            if (mUseNone) {
                colorModeLayout.addView(getGapView(gap));
            }
        }
        if (mUseNone) {
            mNoneButton = new ColorModeButton(context, SPopupUIStateUtils.getNoneButtonText(context));
            mNoneButton.setOnClickListener(new ColorModeOnClickListener());
            colorModeLayout.addView(mNoneButton);
        }
        // The mode row is attached only if it holds at least one button, so an empty row adds no
        // bottom padding.
        if (mUseAutomatic || mUseNone) {
            addView(colorModeLayout);
        }

        // Initialize the color set
        initColorSet(context);

        // Initialize the recent color
        initRecentColor(context);
    }

    /**
     * Lays out the fixed swatches as two rows of five ItemContainers separated by gap views,
     * wrapped in one vertical layout that is added after the mode row.
     */
    private void initColorSet(Context context) {
        // Initialize attribute values for color item
        SPopupUIStateUtils.getColorItemBorderColor();
        int colorItemWidth = (int) SPopupUIStateUtils.getColorItemWidth(context);
        int colorItemHeight = (int) SPopupUIStateUtils.getColorItemHeight(context);

        // Initialize the gap attributes
        int gap = SPopupUIStateUtils.getColorContainerGap(context);

        // Get constant values
        int[] colors = SPopupUIStateUtils.COLORVALUES;

        // First Tab layout
        LinearLayout firstTabLayout = new LinearLayout(context);
        LinearLayout.LayoutParams firstTabLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstTabLayout.setOrientation(LinearLayout.VERTICAL);
        firstTabLayout.setGravity(Gravity.CENTER);
        firstTabLayout.setLayoutParams(firstTabLayoutParams);
        firstTabLayout.setPadding(0, 0, 0, mGap);

        int row = 2;
        int column = 5;
        // Starts at 1 because COLORVALUES[0] serves as the placeholder for empty recent slots.
        // Walking the loops, entries 1 to 5 fill the first row and 6 to 30 the second, so
        // COLORVALUES needs at least 31 entries or the read throws ArrayIndexOutOfBoundsException.
        int index = 1;
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < row; i++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowLayoutParams);
            // Only the last row drops its bottom gap, so rows are spaced apart without extra space
            // below the grid.
            if (i == row - 1) {
                rowLayout.setPadding(0, 0, 0, 0);
            } else {
                rowLayout.setPadding(0, 0, 0, gap);
            }
            if (i == 0) {
                // First row: each container holds a single swatch.
                for (int j = 0; j < column; j++) {
                    ItemContainer item = new ItemContainer(context, -1);
                    item.setPadding(mColorItemBorder, mColorItemBorder, mColorItemBorder, mColorItemBorder);
                    ColorView colorItem = new ColorView(context, colors[index++], colorItemWidth, colorItemHeight, false);
                    item.addView(colorItem);
                    rowLayout.addView(item);
                    // Gaps go between items only, giving five items and four gap views per row.
                    if (j != column - 1) {
                        rowLayout.addView(getGapView(gap));
                    }
                }
            } else {
                for (int j = 0; j < column; j++) {
                    ItemContainer item = new ItemContainer(context, -1);
                    item.setPadding(mColorItemBorder, mColorItemBorder, mColorItemBorder, mColorItemBorder);
                    // Second row: each of the five containers receives five swatches, 25 in all,
                    // consuming indices 6 through 30.
                    for (int k = 0; k < column; k++) {
                        ColorView colorItem = new ColorView(context, colors[index++], colorItemWidth,
                                colorItemHeight, false);
                        item.addView(colorItem);
                    }
                    rowLayout.addView(item);
                    if (j != column - 1) {
                        rowLayout.addView(getGapView(gap));
                    }
                }
            }
            firstTabLayout.addView(rowLayout);
        }
        addView(firstTabLayout);
    }

    /**
     * Builds the outlined recent-color strip: an optional icon and gap, then mRecentColorNum slots
     * separated by gap views, all starting with the placeholder color COLORVALUES[0].
     */
    private void initRecentColor(Context context) {
        // Initialize attribute values for color item
        int horizontalGap = SPopupUIStateUtils.getRecentColorItemGap(context);
        int colorItemHeight = (int) SPopupUIStateUtils.getRecentColorItemHeight(context);
        int colorItemWidth = (int) SPopupUIStateUtils.getRecentColorItemWidth(context);
        int horizontalMargin = (int) SPopupUIStateUtils.getRecentColorGap_HORIZONTAL(context);
        int verticalMargin = SPopupUIStateUtils.getRecentColorGap_VERTICAL(context);

        // Initialize the recent colors part
        SPopupUIStateUtils.getRecentIcon();

        mRecentColorLayout = new LinearLayout(context);
        mRecentColorLayout.setGravity(Gravity.CENTER);
        mRecentColorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mRecentColorLayout.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        mRecentColorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int outlineColor = SPopupUIStateUtils.getSPopupOutlineColor(context);
        int outlineArc = (int) SPopupUIStateUtils.getSPopupOutlineCorner(context);
        mRecentColorLayout.setBackgroundDrawable(new OutlineDrawable(context, outlineArc, Paint.Style.STROKE,
                outlineColor));

        // Icon view
        Resources res = context.getResources();
        Drawable iconDrawable = res.getDrawable(R.drawable.spopup_ic_recentcolor);
        // updateRecentColor expects the icon and its gap at children 0 and 1, so the first slot
        // sits at child 2 and each later slot two further on.
        if (iconDrawable != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(iconDrawable);

            int recentIconSize = (int) SPopupUIStateUtils.getRecentColorIconSize(context);
            // A size of 0 leaves the ImageView with its default layout params.
            if (recentIconSize != 0) {
                LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(recentIconSize, recentIconSize);
                iconView.setLayoutParams(iconParms);
            }
            mRecentColorLayout.addView(iconView);
            mRecentColorLayout.addView(getGapView(horizontalMargin));
        }

        int autoColor = SPopupUIStateUtils.COLORVALUES[0];
        for (int i = 0; i < mRecentColorNum; i++) {
            // Slots are built with isRecentColor true, so they draw a white frame and either an
            // inset fill or, for color 0, a red slash.
            ColorView colorItem = new ColorView(context, autoColor, colorItemWidth, colorItemHeight, true);
            mRecentColorLayout.addView(colorItem);
            if (i != mRecentColorNum - 1) {
                mRecentColorLayout.addView(getGapView(horizontalGap));
            }
        }
        addView(mRecentColorLayout);
    }

    /**
     * If the color changed, recommend Recent Color list
     * 
     * @param color
     *            (int)
     */
    public final void updateColor(int color) {
        // Uses the view's own context; otherwise the same as calling updateRecentColor directly.
        updateRecentColor(color, getContext());
    }

    /**
     * Records a color in the history and repaints every slot from it, newest first, resetting
     * unused slots to the placeholder.
     */
    public final void updateRecentColor(int color, Context context) {
        // Initialize attribute values for color item
        int autoColor = SPopupUIStateUtils.COLORVALUES[0];
        // The placeholder is never recorded, so clicking a slot still showing it leaves the
        // history unchanged.
        if (color == autoColor) {
            return;
        }
        // Only an immediate repeat is skipped; the Integer is unboxed, so values are compared.
        // Example: history [A,B] plus B is ignored, while plus A gives [A,B,A].
        if (mRecentColorValues.size() != 0 && (mRecentColorValues.get(mRecentColorValues.size() - 1) == color)) {
            return;
        }
        mRecentColorValues.add(color);
        // Colors arrive one at a time, so the list exceeds the cap by at most one and dropping
        // index 0, the oldest, restores it. Example: [A,B,C,D,E] plus F becomes [B,C,D,E,F].
        if (mRecentColorValues.size() > mRecentColorNum) {
            mRecentColorValues.remove(0);
        }

        int size = mRecentColorValues.size();

        // the start index will be 2 because there are the Icon and first gap
        int recentColorIndex = 2;

        // Walks the history backwards so the newest color lands in the first slot. Example with
        // [A,B,C]: children 2, 4 and 6 get C, B and A.
        for (int i = size - 1; i >= 0; i--) {
            int recentColor = mRecentColorValues.get(i);
            ColorView colorView = (ColorView) mRecentColorLayout.getChildAt(recentColorIndex);
            colorView.setColor(recentColor);
            recentColorIndex += 2;
        }

        // Leftover slots get the placeholder; with [A,B,C], children 8 and 10 are reset. The first
        // accepted color leaves a size of 1, so the slash stroke and padding are loaded here
        // before the history can fill.
        if (size < mRecentColorNum) {
            mColorViewStroke = SPopupUIStateUtils.getSPopupColorViewArc(context);
            mColorViewPadding = SPopupUIStateUtils.getSPopupColorViewPadding(context);
            autoColor = SPopupUIStateUtils.COLORVALUES[0];
            int autoCount = mRecentColorNum - size;
            for (int i = 0; i < autoCount; i++) {
                ColorView colorView = (ColorView) mRecentColorLayout.getChildAt(recentColorIndex);
                colorView.setColor(autoColor);
                recentColorIndex += 2;
            }
        }
    }

    /**
     * Click listener for color mode button
     */
    private final class ColorModeOnClickListener implements OnClickListener {
        /**
         * Values put in the "color" extra: 1 for the automatic button and 0 for the none button;
         * the automatic case also sets "automatic" to true.
         */
        private final int auto = 1;
        private final int none = 0;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Matches by comparing against the stored buttons; any other view would send an Intent
            // with no extras.
            if (v.equals(mAutoButton)) {
                intent.putExtra("color", auto);
                intent.putExtra("automatic", true);
            } else if (v.equals(mNoneButton)) {
                intent.putExtra("color", none);
            }
            Activity activity = (Activity) StandardColorChooser.this.getContext();
            if (activity != null && activity instanceof ActionFrameWorkActivity) {
                ActionFrameWorkActivity afwActivity = (ActionFrameWorkActivity) activity;
                // Mode clicks report the choice but, unlike swatch clicks, leave the recent
                // history unchanged.
                afwActivity.changeColor(mActionId, -1, intent);
                // Only in menu-back mode does a choice also switch the popup content.
                if (mIsMenuBack && mSPopupManager != null) {
                    mSPopupManager.changeContent();
                }
            }
        }
    };

    /**
     * the ColorItem View class
     */
    private final class ColorItemView extends ImageView {

        /**
         * Color to paint; on a recent slot, 0 draws a red slash instead of a fill.
         */
        private int mColor;
        private Paint mPaint;
        /**
         * Selects between the framed recent-slot style and a plain full-size fill.
         */
        private boolean mIsRecentColor;
        private int mColorItemWidth;
        private int mColorItemHeight;

        /**
         * Constructor
         * 
         * @param context
         */
        public ColorItemView(Context context, int color, int colorItemWidth, int colorItemHeight, boolean isRecentColor) {
            super(context);
            mColor = color;
            mColorItemWidth = colorItemWidth;
            mColorItemHeight = colorItemHeight;
            mPaint = new Paint();
            mPaint.setAntiAlias(true);

            // If it is the recent color, draw a kind of a border
            mIsRecentColor = isRecentColor;
        }

        /**
         * drawRoundRect is called with zero radii throughout, so every shape is a plain rectangle.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            if (mIsRecentColor) {
                // Draw a frame size color view to set a color. This is for the
                // color history.
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
                // The frame's stroke width is the inherited border width; because the rectangle is
                // the full view and strokes are centered, part of the frame falls outside the
                // bounds.
                mPaint.setStrokeWidth(mColorItemBorder);
                RectF inline = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(inline, 0, 0, mPaint);

                if (mColor == 0) {
                    mPaint.setColor(Color.RED);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mColorViewStroke);

                    // The slash runs from top-right to bottom-left, each end inset by
                    // mColorViewPadding.
                    Path path = new Path();
                    path.moveTo(getWidth() - mColorViewPadding, mColorViewPadding);
                    path.lineTo(mColorViewPadding, getHeight() - mColorViewPadding);

                    canvas.drawPath(path, mPaint);
                } else {
                    // Draw a color view had size smaller than the frame.
                    mPaint.setColor(mColor);
                    mPaint.setStyle(Paint.Style.FILL);
                    // The fill is inset by the border width on every side so the white frame stays
                    // visible around it.
                    inline = new RectF(mColorItemBorder, mColorItemBorder, getWidth() - mColorItemBorder, getHeight()
                            - mColorItemBorder);
                    canvas.drawRoundRect(inline, 0, 0, mPaint);
                }
            } else {
                // Draw a ColorView with some color. The size is same as the
                // view size.
                mPaint.setColor(mColor);
                mPaint.setStyle(Paint.Style.FILL);
                RectF inline = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(inline, 0, 0, mPaint);
            }
        }

        /**
         * Ignores the parent's measure specs and reports the fixed size given at construction.
         */
        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(mColorItemWidth, mColorItemHeight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }

        /**
         * Only stores the value; the caller must invalidate to repaint, as ColorView.setColor
         * does.
         */
        public void setColor(int color) {
            mColor = color;
        }
    }

    /**
     * the Color View class
     */
    private final class ColorView extends LinearLayout implements OnClickListener {
        private Context mContext;
        private ColorItemView mColorItem;
        /**
         * Color sent on click; setColor keeps it in step with the inner item's color.
         */
        private int mColor;

        /**
         * Constructor
         * 
         * @param context
         */
        public ColorView(Context context, int color, int colorItemWidth, int colorItemHeight, boolean isRecentColor) {
            super(context);
            mColor = color;
            mContext = context;
            // The whole wrapper takes clicks, not just the inner item.
            setOnClickListener(this);
            mColorItem = new ColorItemView(context, color, colorItemWidth, colorItemHeight, isRecentColor);
            addView(mColorItem);
        }

        /**
         * Sends the color, mirrors it into the natural color tab, optionally switches content,
         * then records it as recent.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("color", mColor);
            Activity activity = (Activity) getContext();
            if (activity != null && activity instanceof ActionFrameWorkActivity) {
                ActionFrameWorkActivity afwActivity = (ActionFrameWorkActivity) activity;
                afwActivity.changeColor(mActionId, -1, intent);

                if (mSPopupManager != null) {
                    // The content view at index 2 of this action's tab is cast to
                    // NaturalColorChooser, so that slot must hold one.
                    if (mSPopupManager.getTabView(mActionId) != null) {
                        ((NaturalColorChooser) mSPopupManager.getTabView(mActionId).getContentView(2))
                                .updateColor(mColor);
                    }
                    if (mIsMenuBack) {
                        mSPopupManager.changeContent();
                    }
                }
            }
            // Runs even when the context is not an ActionFrameWorkActivity. Clicking a recent slot
            // re-adds its color unless it is already the newest.
            updateRecentColor(mColor, mContext);
        }

        /**
         * Updates both copies of the color and invalidates, since ColorItemView.setColor alone
         * does not repaint.
         */
        public void setColor(int color) {
            mColor = color;
            mColorItem.setColor(color);
            mColorItem.invalidate();
        }
    }
}
