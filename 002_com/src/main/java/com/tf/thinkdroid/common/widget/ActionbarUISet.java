/*
 * Builds and caches per-context sets of action bar and color chooser look values (colors, sizes,
 * drawables and flags), chosen by an integer chooser type and, for types other than 7, by screen
 * density. Callers go through getActionbarUISet, which keeps one instance per context and type.
 * The private constructor fills every value in one pass and then drops its context, so a set's
 * values do not change after construction.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.Dip;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class ActionbarUISet {
	/**
	 * Keyed weakly by Context, so a context and its sets are dropped once nothing else
	 * references that context.
	 */
	private static WeakHashMap<Context, HashMap<Integer, ActionbarUISet>> ACTIONBAR_UI_SET_CACHE = new WeakHashMap(2);
	private boolean hideTitle_at_portrait = false;
	private Context context;
	private Drawable titleImage;
	private boolean toggleMode;
	private Drawable toolbarBackground;
	/**
	 * Both constructor branches replace these starting colors.
	 */
	private int enableTextColor = 0xffffffff;
	private int disableTextColor = 0xff444444;
	private float itemTitleSize = 20.0F;
    private int selectedColorItemWidth = 350;
    private int selectedTextSizeItemColor = 0xff000000;
    private int itemPadding;
    private int[] gradientColors;

    private int kPopupWidth;
    private int kPopupHeight;
    private int[] popupWindowColors;
    private int[] captionWidths;
    private int colorChooserTextColor;
    private int defaultCaptionNameSize;
    private int defaultCaptionbarHeight;
    private int captionTextColor;
    private float scaleWidth;
    private int cationArrowSize;
    private int colorChooserItemSize;
    private int depthArrowSize;
    private int paletteWidth;
    private int paletteHeight;
    private int previewerArc;
    private int[] colorViewerPaddings;
    private float thumbPaddingFactor;
	
	/**
	 * Must do every context-dependent step, including each dipToPixel call, before the context
	 * reference is cleared at the end.
	 */
	private ActionbarUISet(Context context, int colorChooserType) {
        this.context = context;
        
        Resources res = context.getResources();
        
        // Types 5 and 6 show no title image
        if (colorChooserType == 5 || colorChooserType == 6) {
            titleImage = null;
        } else {
            titleImage = res.getDrawable(R.drawable.title_icon);
        }
        // Toggle mode is on for any type except 0, 4, 5, 7 and 8. For example, types 1, 2, 3 and 6
        // get true.
        if (colorChooserType != 4 &&
        	colorChooserType != 5 &&
        	colorChooserType != 7 &&
        	colorChooserType != 8 &&
        	colorChooserType != 0) {
    		toggleMode = true;
    	} else {
    		toggleMode = false;
    	}
        toolbarBackground = res.getDrawable(R.drawable.actionbar_background);
        itemPadding = Math.round(Dip.px2dip(5));
        
        if (colorChooserType == 4) {
        	hideTitle_at_portrait = true;
        }
        
        // Type 7 gets its own fixed palette and sizes whatever the density. Every other type takes
        // the darker text colors below, with sizes split by density.
        if (colorChooserType == 7) {
        	enableTextColor = 0xFF1f1e1e;
        	disableTextColor = 0xFFcccccc;
        	itemTitleSize = 20F;
        	selectedColorItemWidth = 170;
        	selectedTextSizeItemColor = 0xffffffff;
        	gradientColors = new int[] {0xffeeeeee, 0xffffffff,0xff333333, 0xff333333};
        	kPopupWidth = 372;
        	kPopupHeight = 450;
        	popupWindowColors = new int[] {0xff000000, 0xfff3f3f3, 0xFFD6D6D6};
        	captionWidths = new int[] {350, 300};
        	colorChooserTextColor = 0xFF1f1e1e;
        	defaultCaptionNameSize = 24;
        	defaultCaptionbarHeight = 44;
        	captionTextColor = 0xff000000;
        	scaleWidth = 1.5F;
        	cationArrowSize = 34;
        	colorChooserItemSize = 42;
        	depthArrowSize = 32;
        	paletteWidth = 340;
        	paletteHeight = 170;
        	previewerArc = 6;
        	// Five paddings, each passed through dipToPixel.
        	colorViewerPaddings = new int[] {dipToPixel(9), dipToPixel(9), dipToPixel(9), dipToPixel(9), dipToPixel(6)};
        	thumbPaddingFactor = 7F;
        } else {
        	enableTextColor = 0xff000000;
        	disableTextColor = 0xffcccccc;
        	int[] gradientColors = new int[] {0xff444444, 0xff000000,0xff000000, 0xff000000};
        	popupWindowColors = new int[] {0xff092e56, 0xfff3f3f3, 0xff3d3d3d};
        	selectedTextSizeItemColor = 0xff000000;
			colorChooserTextColor = 0xFF000000;
			captionTextColor = 0xFFa8c4e0;
            
        	// The test is strictly greater, so a density of exactly 1.5 takes the smaller else
        	// branch (popup 249 by 260), while 2.0 gets 323 by 338.
        	if (context.getResources().getDisplayMetrics().density > 1.5) {
        		itemTitleSize = 9F;
            	selectedColorItemWidth = 170;
            	this.gradientColors = gradientColors;
            	kPopupWidth = 323;
                kPopupHeight = 338;
                captionWidths = new int[] {200, 200};
                defaultCaptionNameSize = 11;
                defaultCaptionbarHeight = 37;
                cationArrowSize = 32;
                colorChooserItemSize = 36;
                depthArrowSize = 22;
                paletteWidth = 295;
                paletteHeight = 117;
                previewerArc = 1;
                colorViewerPaddings = new int[] {dipToPixel(6), dipToPixel(7), dipToPixel(6), dipToPixel(7), dipToPixel(4)};
                thumbPaddingFactor = 5.5F;
        	} else {
        		itemTitleSize = 9F;
            	selectedColorItemWidth = 170;
            	this.gradientColors = gradientColors;
            	kPopupWidth = 249;
                kPopupHeight = 260;
                captionWidths = new int[] {200, 200};
                defaultCaptionNameSize = 11;
                defaultCaptionbarHeight = 27;
                cationArrowSize = 27;
                colorChooserItemSize = 27;
                depthArrowSize = 22;
                paletteWidth = 229;
                paletteHeight = 99;
                previewerArc = 2;
                colorViewerPaddings = new int[] {dipToPixel(5), dipToPixel(5), dipToPixel(5), dipToPixel(5), dipToPixel(4)};
                thumbPaddingFactor = 5.5F;
			}
        }
        // Clearing the field leaves the cached set with no reference to its context. A WeakHashMap
        // value that held its own key strongly would keep that key from ever being collected. From
        // here on, dipToPixel must not be called.
        this.context = null;
    }
	
	/**
	 * Scales through AndroidUtils only below API level 11. On newer levels the number comes back
	 * unchanged; for example, dipToPixel(9) returns 9.
	 */
	private int dipToPixel(int dip) {
        if (Build.VERSION.SDK_INT < 11) {
        	return AndroidUtils.dipToPixel(context, dip);
        }
        
        return dip;
    }
	
	/**
	 * Repeated calls with the same context and type return the same instance. The first call for a
	 * context adds its inner map, and the first call for a type within that map runs the
	 * constructor.
	 */
	public static ActionbarUISet getActionbarUISet(Context context, int colorChooserType) {
		HashMap<Integer, ActionbarUISet>map = ACTIONBAR_UI_SET_CACHE.get(context);
		
		if (map == null) {
			map = new HashMap<Integer, ActionbarUISet>(2);
			ACTIONBAR_UI_SET_CACHE.put(context, map);
		} 
		ActionbarUISet abuiset = map.get(colorChooserType);

		if (abuiset == null) {
			abuiset = new ActionbarUISet(context, colorChooserType);
			map.put(colorChooserType, abuiset);
		}
		return abuiset;
	}

	public final int getItemPadding() {
		return itemPadding;
	}

	public final Drawable getTitleImage() {
		return titleImage;
	}

	public final Drawable getToolbarBackground() {
		return toolbarBackground;
	}

	public final boolean isHideTitle_at_portrait() {
		return hideTitle_at_portrait;
	}

	public final boolean isToggleMode() {
		return toggleMode;
	}
}
