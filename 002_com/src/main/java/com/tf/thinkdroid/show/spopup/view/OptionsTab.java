/*
 * Builds the transition options panel: a duration spinner, a type drop list and, on large screens
 * only, an OK button. Two tables indexed by transition type drive it. refreshOptionsTab takes a
 * type's default duration and default list position and hands them to setOptionsTab, which
 * enables, fills or clears the controls. Callers read the choices back through getDuration and
 * getTypeFlag. convertFlagTypeToListIndex maps a stored flag to its list position so an existing
 * setting can be shown. Type 0 disables both controls.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IOKButtonDelegator;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.spopup.SPopupSpecificItemCreator;
import com.tf.thinkdroid.spopup.item.SPopupDropListItem;
import com.tf.thinkdroid.spopup.item.SPopupTextItem;

import java.util.ArrayList;

public final class OptionsTab extends LinearLayout implements IOKButtonDelegator {

  private ShowEditorActivity activity;

  private ShowSpinnerItem spinner;
  private SPopupDropListItem dropList;
  private View button;

  private OnClickListener clickListener;

  /**
   * Default duration in seconds for each transition type, indexed by type. Slot 0 is null, and
   * refreshOptionsTab turns a null into 0.0. Like transitionFlags it has 24 entries, so a type
   * outside 0..23 throws ArrayIndexOutOfBoundsException.
   */
  private Float[] defaultDurations = new Float[] {
    null, 1.0f, 0.7f, 1.0f, 1.35f, 1.5f, 1.0f, 1.6f, 1.2f, 1.0f, 1.4f, 1.2f, 1.2f, 1.6f, 2.5f, 1.4f,
    1.2f, 1.2f, 1.0f, 1.6f, 1.0f, 1.15f, 1.7f, 1.0f
  };

  /**
   * For each transition type, holds the drop-list labels, the flag stored for each label at the
   * same position, and the list position selected by default. A null entry means the type has no
   * options and the list is disabled. The two arrays in an entry must have equal length, because a
   * label's list position indexes the flags array. Example: entry 4 lists leftup, rightdown,
   * rightup and leftdown with flags 5, 8, 7 and 6 and default position 1, so rightdown (flag 8) is
   * preselected.
   */
  private TransitionFlags[] transitionFlags = {
      null,
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }, 1), null, null,
      new TransitionFlags(new int[] {
          R.string.transition_type_leftup, R.string.transition_type_rightdown,
          R.string.transition_type_rightup, R.string.transition_type_leftdown
      }, new int[] {
          5, 8, 7, 6
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_vertical, R.string.transition_type_horizontal
      }, new int[] {
          3, 1
      }),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right
      }, new int[] {
          1, 2
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_clockwise, R.string.transition_type_counterclockwise
      }, new int[] {
          65536, 131072
      }), null,
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }),
      new TransitionFlags(new int[] {
          R.string.transition_type_leftup_in, R.string.transition_type_leftdown_in,
          R.string.transition_type_rightup_in, R.string.transition_type_rightdown_in,
          R.string.transition_type_leftup_out, R.string.transition_type_leftdown_out,
          R.string.transition_type_rightup_out, R.string.transition_type_rightdown_out
      }, new int[] {
          5, 6, 7, 8, 1048581, 1048582, 1048583, 1048584
      }, 2),
      new TransitionFlags(new int[] {
          R.string.transition_type_leftaxis, R.string.transition_type_rightaxis,
          R.string.transition_type_upaxis, R.string.transition_type_downaxis
      }, new int[] {
          1, 2, 3, 4
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_right, R.string.transition_type_down
      }, new int[] {
          1, 4
      }),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right
      }, new int[] {
          1, 2
      }),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          1, 2, 3, 4
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right
      }, new int[] {
          1, 2
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_vertical, R.string.transition_type_horizontal
      }, new int[] {
          1, 3
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_vertical, R.string.transition_type_horizontal
      }, new int[] {
          3, 1
      }, 1),
      new TransitionFlags(new int[] {
          R.string.transition_type_leftfront, R.string.transition_type_rightfront,
          R.string.transition_type_upfront, R.string.transition_type_downfront
      }, new int[] {
          1, 2, 3, 4
      }, 3),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down, R.string.transition_type_leftup,
          R.string.transition_type_rightdown, R.string.transition_type_rightup,
          R.string.transition_type_leftdown
      }, new int[] {
          1, 2, 3, 4, 5, 8, 7, 6
      }, 6),
      new TransitionFlags(new int[] {
          R.string.transition_type_left, R.string.transition_type_right, R.string.transition_type_up,
          R.string.transition_type_down
      }, new int[] {
          2, 1, 3, 4
      }, 3)
  };

  /**
   * One table row. defaultFlag is a position in the list, not a flag value, which is why
   * setOptionsTab uses it directly as the selected index.
   */
  final class TransitionFlags {
    public final int[] stringResources;
    public final int[] flags;
    public final int defaultFlag;

    /**
     * Defaults the preselected position to the first label.
     */
    public TransitionFlags(int[] _stringResources, int[] _flags) {
      this(_stringResources, _flags, 0);
    }

    public TransitionFlags(int[] _stringResources, int[] _flags, int _defaultFlag) {
      stringResources = _stringResources;
      flags = _flags;
      defaultFlag = _defaultFlag;
    }
  }

  public OptionsTab(ShowEditorActivity activity) {
    super(activity);
    this.activity = activity;

    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
    setOrientation(VERTICAL);

    final int HEADER_HEIGHT = -2; // wrap content

    LinearLayout duration = new LinearLayout(this.activity);
    duration.setOrientation(HORIZONTAL);
    {
      // header
      SPopupTextItem headerText =
          new SPopupTextItem(
              this.activity,
              -1,
              this.activity.getResources().getString(R.string.show_transition_duration) + "("
                  + this.activity.getResources().getString(R.string.show_transition_duration_sec)
                  + ")", null);

      // add to the dialog
      addView(duration, headerText, AndroidUtils.dipToPixel(this.activity, 70), HEADER_HEIGHT,
          Gravity.CENTER_VERTICAL | Gravity.LEFT);

      spinner = new ShowSpinnerItem(this.activity);

      // The spinner steps by 0.5 s between 0.1 and 60 s. Every default in defaultDurations falls
      // inside this range, so setValue accepts it.
      spinner.setMaxValue(60.0f);
      spinner.setMinValue(0.1f);
      spinner.setDegree(0.5f);

      // add to the dialog
      addView(duration, spinner, Gravity.CENTER_VERTICAL | Gravity.LEFT);

      setViewPadding(duration);

      addView(this, duration, Gravity.LEFT);
    }

    LinearLayout type = new LinearLayout(this.activity);
    type.setOrientation(HORIZONTAL);
    {
      // add to the dialog
      addView(
          type,
          new SPopupTextItem(this.activity, -1, this.activity.getResources().getString(
              R.string.show_transition_type), null), AndroidUtils.dipToPixel(this.activity, 70),
          HEADER_HEIGHT, Gravity.CENTER_VERTICAL | Gravity.LEFT);

      // Starts empty; setOptionsTab fills it with the labels of the chosen transition type.
      dropList = new SPopupDropListItem(this.activity, -1, "", -1);

      // add to the dialog
      addView(type, dropList, Gravity.CENTER_VERTICAL | Gravity.LEFT);

      setViewPadding(type);

      addView(this, type, Gravity.LEFT);
    }
    LinearLayout button = new LinearLayout(this.activity);
    button.setOrientation(HORIZONTAL);
    {
      this.button = SPopupSpecificItemCreator.createButtonItem(this.activity, R.string.ok);

      // add to the dialog
      addView(button, this.button, Gravity.CENTER);

      setViewPadding(button);

      // On smaller screens the OK button is still built and receives the listener but is not added
      // to the layout. There, performDelegatedWork lets the host fire the same listener instead.
      if (AndroidUtils.isLargeScreen(this.activity)) {
        addView(this, button, Gravity.CENTER);
      }
    }
  }

  private void addView(LinearLayout parent, View child, int gravity) {
    addView(parent, child, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
  }

  private static void addView(LinearLayout parent, View child, int width, int height, int gravity) {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    params.gravity = gravity;
    parent.addView(child, params);
  }

  /**
   * Replaces the list with a single empty entry and selects it, so a disabled list shows blank
   * instead of the previous type's labels.
   */
  private void clearDropList() {
    dropList.setDropList(-1, new String[] {
      ""
    });
    dropList.setSelectedItem(0);
  }

  /**
   * Pads 12 dp on the left and top only, spacing each row from the panel edge and from the row
   * above.
   */
  private void setViewPadding(View view) {
    final int padding = AndroidUtils.dipToPixel(activity, 12);
    view.setPadding(padding, padding, 0, 0);
  }

  /**
   * The listener is stored as well as attached, so performDelegatedWork can fire it even when the
   * button is not on screen.
   */
  public final void addOKButtonListener(OnClickListener listener) {
    clickListener = listener;
    button.setOnClickListener(listener);
  }

  /**
   * Finds the list position that holds the given flag. If the type has entries but none matches,
   * it returns the type's default position; for a type without entries it returns 0. Example: type
   * 12 with flag 1048583 returns 6, while type 12 with flag 99 returns the default 2.
   */
  public final int convertFlagTypeToListIndex(int transitionType, int flag) {
    int index = 0;
    TransitionFlags transitionFlag = transitionFlags[transitionType];
    if (transitionFlag != null) {
      for (int i = 0; i < transitionFlag.flags.length; i++) {
        if (flag == transitionFlag.flags[i]) {
          return i;
        }
      }
      return transitionFlag.defaultFlag;
    }
    return index;
  }

  /**
   * A disabled spinner means no transition and is reported as 0.0. When the spinner is enabled its
   * text is parsed, so it must hold a number by then.
   */
  public final float getDuration() {
    return spinner.isEnabled() ? spinner.getValue() : 0.0f;
  }

  /**
   * Maps the selected list position back to its flag for the given type. Returns 0 when the list
   * is disabled or the type has no entries. Callers pass the same type the list was last filled
   * with, because the position is read against that type's flags.
   */
  public final int getTypeFlag(int transitionType) {
    int typeFlag = 0;
    if (dropList.isEnabled()) {
      int index = dropList.getSelectedItemIndex();
      TransitionFlags transitionFlag = transitionFlags[transitionType];
      if (transitionFlag != null) {
        typeFlag = transitionFlag.flags[index];
      }
    }
    return typeFlag;
  }

  /**
   * Lets the popup host run the OK action as if the button had been clicked. Does nothing until
   * addOKButtonListener has been called.
   */
  @Override
  public final void performDelegatedWork() {
    if (clickListener != null) {
      clickListener.onClick(button);
    }
  }

  /**
   * Resets the panel to a type's defaults. Example: type 4 gives 1.35 s and list position 1
   * (rightdown). Type 2 gives 0.7 s and, because it has no table entry, a disabled list.
   */
  public final void refreshOptionsTab(int transitionType) {
    Float defaultDuration = defaultDurations[transitionType];
    float duration = defaultDuration == null ? 0.0f : defaultDuration;

    TransitionFlags transitionFlag = transitionFlags[transitionType];
    int defaultFlag = transitionFlag == null ? 0 : transitionFlag.defaultFlag;

    setOptionsTab(transitionType, duration, defaultFlag);
  }

  /**
   * selectedFlagIndex is a list position, not a flag. When restoring a saved flag, pass the result
   * of convertFlagTypeToListIndex.
   */
  public final void setOptionsTab(int transitionType, float duration, int selectedFlagIndex) {
    // Type 0 means no transition: both controls are disabled and emptied, so getDuration and
    // getTypeFlag then report 0.
    if (transitionType == 0) {
      spinner.setEnabled(false);
      spinner.clearValue();

      dropList.setEnabled(false);

      clearDropList();
    } else {
      if (!spinner.isEnabled()) {
        spinner.setEnabled(true);
      }

      // The spinner ignores a duration outside 0.1..60 and keeps its previous text.
      spinner.setValue(duration);

      TransitionFlags transitionFlag = transitionFlags[transitionType];
      if (transitionFlag == null) {
        dropList.setEnabled(false);
        clearDropList();
      } else {
        if (!dropList.isEnabled()) {
          dropList.setEnabled(true);
        }

        int[] stringResources = transitionFlag.stringResources;

        ArrayList<String> list = new ArrayList<String>();

        Resources resources = activity.getResources();
        // Labels are resolved in table order so that each list position lines up with the flag at
        // the same index.
        for (int i = 0; i < stringResources.length; i++) {
          list.add(resources.getString(stringResources[i]));
        }

        dropList.setDropList(-1, list.toArray());

        dropList.setSelectedItem(selectedFlagIndex);
      }
    }
  }
}
