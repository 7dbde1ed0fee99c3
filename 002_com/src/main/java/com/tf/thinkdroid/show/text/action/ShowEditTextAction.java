/*
 * Base class for text-editing actions in the show editor. It narrows getActivity to
 * ShowEditorActivity and reaches the editor root view through the activity's mode handler. It also
 * lets subclasses report an edit as a change to the active slide.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.EditorRootView;

public abstract class ShowEditTextAction extends ShowAction {
   public ShowEditTextAction(ShowEditorActivity activity, int actionType) {
      super(activity, actionType);
   }

   public final ShowEditorActivity getActivity() {
      return (ShowEditorActivity)super.getActivity();
   }

   public final EditorRootView getRootView() {
      return ((ShowEditorActivity)super.getActivity()).getModeHandler().getRootView();
   }

   /**
    * Reports the edit to the core's document controller as a shape change of the currently active
    * slide.
    */
   protected void markModified() {
      ShowActivity activity = (ShowEditorActivity)super.getActivity();
      Slide slide = activity.getActiveSlide();
      activity.getCore().getDocumentController().shapeChanged(slide);
   }
}
