/*
 * Lowers by one, never below 0, the outline level of each paragraph touched by the selection and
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

public final class DecreaseIndentAction extends ShowEditTextAction {
	public DecreaseIndentAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_edit_text_paragraph_decrease_indent);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		final EditorRootView rootView = getRootView();
		final Range range = rootView.getSelection().current();
		getActivity().getUndoSupport().beginUpdate();
		DefaultStyledDocument doc = rootView.getDocument();

		ArrayList<IShape> shapes = new ArrayList<IShape>();
		shapes.add(doc.getShapeObject());
		// The compound edit is created, ended and posted before any paragraph attribute changes,
		// inside the same beginUpdate/endUpdate pair.
		ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), shapes);
		edit.end();
		getActivity().getUndoSupport().postEdit(edit);

		// The do-while always handles the caret's paragraph even for an empty range; a selection
		// 4..30 over paragraphs 0..10, 10..25 and 25..40 updates all three.
		int start = range.getStartOffset();
		do {
			final Element element = doc.getParagraphElement(start);
			int level = ShowStyleConstants.getLevel(element.getAttributes());
			// Paragraphs above level 9 are left untouched, and level 0 stays 0.
			if (level <= 9) {
				IShape shapeObject = doc.getShapeObject();
				AttributeSet a = element.getAttributes();
				level = (level > 0 ? level - 1 : level);
				if (level >= 0) {
					int leftMargin = ShowStyleConstants.getLeftMargin(a);
					SimpleAttributeSet attr = new SimpleAttributeSet();
					ShowStyleConstants.setLevel(attr, level);
					Style lvStyle = ShowTextEditUtils.getNewLevelStyle(
							getActivity().getCore().getDocumentController().getAsyncShowDoc().doc, shapeObject, doc, start, level);
					Style logStyle = doc.getLogicalStyle(start);
					// When the paragraph has its own margin attributes, the new margin keeps its
					// offset from the logical style: level-style margin 100, old logical margin
					// 200 and own margin 250 give 100 - 200 + 250 = 150.
					if (lvStyle != null && (a.isDefined(78) || a.isDefined(75))) {
						ShowStyleConstants.setLeftMargin(attr, ShowStyleConstants.getLeftMargin(lvStyle) - ShowStyleConstants.getLeftMargin(logStyle) + leftMargin);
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
