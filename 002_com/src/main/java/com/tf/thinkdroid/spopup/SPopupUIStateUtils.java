/*
 * Supplies sizes, colors, drawable and string resource ids, and layout parameters for the popup UI
 * and its color chooser, all through static lookups that keep no state of their own. Most
 * dimension getters go through calculateDimension, which cuts pixel sizes down to whole numbers,
 * while a few read Resources.getDimension directly and keep fractions. Themed getters ask
 * getUIType for the context's UI type and pick one of three resource variants, so they give the
 * themed look only when called with the popup's host Activity. Screen-based sizes come from
 * getScreenSize, which orders the display's sides long then short, so those sizes do not change
 * with rotation.
 */
package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * The class is final and holds no instance state; callers use only its static members.
 */
public final class SPopupUIStateUtils {
  /**
   * Multiplies each color channel of whatever it is applied to by 0xCC/0xFF, about 0.8, while
   * keeping alpha. A white pixel (255) becomes 204 and black stays black, so the icon keeps its
   * shape but looks dimmed.
   */
  public static final ColorFilter DISABLE_COLOR_FILTER = new PorterDuffColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);

  /**
   * Palette of 31 colors for the color chooser. Every entry except the first is built with
   * Color.rgb, which sets alpha to full, while the first is a literal whose alpha byte is zero.
   * Callers read entries by index, and all of them share this one array instance.
   */
  public static final int[] COLORVALUES = {
    0x00000000, Color.rgb(0xff, 0xff, 0xff),
    Color.rgb(0x31, 0x5f, 0x97), Color.rgb(0xc7, 0x52, 0x52), Color.rgb(0xe9, 0xae, 0x2b),
    Color.rgb(0x69, 0x9b, 0x37), Color.rgb(0xe5, 0xe5, 0xe5), Color.rgb(0xcc, 0xcc, 0xcc),
    Color.rgb(0x99, 0x99, 0x99), Color.rgb(0x66, 0x66, 0x66), Color.rgb(0x00, 0x00, 0x00),
    Color.rgb(0xe5, 0xee, 0xf8), Color.rgb(0xa0, 0xbc, 0xe0), Color.rgb(0x43, 0x7b, 0xc1),
    Color.rgb(0x22, 0x42, 0x69), Color.rgb(0x0e, 0x1c, 0x2c),
    Color.rgb(0xf9, 0xec, 0xec), Color.rgb(0xe8, 0xb8, 0xb8), Color.rgb(0xd2, 0x72, 0x72),
    Color.rgb(0x94, 0x30, 0x30), Color.rgb(0x3e, 0x14, 0x14),
    Color.rgb(0xfd, 0xf7, 0xe8), Color.rgb(0xf6, 0xde, 0xa9), Color.rgb(0xed, 0xbe, 0x54),
    Color.rgb(0xaf, 0x7e, 0x12), Color.rgb(0x4b, 0x36, 0x07),
    Color.rgb(0xef, 0xf7, 0xe7), Color.rgb(0xc3, 0xe0, 0xa4), Color.rgb(0x87, 0xc0, 0x4c),
    Color.rgb(0x49, 0x6c, 0x26), Color.rgb(0x1f, 0x2e, 0x10)
  };

  /**
   * Like most dimension getters here, this returns the resource's pixel size cut to an int by
   * calculateDimension, so 10.5 px becomes 10.
   */
  public static int getButtonHeight(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_button_height);
  }

  public static int getButtonWidth(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_button_width);
  }

  public static int getButtonGap(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_button_gap);
  }

  /**
   * The font size is a whole-pixel value widened back to float, so any fractional part of the
   * resource is already lost.
   */
  public static float getButtonFontSize(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_button_font_size);
  }

  /**
   * Fixed opaque white, the same for every UI type.
   */
  public static int getButtonFontColor() {
    return 0xFFFFFFFF;
  }

  /**
   * Unlike the calculateDimension getters, this reads getDimension directly and keeps the
   * fractional pixel value, so 10.5 stays 10.5.
   */
  public static float getColorItemHeight(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_item_height);
  }

  public static float getColorItemWidth(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_item_width);
  }

  public static float getColorItemBorder(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_color_item_border);
  }

  public static int getColorItemBorderColor() {
    return 0xFFFFFFFF;
  }

  /**
   * Plain constant that does not go through resources, so no display-density scaling is applied to
   * it here.
   */
  public static int getKPopupAllPadding() {
    return 12;
  }

  public static float getColorPaletteWidth(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_palette_width);
  }

  public static float getColorPaletteHeight(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_palette_height);
  }

  public static int getColorContainerGap(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_color_container_gap);
  }

  /**
   * Casts inline instead of calling calculateDimension; the result is the same whole-pixel int.
   */
  public static int getSeekBarWidth(Context context) {
    return (int) context.getResources().getDimension(R.dimen.colorchooser_seekbar_width);
  }

  public static int getSliderBarItemGap(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_slidebar_item_gap);
  }

  public static float getControlHeightGap(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_control_height_gap);
  }

  /**
   * Returns a drawable resource id, not the drawable itself; callers load it with their own
   * Resources.
   */
  public static int getSliderButton() {
    return R.drawable.spopup_btn_slider;
  }

  public static float getToolBarGap_HORIZONTAL(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_toolbar_gap_horizontal);
  }

  /**
   * Declared float but still cut to whole pixels through calculateDimension, unlike
   * getRecentColorIconSize, which keeps fractions.
   */
  public static float getRecentColorGap_HORIZONTAL(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_recent_color_item_gap_horizontal);
  }

  public static int getRecentColorGap_VERTICAL(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_recent_color_item_gap_vertical);
  }

  public static float getRecentColorIconSize(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_recent_color_icon_size);
  }

  public static float getRecentColorItemHeight(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_recent_color_item_height);
  }

  public static float getRecentColorItemWidth(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_recent_color_item_width);
  }

  public static int getRecentColorItemGap(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_recent_color_item_gap);
  }

  public static int getColorPalette() {
    return R.drawable.hs_palette;
  }

  /**
   * Text comes from the context's resources, so it follows that context's locale configuration.
   */
  public static String getOKButtonText(Context context) {
    return context.getResources().getString(R.string.ok);
  }

  public static String getNoneButtonText(Context context) {
    return context.getResources().getString(R.string.none);
  }

  public static String getAutoButtonText(Context context) {
    return context.getResources().getString(R.string.auto);
  }

  public static int getTabViewCustomButtonPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_view_button_padding);
  }

  /**
   * Returns {long side, short side} in pixels for the window's default display. A 1080x1920
   * portrait screen and a 1920x1080 landscape screen both give {1920, 1080}. For any context that
   * is not an Activity the result is null, so callers that index into it must pass an Activity.
   */
  public static float[] getScreenSize(Context context) {
    float[] ret = null;

    if (context instanceof Activity) {
      Activity activity = (Activity) context;

      DisplayMetrics metrics = new DisplayMetrics();
      // getMetrics fills the DisplayMetrics object passed to it in place.
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // When both sides are equal, either branch gives the same pair.
      ret = new float[] {
              metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels,
              metrics.heightPixels > metrics.widthPixels ? metrics.widthPixels : metrics.heightPixels
      };
    }

    return ret;
  }

  /**
   * Picks the separator color variant for the context's UI type. The same three-way choice recurs
   * in every themed getter below, so adding a UI type means editing each of these chains.
   */
  public static int getSeperateColor(Context context) {
    int ui_type = getUIType(context);
    int ret = 0;
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_seperate_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_seperate_show);
    } else {
      ret = context.getResources().getColor(R.color.s_seperate);
    }
    return ret;
  }

  /**
   * Fixed initial selection flags: the tab and flipper start selected and the action bar does not;
   * none of them depend on context.
   */
  public static boolean isInitTabSelected() {
    return true;
  }

  public static boolean isInitFlipperSelected() {
    return true;
  }

  public static boolean isInitActionbarSelected() {
    return false;
  }

  /**
   * getDimension returns the size already converted to pixels as a float, and the int cast drops
   * the fraction toward zero. A 7 dp resource at density 1.5 is 10.5 px and yields 10.
   */
  private static int calculateDimension(Context m_Context, int dimensionId) {
    return (int) m_Context.getResources().getDimension(dimensionId);
  }

  /**
   * Integer resources are plain numbers, not dimensions, so values read this way get no density
   * conversion.
   */
  private static int calculateInteger(Context m_Context, int integerId) {
    return m_Context.getResources().getInteger(integerId);
  }

  /**
   * Background drawable for the tab view, chosen by UI type. Any type value other than the two
   * matched ones falls to the base drawable.
   */
  public static int getTabViewBackgroundId(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_tab_bg_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_tab_bg_show;
    } else {
      ret = R.drawable.spopup_tab_bg;
    }
    return ret;
  }

  public static float getTabViewTopPaddingNoTab(Context m_Context) {
    return calculateDimension(m_Context, R.dimen.spopup_tab_view_top_padding_notab);
  }

   // 2. Tab Style
  public static int getTabNameHoverId(Context context) {
    // Hover background for tab names per UI type, chosen the same way as in
    // getTabViewBackgroundId.
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_tab_bg_hover_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_tab_bg_hover_show;
    } else {
      ret = R.drawable.spopup_tab_bg_hover;
    }
    return ret;
  }

  /**
   * getColor returns a resolved ARGB int. The drawable getters, by contrast, return resource ids.
   */
  public static int getTabNameSelectedTextColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_tab_name_selected_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_tab_name_selected_show);
    } else {
      ret = context.getResources().getColor(R.color.s_tab_name_selected);
    }
    return ret;
  }

  public static int getTabNameUnSelectedTextColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_tab_name_unselected_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_tab_name_unselected_show);
    } else {
      ret = context.getResources().getColor(R.color.s_tab_name_unselected);
    }
    return ret;
  }

  public static float getTabNameContainerMinimunHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_name_container_minimum_height);
  }

  public static float getTabNameSidePadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_name_side_padding);
  }

   // 3. ActionBar_Icon Style
  public static int getIconItemHoverId(Context context) {
    // Action bar icon hover drawable id per UI type; callers still have to load the drawable
    // themselves.
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_actionbar_hover_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_actionbar_hover_show;
    } else {
      ret = R.drawable.spopup_actionbar_hover;
    }
    return ret;
  }

  public static float getContentViewItemPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_content_view_item_padding);
  }

  /**
   * Table input button image varies with UI type, like the hover backgrounds.
   */
  public static int getTableInputButtonImageId(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.btn_table_input_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.btn_table_input_show;
    } else {
      ret = R.drawable.btn_table_input;
    }
    return ret;
  }

  public static int getImageViewSelectedBackgroundId(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_button_hover_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_button_hover_show;
    } else {
      ret = R.drawable.spopup_button_hover;
    }
    return ret;
  }

  public static float getImageViewImageWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_image_view_image_width);
  }

  public static float getImageViewImageHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_image_view_image_height);
  }

   // 7. Indicator Style
  public static int[] getIndicatorDrawableIds() {
    // Builds a new two-element array on each call, so a caller may change its copy without
    // affecting other callers.
    return new int[] {
            R.drawable.indicator1,
            R.drawable.indicator2
    };
  }

  public static float getIndicatorPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_indicator_padding);
  }

   // 8. DropPopup Color
  public static int getDropPopupArrowColor(Context context) {
    // The arrow, background and border colors of the drop popup are each selected by UI type on
    // their own, so one theme can differ in any of the three.
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_drop_popup_arrow_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_drop_popup_arrow_show);
    } else {
      ret = context.getResources().getColor(R.color.s_drop_popup_arrow);
    }
    return ret;
  }

  public static int getDropPopupBackgroundColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_drop_popup_background_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_drop_popup_background_show);
    } else {
      ret = context.getResources().getColor(R.color.s_drop_popup_background);
    }
    return ret;
  }

  public static int getDropPopupBorderColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_drop_popup_border_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_drop_popup_border_show);
    } else {
      ret = context.getResources().getColor(R.color.s_drop_popup_border);
    }
    return ret;
  }

   // 9. DropPopup Shape
  public static float getDropPopupArrowHeight(Context context) {
    // Shape sizes are whole pixels from calculateDimension, widened to float for drawing code.
    return calculateDimension(context, R.dimen.spopup_drop_popup_arrow_height);
  }

  public static float getDropPopupArrowWidthHalf(Context context) {
    return calculateDimension(context, R.dimen.spopup_drop_popup_arrow_width_half);
  }

  public static float getDropPopupBackgroundArc(Context context) {
    return calculateDimension(context, R.dimen.spopup_drop_popup_background_arc);
  }

  public static float getDropPopupBorderWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_drop_popup_border_width);
  }

  public static float getDropPopupWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_drop_popup_width);
  }

  public static float getDropPopupHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_drop_popup_height);
  }

   // 10. Fixed Text Drop List Style
  public static float getFixedTextDropListItemWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_fixed_text_drop_list_item_width);
  }

   // 11. FontSize Style
  public static int getIncreaseIconId() {
    // Drawable id shared by all UI types; nothing here varies with context.
    return R.drawable.listitem_font_size_increase;
  }

  public static int getDecreaseIconId() {
    return R.drawable.listitem_font_size_decrease;
  }

   // 12. ActionBar Style
  public static int getActionbarBackgroundDrawableId(Context context) {
    // Action bar background per UI type, returned as a drawable id.
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_actionbar_bg_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_actionbar_bg_show;
    } else {
      ret = R.drawable.spopup_actionbar_bg;
    }
    return ret;
  }

  public static int getActionbarHeight(Context context) {
    // Passes a fixed 40 to AndroidUtils.dipToPixel instead of reading a resource.
    // getSPopupActionbarHeight reads a separate dimen resource, so the two heights can differ.
    return AndroidUtils.dipToPixel(context, 40);
  }

  public static float getActionbarSidePadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_side_padding);
  }

  public static float getSPopupTextItemTextSize(Context context) {
    // Read as an integer resource, so the number is taken as is, with no density scaling, then
    // widened to float.
    return calculateInteger(context, R.integer.spopup_text_item_text_size);
  }

  /**
   * Enabled and disabled text colors come in separate per-type variants, so each state must be
   * looked up with its own getter.
   */
  public static int getSPopupTextItemTextColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_text_enable_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_text_enable_show);
    } else {
      ret = context.getResources().getColor(R.color.s_text_enable);
    }
    return ret;
  }

  public static int getSPopupTextItemTextDisableColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_text_disable_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_text_disable_show);
    } else {
      ret = context.getResources().getColor(R.color.s_text_disable);
    }
    return ret;
  }

  public static int getSPopupOutlineColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_outline_enable_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_outline_enable_show);
    } else {
      ret = context.getResources().getColor(R.color.s_outline_enable);
    }
    return ret;
  }

  public static int getSPopupOutlineDisableColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_outline_disable_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_outline_disable_show);
    } else {
      ret = context.getResources().getColor(R.color.s_outline_disable);
    }
    return ret;
  }

  public static int getSPopupOutlineSeperateColor(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = context.getResources().getColor(R.color.s_outline_seperate_calc);
    } else if (ui_type == 209715) {
      ret = context.getResources().getColor(R.color.s_outline_seperate_show);
    } else {
      ret = context.getResources().getColor(R.color.s_outline_seperate);
    }
    return ret;
  }

  /**
   * Popup background drawable id chosen by UI type.
   */
  public static int getSPopupBackgroundId(Context context) {
    int ret = 0;
    int ui_type = getUIType(context);
    if (ui_type == 139810) {
      ret = R.drawable.spopup_bg_calc;
    } else if (ui_type == 209715) {
      ret = R.drawable.spopup_bg_show;
    } else {
      ret = R.drawable.spopup_bg;
    }
    return ret;
  }

  public static float getSelectedTabNameTextSize(Context context) {
    return calculateDimension(context, R.dimen.spopup_selected_tab_name_text_size);
  }

  /**
   * The order is left, top, right, bottom, which matches the argument order of View.setPadding.
   */
  public static float[] getSPopupContentViewPadding(Context context) {
    return new float[] {
            calculateDimension(context, R.dimen.spopup_content_view_left_padding),
            calculateDimension(context, R.dimen.spopup_content_view_top_padding),
            calculateDimension(context, R.dimen.spopup_content_view_right_padding),
            calculateDimension(context, R.dimen.spopup_content_view_bottom_padding)
    };
  }

  public static float getTabViewTopPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_view_top_padding);
  }

  public static float getSPopupTabNameHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_name_container_height);
  }

  public static float getSPopupTabButtonHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_tab_button_height);
  }

  public static float getOutlineViewIconWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_outline_view_icon_width);
  }

  public static float getOutlineViewIconHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_outline_view_icon_height);
  }

  public static float getNotificationBarHeight(Context context) {
    // Passes a fixed 25 to AndroidUtils.dipToPixelAccurate; the device's actual status bar height
    // is not queried.
    return AndroidUtils.dipToPixelAccurate(context, 25.0F);
  }

  /**
   * On a small screen the height is the short screen side minus the notification bar and twice the
   * action bar height. With a short side of 1080, a notification bar of 50 and an action bar of
   * 80, that is 1080 - 50 - 160 = 870. Other screens get a fixed 460 through dipToPixelAccurate.
   * The small-screen branch indexes screenSize, so it needs an Activity context.
   */
  public static float getTabViewHeight(Context context) {
    float[] screenSize = getScreenSize(context);
    if (AndroidUtils.isSmallScreen(context)) {
      // getActionbarHeight returns an int, so the doubling is done in int before the float
      // subtraction.
      return screenSize[1] - getNotificationBarHeight(context) - getActionbarHeight(context) * 2;
    } else {
      return AndroidUtils.dipToPixelAccurate(context, 460.0F);
    }
  }

  /**
   * Small screens use the full short side, so the width is the same in both orientations. Other
   * screens get a fixed 462 through dipToPixelAccurate.
   */
  public static float getTabViewWidth(Context context) {
    float[] screenSize = getScreenSize(context);
    if (AndroidUtils.isSmallScreen(context)) {
      return screenSize[1];
    } else {
      return AndroidUtils.dipToPixelAccurate(context, 462.0F);
    }
  }

  public static float getSPopupActionbarHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_height);
  }

  public static float getSPopupActionbarIconWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_icon_width);
  }

  public static float getSPopupActionbarIconHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_icon_height);
  }

  public static float getSPopupActionbarFoldButtonWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_fold_button_width);
  }

  public static float getSPopupActionbarFoldButtonHeight(Context context) {
    return calculateDimension(context, R.dimen.spopup_actionbar_fold_button_height);
  }

  public static float getSPopupOutlineCorner(Context context) {
    return calculateDimension(context, R.dimen.spopup_outline_corner);
  }

  public static float getSPopupOutlineWidth(Context context) {
    return calculateDimension(context, R.dimen.spopup_outline_width);
  }

  public static float getSPopupItemPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_item_padding);
  }

  /**
   * Two values: the top/bottom padding first, then the side padding.
   */
  public static float[] getSPopupColorItemPadding(Context context) {
    return new float[] {
            calculateDimension(context, R.dimen.spopup_color_item_top_bottom_padding),
            calculateDimension(context, R.dimen.spopup_color_item_side_padding)
    };
  }

  /**
   * Keeps the fractional pixel value for the corner radius, since it reads getDimension directly.
   */
  public static float getColorPreviewOutlineCorner(Context context) {
      return context.getResources().getDimension(R.dimen.colorchooser_color_preview_outline_corner);
  }

  public static int getSliderBarIconSize(Context context) {
    return calculateDimension(context, R.dimen.colorchooser_seekbar_icon_size);
  }

  public static float getColorPreviewWidth(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_preview_width);
  }

  public static float getColorPreviewHeight(Context context) {
    return context.getResources().getDimension(R.dimen.colorchooser_color_preview_height);
  }

  public static float getSPopupColorViewArc(Context context) {
    return calculateDimension(context, R.dimen.spopup_color_view_arc);
  }

  public static float getSPopupColorViewPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_color_view_padding);
  }

  public static float getSPopupIconViewPadding(Context context) {
    return calculateDimension(context, R.dimen.spopup_icon_view_padding);
  }

  /**
   * Orientation is read from the given Configuration, not from the context, so the caller decides
   * which state to lay out for. Landscape gives a panel getTabViewWidth pixels wide, docked to the
   * parent's right edge at full height. Portrait, square or undefined orientation gives a layout
   * that fills the parent.
   */
  public static RelativeLayout.LayoutParams setSlidingDrawerAlign(Context m_Context, Configuration newConfig) {
    RelativeLayout.LayoutParams params = null;
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // The width is cut to an int for LayoutParams.
      params = new RelativeLayout.LayoutParams((int) SPopupUIStateUtils.getTabViewWidth(m_Context), ViewGroup.LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    } else {
      params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    return params;
  }

  public static float getSeperateHeight(Context m_Context) {
    // Integer resource, so the separator height is not density scaled.
    return calculateInteger(m_Context, R.integer.spopup_seperate_height);
  }

  public static float getSeperatePadding(Context m_Context) {
    return calculateDimension(m_Context, R.dimen.spopup_seperate_padding);
  }

  public static int getSeekBarProgressColor() {
    return R.drawable.seekbar_progress_color;
  }

  /**
   * Two ids: the drawable named for the 0 end comes first and the one named for the 100 end
   * second.
   */
  public static int[] getSeekBarIcon_brightness() {
    return new int[] {
            R.drawable.spopup_ic_brightness0,
            R.drawable.spopup_ic_brightness100
    };
  }

  /**
   * Same two-element order as the brightness icons, built anew on each call.
   */
  public static int[] getSeekBarIcon_opacity() {
    return new int[] {
            R.drawable.spopup_ic_opacity0,
            R.drawable.spopup_ic_opacity100
    };
  }

  /**
   * The popup width is defined as the tab view width, so it follows the same small-screen rule.
   */
  public static float getSPopupWidth(Context m_Context) {
    return getTabViewWidth(m_Context);
  }

  public static float getSPopupImageWidth(Context m_Context) {
    // Uses the intrinsic width of the hover drawable for the current UI type as the image size. A
    // drawable with no intrinsic size reports -1, which is returned as is.
    return m_Context.getResources().getDrawable(getImageViewSelectedBackgroundId(m_Context)).getIntrinsicWidth();
  }

  public static float getSPopupImageHeight(Context m_Context) {
    return m_Context.getResources().getDrawable(getImageViewSelectedBackgroundId(m_Context)).getIntrinsicHeight();
  }

  /**
   * Returns a {start, end} color pair for the selected-item look of the current UI type.
   */
  public static int[] getItemSelectedColors(Context m_Context) {
    int ui_type = getUIType(m_Context);
    int[] ret = null;
    if (ui_type == 139810) {
      ret = new int[] {
              m_Context.getResources().getColor(R.color.s_item_selected_start_calc),
              m_Context.getResources().getColor(R.color.s_item_selected_end_calc)
      };
    } else if (ui_type == 209715) {
      ret = new int[] {
              m_Context.getResources().getColor(R.color.s_item_selected_start_show),
              m_Context.getResources().getColor(R.color.s_item_selected_end_show)
      };
    } else {
      ret = new int[] {
              m_Context.getResources().getColor(R.color.s_item_selected_start),
              m_Context.getResources().getColor(R.color.s_item_selected_end)
      };
    }
    return ret;
  }

  /**
   * Ids are in the order unfold, fold, unfold hover, fold hover. Only the two unfold entries
   * change with UI type; fold and fold hover are shared by all types.
   */
  public static int[] getFoldButtonIconIds(Context m_Context) {
    int ui_type = getUIType(m_Context);
    int[] ret = null;

    if (ui_type == 139810) {
      ret = new int[] {
              R.drawable.spopup_unfold_button_calc,
              R.drawable.spopup_fold_button,
              R.drawable.spopup_unfold_button_hover_calc,
              R.drawable.spopup_fold_button_hover
      };
    } else if (ui_type == 209715) {
      ret = new int[] {
              R.drawable.spopup_unfold_button_show,
              R.drawable.spopup_fold_button,
              R.drawable.spopup_unfold_button_hover_show,
              R.drawable.spopup_fold_button_hover
      };
    } else {
      ret = new int[] {
              R.drawable.spopup_unfold_button,
              R.drawable.spopup_fold_button,
              R.drawable.spopup_unfold_button_hover,
              R.drawable.spopup_fold_button_hover
      };
    }
    return ret;
  }

  public static int getRecentIcon() {
    return R.drawable.spopup_ic_recentcolor;
  }

  // 139810 selects the calc resources, 209715 the show resources; 69905 is the default type
  private static int getUIType(Context m_Context) {
      // Any context that does not implement ISPopupActivity, such as an application context, gets
      // the default type, and so the base resources from every themed getter.
      return m_Context instanceof ISPopupActivity ? ((ISPopupActivity) m_Context).getSPopupUIType() : 69905;
  }

  /**
   * Unboxing a null Integer would throw NullPointerException. This maps null to 0 and passes other
   * values through unchanged.
   */
  public static int abnormalColorCheck(Integer i) {
    return i == null ? 0 : i;
  }
}
