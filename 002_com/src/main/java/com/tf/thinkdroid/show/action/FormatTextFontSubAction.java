/*
 * Switches the selected text between subscript and normal. getData reads the current subscript
 * state from the selection, and selectionToData flips it into the value to apply. commit then
 * writes a script percent inside an undo update. showContent hands the stored value straight to
 * onDecision, so choosing the action toggles the state.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
*   Normal, SuperScript, SubScript에 대한 선택 적용
*/
public final class FormatTextFontSubAction extends FormatShapeAction {

	public FormatTextFontSubAction(ShowEditorActivity activity, int actionID) {
		super(activity, R.id.show_action_format_text_font_sub);
	}

	@Override
	protected final boolean commit(List selection, Object actionData, TFAction.Extras extras) {
		Boolean isSubscript = (Boolean) actionData;
		boolean ok = false;
		// Nothing changes and false is returned when the selection is empty or no value was
		// chosen.
		if (selection != null && !selection.isEmpty() && actionData != null) {
			final ShowActivity activity = getActivity();
			// undo
			ShowUndoSupport undoSupport = (activity instanceof ShowEditorActivity)? ((ShowEditorActivity)activity).getUndoSupport() : null;
			if (undoSupport != null) {
				undoSupport.beginUpdate();
				ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), selection);
				edit.end();
				undoSupport.postEdit(edit);
			}
			if (selection != null && !selection.isEmpty()) {
				SimpleAttributeSet sas = new SimpleAttributeSet();
				// True gives -25 and false gives 0, so running again on subscript text returns it
				// to normal.
				ShowStyleConstants.setScriptPercent(sas, (isSubscript == true)? -25 : 0);

				ok = ShowTextEditUtils.setTextAttributes(getActivity(), selection, sas, false);
			}
			// The font-style action type is recorded whether or not setting the attributes
			// succeeded.
			setExtraActionType(extras, ShowActionType.FONT_STYLE.toString());
			if (undoSupport != null) {
				undoSupport.endUpdate();
			}
		}
		return ok;
	}

	@Override
	protected final Object getData(List selection) {

		Boolean isSubscript = null;
		if (selection != null && !selection.isEmpty()) {
			// Only shapes that can hold text count; if there are none, the result stays null.
			for (final IShape shape : (List<IShape>) selection) {
				if (ShapeTypeUtils.canHaveText(shape)) {

					final ShowModeHandler textEditMode = ((ShowEditorActivity)getActivity()).getModeHandler();
					final boolean isTextEditMode = textEditMode.isTextEditMode();
					// 텍스트 모드에서 선택영역을 가져온다.
					if (isTextEditMode) {
						final EditorRootView rootView = textEditMode.getRootView();
			            Range range = rootView.getSelection().current();
						// With a range selected, the state is read from the attributes at the
						// range's start in this shape; with only a caret, it comes from the input
						// context of the root view. Each text shape overwrites the previous answer
						// here.
						if (range.isSelection()) {
							AttributeSet firstAttribute = ShowTextViewerUtils.getFirstAttributeSet(shape, range.getStartOffset(), false);
							isSubscript = ShowStyleConstants.isSubscript(firstAttribute);
	                    } else {
	    					isSubscript = InputContextResolver.isSubscript(rootView);
	    				}
					} else {
						// Outside text editing, the attributes at offset 0 of each shape are
						// compared: the first shape sets the value and any later one that differs
						// returns false at once. Example: shapes reading true then false give
						// false, which selectionToData turns into true, so commit applies -25 to
						// all.
						final AttributeSet firstAttribute = ShowTextViewerUtils.getFirstAttributeSet(shape, 0, false);
						if (firstAttribute != null) {
							final boolean isBold = ShowStyleConstants.isSubscript(firstAttribute);
							if (isSubscript == null) {
								isSubscript = isBold;
							} else if (!isSubscript.equals(isBold)) {
								return false;
							}
						}
					}
				}
			}
		}
		return isSubscript;
	}

	@Override
	protected final Object selectionToData(Object selection) {
		Boolean isSubscript = (Boolean) selection;
		// Inverts the read state: subscript text yields false (back to normal), anything else
		// yields true.
		return isSubscript? false : true;
	}

	@Override
	protected final Object dataToSelection(Object actionData) {
		return (Boolean) actionData;
	}

	@Override
	protected final void showContent(Context context, Object actionData) {
		onDecision((Boolean) actionData);
	}
}
