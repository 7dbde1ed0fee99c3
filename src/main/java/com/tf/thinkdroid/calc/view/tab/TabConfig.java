package com.tf.thinkdroid.calc.view.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.R;

/**
 * How the sheet tabs look: their drawables, sizes, paddings and title colours, read from the
 * resources.
 */
public class TabConfig {

    public final Drawable selectedTabDrawable;
    /** The drawable of a tab that is not selected. */
    public final Drawable defaultTabDrawable;
    public final Drawable hiddenTabDrawable;
    public final Drawable disableTabDrawable;
    public final Drawable emphasizedTabDrawable;
    public final Drawable backgroundDrawable;
    public final Drawable lineDrawable;

    public final int tabHeight;
    public final int tabFixedWidth;
    public final int tabMinWidth;
    /** How much neighbouring tabs overlap. */
    public final int tabOverLapWidth;
    /** Room before the first tab. */
    public final int firstHPadding;
    public final int fontHeight;
    public final int selectedFontHeight;

    /** Paddings of a tab's content: left, right and top/bottom. */
    public final int hPaddingOther;
    public final int rPaddingOther;
    public final int vPadding;

    public final int selectedTitleColor;
    public final int unselectedTitleColor;
    public final int hiddenTitleColor;

    public TabConfig(Context context) {
        Resources res = context.getResources();
        selectedTabDrawable = res.getDrawable(R.drawable.calc_tab_selected);
        defaultTabDrawable = res.getDrawable(R.drawable.calc_tab_unselected);
        hiddenTabDrawable = res.getDrawable(R.drawable.calc_tab_hidden);
        disableTabDrawable = res.getDrawable(R.drawable.calc_tab_disable);
        emphasizedTabDrawable = res.getDrawable(R.drawable.calc_tab_emphasized);
        backgroundDrawable = res.getDrawable(R.drawable.calc_tab_bg);
        lineDrawable = res.getDrawable(R.drawable.calc_tab_line);

        tabHeight = res.getDimensionPixelSize(R.dimen.calc_tab_height);
        tabFixedWidth = res.getDimensionPixelSize(R.dimen.calc_tab_fixedWidth);
        tabMinWidth = res.getDimensionPixelSize(R.dimen.calc_tab_minWidth);
        tabOverLapWidth = res.getDimensionPixelSize(R.dimen.calc_tab_overlap_width);
        firstHPadding = res.getDimensionPixelSize(R.dimen.calc_tab_first_hpadding);
        fontHeight = res.getDimensionPixelSize(R.dimen.calc_tab_font_height);
        selectedFontHeight = res.getDimensionPixelSize(R.dimen.calc_tab_font_select_height);

        Rect padding = new Rect();
        if (defaultTabDrawable != null) {
            defaultTabDrawable.getPadding(padding);
        }
        hPaddingOther = padding.left;
        rPaddingOther = padding.right;
        vPadding = padding.top;

        selectedTitleColor = res.getColor(R.color.calc_tab_title_selected);
        unselectedTitleColor = res.getColor(R.color.calc_tab_title_unselected);
        hiddenTitleColor = res.getColor(R.color.calc_tab_title_hidden);
    }
}
