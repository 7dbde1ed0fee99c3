/*
 * Raises by one, never above 9, the outline level of each paragraph touched by the selection and
 * switches it to the matching level style. One undo update wraps the work: a compound edit for the
 * text's shape is posted first, then paragraphs are visited one after another from the one holding
 * the selection start. The root view is then told the selection changed and the action marks the
 * document modified.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.drawing.IShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;

import java.util.ArrayList;

public final class IncreaseIndentAction extends ShowEditTextAction {
	public IncreaseIndentAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_edit_text_paragraph_increase_indent);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		final EditorRootView rootView = getRootView();
		final Range range = rootView.getSelection().current();
		getActivity().getUndoSupport().beginUpdate();
		DefaultStyledDocument doc = rootView.getDocument();

		ArrayList<IShape> shapes = new ArrayList<IShape>();
		shapes.add(doc.getShapeObject());
		ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), shapes);
		edit.end();
		getActivity().getUndoSupport().postEdit(edit);

		int start = range.getStartOffset();
		do {
			// The do-while always handles the caret's paragraph even for an empty range, then
			// steps to each following paragraph until the selection end.
			final Element element = doc.getParagraphElement(start);
			int level = ShowStyleConstants.getLevel(element.getAttributes());
			// Paragraphs already at level 9 or above are skipped, so the level never passes 9.
			if (level < 9) {
				IShape shapeObject = doc.getShapeObject();
				AttributeSet a = element.getAttributes();
				level++;
				if (level <= 9) {
					int leftMargin = ShowStyleConstants.getLeftMargin(a);
					SimpleAttributeSet attr = new SimpleAttributeSet();
					ShowStyleConstants.setLevel(attr, level);
					Style lvStyle = ShowTextEditUtils.getNewLevelStyle(
							getActivity().getCore().getDocumentController().getAsyncShowDoc().doc, shapeObject, doc, start, level);
					Style logStyle = doc.getLogicalStyle(start);
					// With its own margin attributes the paragraph keeps its offset from the
					// logical style; a missing logical style counts as margin 0, so level-style
					// margin 300 and own margin 50 give 350.
					if (lvStyle != null && (a.isDefined(78) || a.isDefined(75))) {
						int lm;
						if (logStyle != null) {
							lm = ShowStyleConstants.getLeftMargin(logStyle);
						} else {
							lm = 0;
						}
						ShowStyleConstants.setLeftMargin(attr, ShowStyleConstants.getLeftMargin(lvStyle) - lm + leftMargin);
					}
					if (attr.getAttributeCount() > 0) {
						doc.setParagraphAttributes(start, 1, attr, false);
					}
					if (lvStyle != null) {
						doc.setLogicalStyle(start, lvStyle);
					}
				}
			}
			start = element.getEndOffset();
		} while (start < range.getEndOffset());
		getActivity().getUndoSupport().endUpdate();
		rootView.onSelectionChange(rootView.getSelection());
		this.markModified();
	}
}
