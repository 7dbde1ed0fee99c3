/*
 * Selects the whole text of the editor's document, then shows a context menu near the selection on
 * a later pass of the activity's handler. doIt sets a range from offset 0 to the document length
 * as the selection. It then posts a runnable that turns the selection ends into screen coordinates
 * and asks the context menu handler to show the menu. Finally it records NOTHING as the action
 * type in the extras, before the posted runnable has run.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class SelectAllAction extends ShowEditTextAction {
   public SelectAllAction(ShowEditorActivity activity, int actionType) {
      super(activity, R.id.show_action_edit_text_select_all);
   }

   protected final void doIt(TFAction.Extras data) {
      EditorRootView rootView = this.getRootView();
      // The range runs from offset 0 to the document length; for a 12-character document that is
      // 0..12. The mark is biased forward and the dot backward.
      final Range range = new Range(0, Position.Bias.Forward, rootView.getDocument().getLength(), Position.Bias.Backward);
      this.getRootView().getSelection().addRange(range, true);
      // Posting defers the menu placement until after doIt has returned and the new selection has
      // been added.
      this.getActivity().getHandler().post(new Runnable() {
         public final void run() {
            // presentType 2 means the arrow points at the selection start. It switches to 1 when
            // the menu must be anchored at the selection end instead.
            int presentType = 2;
            boolean editorFlag = false;
            int[] locationArr = new int[2];
            // modelToView gives view-relative rectangles, so the view's screen location is added
            // to get screen coordinates. For example, a view at screen x 40 and a mark at view x
            // 15 give x 55.
            rootView.getLocationOnScreen(locationArr);
            Rectangle r = ((Rectangle2D)rootView.modelToView(range.mMark, range.mMarkBias)).getBounds();
            int x = locationArr[0] + r.x;
            int y = r.y + locationArr[1];
            ContextMenuHandler contextHandler = SelectAllAction.this.getActivity().getContextMenuHandler();
            if (contextHandler != null) {
               if (!contextHandler.isValidArrowPosition(7, 2, x, y)) {
                  // the arrow cannot point at the selection start, so anchor the menu at its end
                  Rectangle2D rdot = rootView.modelToView(range.mDot, range.mDotBias);
                  if (rdot != null) {
                     r = rdot.getBounds();
                  }

                  x = locationArr[0] + r.x;
                  y = locationArr[1] + r.y;
                  presentType = 1;
               }

               // look for the first character of the selection that carries a hyperlink
               int hyperlinkIndex;
               int index = range.getStartOffset();
               // hyperlinkIndex stays -1 when no character in [start, end) carries a hyperlink,
               // including an empty document, where the loop body never runs.
               for(hyperlinkIndex = -1; index < range.getEndOffset(); ++index) {
                  hyperlinkIndex = ShowStyleConstants.getHyperlinkIndex(rootView.getDocument().getCharacterElement(index).getAttributes());
                  if (hyperlinkIndex != -1) {
                     break;
                  }
               }

               if (hyperlinkIndex != -1) {
                  editorFlag = true;
               }

               // The same first argument, 7, is used both for the arrow check and for showing the
               // menu. editorFlag tells the handler whether a hyperlink was found in the
               // selection.
               contextHandler.showContextMenuWithHyperLink(7, rootView, presentType, x, y, true, editorFlag);
            }

         }
      });
      this.setExtraActionType(data, ShowAction.ShowActionType.NOTHING.toString());
   }
}
