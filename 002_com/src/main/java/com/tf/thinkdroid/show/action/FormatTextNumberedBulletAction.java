/*
 * Turns numbered bullets on or off for the selected text and chooses the numbering style. The
 * action id given at construction decides the style code and whether numbering is on; only the
 * generic numbering id takes that choice from the action data. getData returns the opposite of the
 * selection's current numbered state, and selectionToData and dataToSelection pass it through
 * unchanged, so the generic action toggles. commit applies the attributes inside an undo update.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowFontState;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
*   Numbered Bullet
*/
public final class FormatTextNumberedBulletAction extends FormatShapeAction {

	public FormatTextNumberedBulletAction(ShowEditorActivity activity, int actionID) {
		super(activity, actionID);
	}

	@Override
	protected final boolean commit(List selection, Object actionData, TFAction.Extras extras) {
		boolean ok = false;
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
			boolean isNumberedBullet;
			int kindOfBullet = 0;
			// The generic id follows the action data and uses the same style code as the
			// decimal-dot id; the none id only turns numbering off and sets no code.
			if(mActionID == R.id.show_action_format_text_font_numbering){
				isNumberedBullet = (Boolean)actionData;
				kindOfBullet = 196609;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_none){
				isNumberedBullet = false;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_decimal_dot){
				isNumberedBullet = true;
				kindOfBullet = 196609;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_decimal_brace){
				isNumberedBullet = true;
				kindOfBullet = 131073;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_alpha_upper_dot){
				isNumberedBullet = true;
				kindOfBullet = 65537;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_alpha_lower_dot){
				isNumberedBullet = true;
				kindOfBullet = 1;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_roman_upper_dot){
				isNumberedBullet = true;
				kindOfBullet = 458753;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_roman_lower_dot){
				isNumberedBullet = true;
				kindOfBullet = 1769473;
			}else if(mActionID == R.id.show_action_format_text_font_numbering_decimal_enclosed){
				isNumberedBullet = true;
				kindOfBullet = 1179649;
			}else{
				// Default, 받아서 처리됨
				isNumberedBullet = true;
				// An id not listed above falls back to numbering on, with the same code as the
				// generic and decimal-dot ids.
				kindOfBullet = 196609;
			}
			SimpleAttributeSet sas = new SimpleAttributeSet();
			
			// One flag switches both bullets and numbering; the style code is written only when
			// numbering is turned on.
			ShowStyleConstants.setBulletOn(sas, isNumberedBullet);
			ShowStyleConstants.setBulletNumberOn(sas, isNumberedBullet);
			if(isNumberedBullet){
				ShowStyleConstants.setBulletNumberKind(sas, kindOfBullet);
			}
			
			// The raw action data, not the resolved flag, is stored as the new value.
			ok = ShowTextEditUtils.setTextAttributes(getActivity(), selection, sas, true);
			setExtraNewValue(extras, actionData);
			if (undoSupport != null) {
				undoSupport.endUpdate();
			}

		}

		return ok;
	}

	@Override
	protected final Object selectionToData(Object selection) {
		return (Boolean) selection;
	}

	@Override
	protected final Object dataToSelection(Object actionData) {
		return (Boolean) actionData;
	}

	@Override
	protected final Object getData(List selection) {

		Boolean isNumberedBullet = null;
		if (selection != null && !selection.isEmpty()) {

			// Get first attribute of from selection

			for (int i = 0; i < selection.size(); i++) {
				IShape shape = (IShape) selection.get(i);
				final ShowModeHandler textEditMode = ((ShowEditorActivity)getActivity()).getModeHandler();
				final boolean isTextEditMode = textEditMode.isTextEditMode();
				 // In text edit mode with several shapes selected, only the shape being edited is
				 // read, and setting i to the size ends the loop after this pass.
				 if (isTextEditMode && selection.size() > 1) {
					 shape = textEditMode.getEditChildShape();
					 i = selection.size();
				 }
				if (ShapeTypeUtils.canHaveText(shape)) {
					AttributeSet firstAttribute = null;
					final boolean isBulletOn;
					final int kindOfBullet;

					// 텍스트 모드에서 선택영역을 가져온다.
					if (textEditMode.isTextEditMode()) {
						// Text edit mode reads the attributes at the editor's input context;
						// otherwise the font state spans the whole document, from 0 to its length.
						final EditorRootView rootView = textEditMode.getRootView();
						firstAttribute = InputContextResolver.getInputContextContent(rootView).getAttributes();
						isBulletOn = ShowStyleConstants.isBulletOn(firstAttribute);
						kindOfBullet = TextDocumentUtilities.getKindOfBullet(firstAttribute);

					} else {
						final DefaultStyledDocument document = ShowTextViewerUtils.getDocument(shape);
						ShowFontState fontState = new ShowFontState(document, 0, document.getLength());
						isBulletOn = fontState.isBullet();
						kindOfBullet = fontState.bulletKind;
					}
					boolean isNumberedState = isBulletOn;
					// Kind codes 0 and 1 count as not numbered even when bullets are on; case 1
					// falls into the empty default, and any other code keeps the bullet flag.
					switch (kindOfBullet) {
					case 0:
					case 1:
						isNumberedState = false;
					default:
					}
					// The state is inverted to give the value to apply next. Example: bullets on
					// with kind 196609 read as numbered (true) and become false, so the generic
					// action turns numbering off; bullets on with kind 1 read false and become
					// true.
					if (!isNumberedState) {
						isNumberedState = true;
					} else {
						isNumberedState = false;
					}
					// The first text shape sets the result, and any later one that differs returns
					// null. A selection with no text shapes also yields null.
					if (isNumberedBullet == null) {
						isNumberedBullet = isNumberedState;
					} else if (!isNumberedBullet.equals(isNumberedState)) {
						return null;
					}
				}
			}
		}
		return isNumberedBullet;
	}
	
	@Override
	protected final void showContent(Context context, Object actionData) {
		onDecision((Boolean) actionData);
	}
}
