/*
 * A numeric spinner row: a decrease button, a fixed-width text value and an increase button, added
 * left to right. The displayed text is the only stored value. Each button parses it, steps it by
 * the degree within the bounds, writes it back and toggles button enablement at the limits.
 * Callers must set the bounds and the degree first, since all three start at 0, and setValue
 * accepts only values inside the bounds.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupImageItem;
import com.tf.thinkdroid.spopup.item.SPopupOutlineItem;

import java.math.BigDecimal;

public class ShowSpinnerItem extends SPopupOutlineItem {
  protected TextView mValueView;
  protected SPopupImageItem mDecreaseButton;
  protected SPopupImageItem mIncreaseButton;

  protected float mMaxValue = 0;
  protected float mMinValue = 0;

  protected float mDegree = 0;

  public ShowSpinnerItem(Context activity) {
    super(activity, -1, null, -1);

    SPopupUIStateUtils.getDecreaseIconId();
    // Steps down by the degree using BigDecimals built from the float strings, so 1.6 minus 0.5
    // gives exactly 1.1 rather than a float rounding artifact. If the step would cross the
    // minimum, the value clamps to it. Reaching the minimum disables this button; otherwise the
    // increase button is re-enabled whenever the value is below the maximum.
    mDecreaseButton = new SPopupImageItem(mActivity, -1, R.drawable.listitem_font_size_decrease) {
      @Override
      public void onClick(View view) {
        // Empty text means no value was set or it was cleared, so there is nothing to step.
        if (isEnabled() && !TextUtils.isEmpty(mValueView.getText())) {
          float value = Float.parseFloat(mValueView.getText().toString());
          if (mMinValue <= value - mDegree) {
            BigDecimal number = new BigDecimal(String.valueOf(value));
            number = number.subtract(new BigDecimal(String.valueOf(mDegree)));
            value = number.floatValue();
          } else {
            value = mMinValue;
          }

          mValueView.setText(Float.toString(value));
          if (value == mMinValue) {
            setEnabled(false);
          } else if (value < mMaxValue) {
            mIncreaseButton.setEnabled(true);
          }
        }
      }
    };
    {
      mDecreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(
          SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));
      addItemContent(mDecreaseButton);
    }

    LinearLayout valueLayout = new LinearLayout(mActivity) {
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Use the image item width so the value area matches the buttons.
        int calculatedWidth = (int) SPopupUIStateUtils.getImageViewImageWidth(mActivity);
        setMeasuredDimension(calculatedWidth, this.getMeasuredHeight());
      }
    };
    valueLayout.setGravity(Gravity.CENTER);
    valueLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
    {
      mValueView = new TextView(mActivity);
      {
        // Marquee scrolling runs only while the view is selected, which is why setSelected(true)
        // follows.
        mValueView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mValueView.setFocusable(true);
        mValueView.setSingleLine();
        mValueView.setSelected(true);
        mValueView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));
        mValueView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
        mValueView.setText("");
        mValueView.setGravity(Gravity.CENTER);

        // Equal minimum and maximum widths fix the value text at 48 dp wide.
        int valueViewDipHorizontalSize = 48;
        mValueView.setMinimumWidth((int) AndroidUtils.dipToPixelAccurate(mActivity,
            valueViewDipHorizontalSize));
        mValueView.setMaxWidth((int) AndroidUtils.dipToPixelAccurate(mActivity,
            valueViewDipHorizontalSize));
      }
      valueLayout.addView(mValueView);
    }
    addItemContent(valueLayout);

    SPopupUIStateUtils.getIncreaseIconId();
    // Mirrors the decrease button: steps up by the degree, clamps at the maximum and disables
    // itself there, otherwise re-enabling the decrease button whenever the value is above the
    // minimum. Example with degree 0.5 and maximum 60: from 59.8 the step would give 60.3, so the
    // value clamps to 60.0 and this button is disabled.
    mIncreaseButton = new SPopupImageItem(mActivity, -1, R.drawable.listitem_font_size_increase) {
      @Override
      public void onClick(View view) {
        if (isEnabled() && !TextUtils.isEmpty(mValueView.getText())) {
          float value = Float.parseFloat(mValueView.getText().toString());
          if (value + mDegree <= mMaxValue) {
            BigDecimal number = new BigDecimal(String.valueOf(value));
            number = number.add(new BigDecimal(String.valueOf(mDegree)));
            value = number.floatValue();
          } else {
            value = mMaxValue;
          }

          mValueView.setText(Float.toString(value));

          if (value == mMaxValue) {
            setEnabled(false);
          } else if (value > mMinValue) {
            mDecreaseButton.setEnabled(true);
          }
        }
      }
    };
    {
      mIncreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(
          SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));

      addItemContent(mIncreaseButton);
    }
  }

  public final void clearValue() {
    mValueView.setText("");
  }

  /**
   * Parses the displayed text, so it throws NumberFormatException after clearValue or before any
   * value has been set.
   */
  public final float getValue() {
    return Float.parseFloat(mValueView.getText().toString());
  }

  public void setDegree(float degree) {
    mDegree = degree;
  }

  /**
   * Passes the state to both buttons and the text so the whole row greys out together. Enabling
   * re-enables both buttons even when the value sits at a bound.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    mDecreaseButton.setEnabled(enabled);
    mIncreaseButton.setEnabled(enabled);
    mValueView.setEnabled(enabled);
  }

  public void setMaxValue(float maxValue) {
    mMaxValue = maxValue;
  }

  public void setMinValue(float minValue) {
    mMinValue = minValue;
  }

  /**
   * A value outside min..max is ignored without error and the previous text stays. For example,
   * with bounds 0.1..60, setValue(0.0f) keeps whatever was shown.
   */
  public void setValue(float value) {
    if (mMinValue <= value && value <= mMaxValue) {
      mValueView.setText(Float.toString(value));
    }
  }
}
