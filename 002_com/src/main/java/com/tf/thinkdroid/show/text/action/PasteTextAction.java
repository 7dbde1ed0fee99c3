/*
 * Pastes clipboard text at the selection, first removing any selected text, all inside one undo
 * update. Text that ClipboardUtils recognises as the editor's own copy is split into runs. Each
 * run is inserted with attributes rebuilt from its TextAppearanceSpan and super/subscript spans;
 * any other text is inserted plain with null attributes. The caret then moves to just after the
 * pasted characters.
 */
package com.tf.thinkdroid.show.text.action;

import android.content.Context;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFInputConnection;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;

import java.awt.Color;

public class PasteTextAction extends ShowEditTextAction {
	public PasteTextAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	/**
	 * Setting the view's input attributes before the replace is how the run's style, or null for
	 * plain text, reaches the inserted characters.
	 */
	private void insertText(String str, MutableAttributeSet attr, int off) {
		final EditorRootView view = getRootView();
		view.setInputAttributes(attr);

		((TFSpannableStringBuilder) view.getEditableText()).replace(false, off, off, str, 0, str.length());
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// Without a text clip nothing happens, not even an undo update.
		if (cm.hasText()) {
			pasteText(cm.getText());
		}
	}

	/**
	 * With an empty state set, getColorForState returns the color list's default color.
	 */
	private static final int[] EMPTY_STATE = new int[0];

	protected final void pasteText(CharSequence text) {
		getActivity().getUndoSupport().beginUpdate();

		Range range = getRootView().getSelection().current();
		// start is read before the selected text is removed, and that removal leaves the paste
		// position at start.
		int start = range.getStartOffset();
		if (range != null && range.isSelection()) {
			removeText(range.getStartOffset(), range.getEndOffset());
		}
		TFInputConnection.removeComposingSpans(getRootView().getText());
		if ((ClipboardUtils.isTFClipboardText(text))) {
			Spanned spannableText = (Spanned) text;
			{
				// Run offsets are relative to the clipboard text, so each run goes in at start +
				// s; pasting "ab" bold and "cd" plain at 20 inserts "ab" at 20 and "cd" at 22.
				for (ClipboardUtils.Run run : ClipboardUtils.createRunBreak(spannableText).mRuns) {
					TextAppearanceSpan font = run.mSpan;
					int s = run.mStart;
					int e = run.mEnd;
					MutableAttributeSet attr = new SimpleAttributeSet();
					// A run with no appearance span gets an empty attribute set, so no style from
					// the clip applies to it.
					if (font != null) {
						ShowStyleConstants.setFontSize(attr, font.getTextSize());
						ShowStyleConstants.setBold(attr, (font.getTextStyle() & Typeface.BOLD) != 0);
						ShowStyleConstants.setItalic(attr, (font.getTextStyle() & Typeface.ITALIC) != 0);
						// These are the same shadow and emboss bits CopyTextAction packs into the
						// span's style.
						ShowStyleConstants.setShadow(attr, (font.getTextStyle() & 0x1000000) != 0);
						ShowStyleConstants.setEmboss(attr, (font.getTextStyle() & 0x2000000) != 0);
						// Black is used when the color list yields no color for the empty state.
						int color = font.getTextColor().getColorForState(EMPTY_STATE, Color.BLACK.getRGB());
						FillFormat fillformat = new FillFormat();
						fillformat.setColor(new MSOColor(new Color(color)));
						ShowStyleConstants.setFillFormat(attr, fillformat);
						// Superscript is checked first, as on the copy side; it sets a script
						// percent of 30, while subscript uses -25.
						SuperscriptSpan[] superscript = spannableText.getSpans(s, e, SuperscriptSpan.class);
						if (superscript.length != 0) {
							ShowStyleConstants.setSuperscript(attr, true);
							ShowStyleConstants.setScriptPercent(attr, 30);
						} else {
							SubscriptSpan[] subscript = spannableText.getSpans(s, e, SubscriptSpan.class);
							if (subscript.length != 0) {
								ShowStyleConstants.setSubscript(attr, true);
								ShowStyleConstants.setScriptPercent(attr, -25);
							}
						}
					}
					insertText(spannableText.subSequence(s, e).toString(), attr, start + s);
				}
			}
		} else {
			insertText(text.toString(), null, range.getStartOffset());
		}

		getActivity().getUndoSupport().endUpdate();
		// The caret goes after the full clipboard length from start: start 20 with 5 characters
		// puts it at 25.
		Range caretPosition = new Range(start + text.length(), Position.Bias.Forward, start + text.length(), Position.Bias.Forward);
		getRootView().getSelection().addRange(caretPosition, true);
	}

	/**
	 * Deletes start..end by replacing it with an empty string through the same builder call used
	 * for insertion.
	 */
	protected final void removeText(int start, int end) {
		((TFSpannableStringBuilder) getRootView().getEditableText()).replace(false, start, end, "", 0, 0);
	}
}
