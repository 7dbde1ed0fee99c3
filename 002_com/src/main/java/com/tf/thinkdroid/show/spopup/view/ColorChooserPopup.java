/*
 * Opens the slide-background color chooser for the active slide. On the first call it builds a
 * two-tab view (standard colors, then natural colors) through the shared popup manager, which
 * keeps it under a tab-view id. Every call then pushes the current background color into the
 * natural-color tab and shows the popup.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.graphics.Color;
import android.view.View;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.view.NaturalColorChooser;

import java.util.ArrayList;

public final class ColorChooserPopup extends BasePopup {

  private boolean useNone = false;
  private boolean useTransparency = false;
  public boolean useAutomatic = false;
  private int actionId = R.id.show_action_format_slide_background;
  private ArrayList<View> colorChooserList;

  public ColorChooserPopup(ShowEditorActivity activity, int initialState) {
    super(activity);
  }

  /**
   * Returns the slide's background fill color converted together with its opacity. Falls back to
   * white when the slide is null, when no fill format is defined, or when the background is not
   * filled.
   */
  private static int getBackgroundColor(Slide slide) {
    int color = Color.WHITE;
    if (slide != null) {
      IShape bg = slide.getBackground();
      if (DrawingUtil.isFillFormatDefined(bg) && bg.getFillFormat().isFilled()) {
        FillFormat format = bg.getFillFormat();
        color =
            TypeConverter.convert(format.getColor(), format.getOpacity(), bg);
      }
    }

    return color;
  }

  protected final void showSPopup() {
    try {
      ISPopupManager sPopupManager = activity.getSPopupManager();

      if (sPopupManager != null) {

        // The manager caches the tab view, so the chooser views are created only once and later
        // calls reuse them.
        if (sPopupManager.getTabView(R.id.show_ui_background_color_chooser_tab_view) == null) {
          colorChooserList =
              SPopupSpecificViewCreator.createColorChooser(activity, actionId,
                  getBackgroundColor(activity.getActiveSlide()), useNone, useAutomatic,
                  useTransparency, false);

          sPopupManager.createSingleTabView(R.id.show_ui_background_color_chooser_tab_view,
              R.id.show_ui_background_color_chooser_tab, R.string.caption_standard_color,
              colorChooserList.get(0));

          // Index 2 is the slot this natural-color tab is added at, and the same index is read
          // back below to reach it.
          sPopupManager.addTab(R.id.show_ui_background_color_chooser_tab_view, 2, activity
              .getResources().getString(R.string.caption_natural_color), colorChooserList.get(1));
        }

        View naturalColor =
            sPopupManager.getTabView(R.id.show_ui_background_color_chooser_tab_view).getContentView(
                2);
        // Recomputed on every call because the cached chooser was built with the color of
        // whichever slide was active when it was created.
        int color = getBackgroundColor(activity.getActiveSlide());
        if (naturalColor instanceof NaturalColorChooser) {
          NaturalColorChooser colorChooser = (NaturalColorChooser) naturalColor;
          colorChooser.updateColor(color);
        }

        sPopupManager.showTabSPopup(R.id.show_ui_background_color_chooser_tab_view);
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }
}
