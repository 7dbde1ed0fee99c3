/*
 * This menu action is bound to the fixed font menu resource id and only groups checkable states
 * 10, 7 and 20 from the state manager. Its doIt is empty, so invoking it edits nothing, and actID
 * is not used.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FontMenu extends CalcEditorAction {
   
   public FontMenu(TFActivity activity, int actID, CVUIStateManager stateMgr) {
      super(activity, R.id.calc_act_font_menu, new CVCheckableState[]{ 
              stateMgr.getCheckable(10),
              stateMgr.getCheckable(7),
              stateMgr.getCheckable(20)
              });
   }

   @Override
   protected void doIt(TFAction.Extras extras) {
   }
}
