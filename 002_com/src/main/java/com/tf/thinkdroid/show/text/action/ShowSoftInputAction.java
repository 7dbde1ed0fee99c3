/*
 * Toggles the soft keyboard for the text editor half a second after doIt. The delayed runnable
 * focuses the editor root view if it is not focused yet. If the popup manager's action bar is
 * unfolded, the runnable folds it and hides its popup content first. It then toggles soft input
 * for the root view's window.
 */
package com.tf.thinkdroid.show.text.action;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class ShowSoftInputAction extends ShowEditTextAction {
   public ShowSoftInputAction(ShowEditorActivity activity, int actionType) {
      super(activity, R.id.show_action_edit_text_show_soft_input);
   }

   protected final void doIt(TFAction.Extras data) {
      final ShowActivity activity = this.getActivity();
      activity.getHandler().postDelayed(new Runnable() {
         public final void run() {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            View focusedView = ShowSoftInputAction.this.getRootView();
            if (focusedView != null) {
               // Focus is requested before toggling so the input method has a focused view to
               // attach to.
               if (!focusedView.isFocused()) {
                  focusedView.requestFocus();
               }

               ISPopupManager spm = activity.getSPopupManager();
               if (spm != null && !spm.isActionbarFold()) {
                  spm.foldActionbar();
                  spm.hideSPopupContent();
               }

               // Toggling with flags 0 shows the keyboard when it is hidden and hides it when it
               // is shown, so the outcome depends on the keyboard's current state.
               imm.toggleSoftInputFromWindow(focusedView.getWindowToken(), 0, 0);
            }

         }
      }, 500L);
   }
}
