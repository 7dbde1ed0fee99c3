/*
 * Converts a picked color into an MSOColor and an opacity, hands both to the subclass's
 * applyColor, then records the picked value as the action's new value.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.MSOColor;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public abstract class AbstractFormatShapeColor extends AbstractFormatShape {
  public AbstractFormatShapeColor(TFActivity activity, int actionID) {
    super(activity, actionID);
  }

  protected abstract void applyColor(MSOColor fillColor, float opacity);

  @Override
  protected final void doShapeAction( TFAction.Extras params ) {
    Object colorObj = getExtraSelected(params);
    MSOColor msoColor;
    float opacity;
    // The automatic choice is matched by reference and becomes an MSOColor of type 8 with value 0
    // at full opacity.
    if (TFAction.SELECTED_AUTOMATIC == colorObj) {
      msoColor = new MSOColor(0);
      msoColor.setType(8);
      msoColor.setValue(0);
      opacity = 1f;
    }
    else {
      int col_int = ((Integer)colorObj).intValue(); // Android Color architecture : 0xAARRGGBB  
      int argb_int = 0;
      // The red and blue bytes swap places and alpha becomes the opacity: 0x80FF0000 gives
      // 0x0000FF and opacity 128/255, about 0.50.
      int r_int = (col_int & 0x000000FF) << 16;
      int g_int = (col_int & 0x0000FF00);
      int b_int = (col_int & 0x00FF0000) >> 16;
      argb_int = argb_int | r_int | g_int | b_int;
      msoColor = new MSOColor(argb_int);
      opacity = (col_int >>> 24)/ 255.0f;
    }

    applyColor(msoColor, opacity);
    setExtraNewValue(params, colorObj);
  }
}
