package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * An actionbar item for a colour setting (fill, line, font colour): its icon with a bar under it
 * in the selected colour. "No colour" shows an empty bar with a diagonal line; "automatic" shows
 * black.
 */
public class TouchColorButton extends TouchItem {

    private final ImageView mIconView;
    private final ColorBar mColorBar;
    private final boolean mIsColorNone;
    private final boolean mIsColorAutomatic;
    private final boolean mIsIconButton;

    /**
     * @param context the activity
     * @param attrs the attributes, or null
     * @param id the item's action id
     * @param caption the content description, or null
     * @param icon the icon
     * @param isColorNone whether "no colour" can be selected
     * @param isColorAutomatic whether "automatic" can be selected
     * @param isSelectedColorVisible whether the bar of the selected colour is shown; null counts as true
     * @param isIconButton whether the item is shown as an icon button (highlighted when selected)
     */
    public TouchColorButton(Context context, AttributeSet attrs, int id, String caption, Drawable icon,
            boolean isColorNone, boolean isColorAutomatic, Boolean isSelectedColorVisible, boolean isIconButton) {
        super(context, attrs, id);
        mIsColorNone = isColorNone;
        mIsColorAutomatic = isColorAutomatic;
        setOrientation(LinearLayout.VERTICAL);
        if (caption != null) {
            setContentDescription(caption);
        }

        mIconView = new ImageView(context);
        mIconView.setImageDrawable(icon);
        // The icon mirrors the item's pressed, selected and enabled states, so state-list icons
        // follow the item.
        mIconView.setDuplicateParentStateEnabled(true);
        addView(mIconView);

        mColorBar = new ColorBar(context);
        // The bar matches the icon's width so it sits right under it. With no icon, or an icon
        // with no intrinsic width, the bar is 24dp wide and always 4dp high.
        int barWidth = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth()
                : AndroidUtils.dipToPixel(context, 24);
        addView(mColorBar, new LinearLayout.LayoutParams(barWidth, AndroidUtils.dipToPixel(context, 4)));
        // GONE takes the bar out of the layout, so the item is only as tall as its icon.
        mColorBar.setVisibility(isSelectedColorVisible == null || isSelectedColorVisible.booleanValue()
                ? View.VISIBLE : View.GONE);
        mIsIconButton = isIconButton;
    }

    /** Only an icon button shows the selected background. */
    @Override
    public void setSelected(boolean selected) {
        if (mIsIconButton) {
            super.setSelected(selected);
        } else {
            setSelectedState(selected);
        }
    }

    private void setSelectedState(boolean selected) {
        // TouchItem.setSelected puts up the selected background. Clearing it must come after that
        // call, or a non-icon item would still show a highlight.
        super.setSelected(selected);
        setBackgroundDrawable(null);
    }

    @Override
    public void setIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }

    /**
     * Shows the selected colour: an Integer colour, {@link TFAction#SELECTED_AUTOMATIC}, or null
     * (no colour). A Boolean sets the selected state.
     */
    @Override
    public void setSelected(Object info) {
        if (info instanceof Boolean) {
            // This reaches setSelected(boolean) of this class, so the rule that only icon buttons
            // are highlighted still holds.
            super.setSelected(info);
        } else if (info instanceof Integer) {
            int color = ((Integer) info).intValue();
            // A fully transparent colour, e.g. 0x00FF0000, shows the crossed "none" bar only when
            // "no colour" can be chosen. Otherwise it fills the bar with a transparent colour,
            // which looks empty but has no diagonal line.
            if (mIsColorNone && Color.alpha(color) == 0) {
                mColorBar.setNone();
            } else {
                mColorBar.setColor(color);
            }
        } else if (info == TFAction.SELECTED_AUTOMATIC) {
            mColorBar.setColor(mIsColorAutomatic ? Color.BLACK : Color.TRANSPARENT);
        } else if (info == null) {
            mColorBar.setNone();
        }
    }

    /** The bar showing the selected colour. */
    private static final class ColorBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mColor = Color.BLACK;
        /**
         * Until a colour or "none" is set, the bar is filled black. Values of any other type leave
         * it unchanged.
         */
        private boolean mNone = false;

        ColorBar(Context context) {
            super(context);
        }

        void setColor(int color) {
            mColor = color;
            mNone = false;
            invalidate();
        }

        void setNone() {
            mNone = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            if (mNone) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.GRAY);
                // Subtracting one from the width and height keeps the right and bottom edges of
                // the stroked outline inside the view. The diagonal runs from bottom-left to
                // top-right.
                canvas.drawRect(0, 0, w - 1, h - 1, mPaint);
                canvas.drawLine(0, h - 1, w - 1, 0, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mColor);
                canvas.drawRect(0, 0, w, h, mPaint);
            }
        }
    }
}
