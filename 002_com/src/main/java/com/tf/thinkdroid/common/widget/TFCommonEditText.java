/*
 * EditText that, by default, adds the IME no-fullscreen flag to the editor options it reports, so
 * the input method is asked not to open its fullscreen extract UI. setDisableExtractUI(false)
 * stops this from the next input connection on.
 */
package com.tf.thinkdroid.common.widget;

import java.lang.reflect.Field;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class TFCommonEditText extends EditText {

  private boolean disableExtractUI = true;

  public TFCommonEditText(Context context) {
    this(context, null);
  }

  public TFCommonEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TFCommonEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setDisableExtractUI(boolean disable) {
    disableExtractUI = disable;
  }

  // asks the IME not to switch to the fullscreen extract UI
  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection connection = super.onCreateInputConnection(outAttrs);
    if (disableExtractUI) {
      try {
        // The flag is read by reflection. If the field is missing or unreadable, the exception is
        // logged and imeOptions stay as super set them. The OR keeps those options.
        Field f = EditorInfo.class.getField("IME_FLAG_NO_FULLSCREEN");
        int value = f.getInt(null);
        outAttrs.imeOptions = outAttrs.imeOptions | value;
      } catch (Exception e) {
        Log.w("Calc", e);
      }
    }
    return connection;
  }
}
