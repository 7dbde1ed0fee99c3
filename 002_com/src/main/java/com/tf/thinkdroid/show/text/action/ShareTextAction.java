/*
 * Builds a send intent that carries the selected editor text as plain text. getInvokingIntent
 * reads the current selection from the editor root view and hands the substring between its start
 * and end offsets to IntentUtils.createForSend.
 */
package com.tf.thinkdroid.show.text.action;

import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;

public final class ShareTextAction extends ShowAction {
   public ShareTextAction(ShowEditorActivity activity, int actionType) {
      super(activity, R.id.show_action_edit_text_share);
   }

   protected final Intent getInvokingIntent() {
      ShowEditorActivity activity = (ShowEditorActivity)this.getActivity();
      EditorRootView rootView = activity.getModeHandler().getRootView();
      Range range = rootView.getSelection().current();
      int start = range.getStartOffset();
      int end = range.getEndOffset();
      // substring excludes the end offset, so a selection 3..8 sends five characters and a
      // collapsed caret sends an empty string.
      return IntentUtils.createForSend(activity, "text/plain", rootView.getText().toString().substring(start, end), null);
   }
}
