/*
 * Menu entry for chart properties whose only work is to tie four checkable UI states, taken from
 * the state manager by index, to the chart property menu id; doIt does nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ChartPropertiesMenu extends CalcEditorAction {

  public ChartPropertiesMenu(TFActivity activity, int id, CVUIStateManager uiState) {
    super(activity, R.id.act_chart_property_menu,
          new CVCheckableState[] {
          uiState.getCheckable(10),
          uiState.getCheckable(18),
          uiState.getCheckable(7),
          uiState.getCheckable(32)});
  }

  @Override
  protected final void doIt(Extras aExtras) {
    //Do nothing...
  }
  

}
