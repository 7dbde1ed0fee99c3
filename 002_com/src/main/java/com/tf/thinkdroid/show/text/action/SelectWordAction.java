/*
 * Selects the word at the current selection and shows a context menu near it. doIt asks the
 * current range for its word range in the document. If that comes back null, nothing is selected
 * and the extras are left untouched. Otherwise it selects the word and posts a runnable that
 * places the menu above the word start, falling back to below the word end. It then records
 * NOTHING as the action type.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class SelectWordAction extends ShowEditTextAction {
   public SelectWordAction(ShowEditorActivity activity, int actionType) {
      super(activity, R.id.show_action_edit_text_select_word);
   }

   protected final void doIt(TFAction.Extras data) {
      EditorRootView rootView = this.getRootView();
      // getWordRange may return null; that case skips both the selection change and the menu.
      final Range range = rootView.getSelection().current().getWordRange(rootView.getDocument());
      if (range != null) {
         rootView.getSelection().addRange(range, true);
         this.getActivity().getHandler().post(new Runnable() {
            public final void run() {
               int presentType = 2;
               boolean editorFlag = false;
               int[] locationArr = new int[2];
               rootView.getLocationOnScreen(locationArr);
               Rectangle r = ((Rectangle2D)rootView.modelToView(range.mMark, range.mMarkBias)).getBounds();
               int x = locationArr[0] + r.x;
               // The caret handle height is subtracted so the point sits above the handle drawn at
               // the word start. For example, a view at screen y 100, a mark at view y 40 and a
               // 20-pixel handle give y 120.
               int y = locationArr[1] + r.y - TextSelectionUtil.getCaretHandleHeight();
               ContextMenuHandler contextHandler = SelectWordAction.this.getActivity().getContextMenuHandler();
               if (contextHandler != null) {
                  if (!contextHandler.isValidArrowPosition(6, 2, x, y)) {
                     // the arrow cannot point above the word, so anchor the menu below its end
                     Rectangle2D rdot = rootView.modelToView(range.mDot, range.mDotBias);
                     if (rdot != null) {
                        r = rdot.getBounds();
                     }

                     // The fallback point is the bottom of the dot's rectangle plus the handle
                     // height, so the menu clears the handle under the word end. If the dot has no
                     // rectangle, the mark's rectangle is reused.
                     x = locationArr[0] + r.x;
                     y = locationArr[1] + r.y;
                     y += r.height;
                     y += TextSelectionUtil.getCaretHandleHeight();
                     presentType = 1;
                  }

                  // Only the first character of the word is checked for a hyperlink, unlike
                  // select-all, which scans the whole range.
                  int hyperlinkIndex = ShowStyleConstants.getHyperlinkIndex(rootView.getDocument().getCharacterElement(range.getStartOffset()).getAttributes());
                  if (hyperlinkIndex == -1) {
                     editorFlag = false;
                  } else {
                     editorFlag = true;
                  }

                  contextHandler.showContextMenuWithHyperLink(6, rootView, presentType, x, y, true, editorFlag);
               }

            }
         });
         this.setExtraActionType(data, ShowAction.ShowActionType.NOTHING.toString());
      }
   }
}
