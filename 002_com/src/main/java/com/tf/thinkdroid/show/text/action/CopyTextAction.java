/*
 * Copies the current text selection to the clipboard as styled text. createSpannableStringBuilder
 * walks the document's character runs that overlap the selection, appends each run's text and
 * attaches spans for its font, style bits, color, size and super/subscript. doIt hands the result
 * to both ClipboardUtils and the system ClipboardManager, then refreshes the toolbar. The shadow
 * and emboss bits packed here are the ones PasteTextAction reads back.
 */
package com.tf.thinkdroid.show.text.action;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;

import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;

public class CopyTextAction extends ShowEditTextAction {
	public CopyTextAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	/**
	 * Returns null when there is no range, when the range is a bare caret, or when a
	 * BadLocationException is thrown. Example: a selection 3..10 over runs 0..5 and 5..12 appends
	 * document offsets 3..5 with the first run's span at builder offsets 0..2, then 5..10 with the
	 * second run's span at 2..7.
	 */
	protected static SpannableStringBuilder createSpannableStringBuilder(EditorRootView rootView) {
		try {
			Range range = rootView.getSelection().current();
			if (range != null && range.isSelection()) {
				DefaultStyledDocument doc = rootView.getDocument();
				SpannableStringBuilder text = new SpannableStringBuilder();
				int start = range.getStartOffset();
				int textStart = 0;
				while (start < range.getEndOffset()) {
					Element run = doc.getCharacterElement(start);
					AttributeSet a = run.getAttributes();
					// Clipping each run to the selection handles the first and last runs, which
					// may start before it or end after it.
					int s = Math.max(range.getStartOffset(), run.getStartOffset());
					int e = Math.min(range.getEndOffset(), run.getEndOffset());
					String str = doc.getText(s, e - s);
					text.append(str);
					String fontName = doc.getShowFontList().getFont(ShowStyleConstants.getFontIndex(a));
					// shadow and emboss are carried as extra style bits above the Typeface flags
					int stype = (ShowStyleConstants.isBold(a) ? Typeface.BOLD : 0)
							| (ShowStyleConstants.isItalic(a) ? Typeface.ITALIC : 0)
							| (ShowStyleConstants.isShadow(a) ? 0x1000000 : 0)
							| (ShowStyleConstants.isEmboss(a) ? 0x2000000 : 0);
					// The color is resolved against the document's shape object, then reduced to a
					// packed RGB int for ColorStateList.
					int c = TextDocumentUtilities.getTextColor(a, doc.getShapeObject()).getRGB();
					int size = Math.round(ShowStyleConstants.getFontSize(a));
					// Span offsets are positions in the builder (textStart), not document offsets.
					text.setSpan(new TextAppearanceSpan(fontName, stype, size, ColorStateList.valueOf(c), null), textStart,
							textStart + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					// Superscript is checked first, so a run gets at most one of the two script
					// spans.
					if (ShowStyleConstants.isSuperscript(a)) {
						text.setSpan(new SuperscriptSpan(), textStart, textStart + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if (ShowStyleConstants.isSubscript(a)) {
						text.setSpan(new SubscriptSpan(), textStart, textStart + str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// Jumping to the run end instead of e is enough, because the loop stops once
					// start reaches the selection end.
					start = run.getEndOffset();
					textStart += str.length();
				}
				return text;
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		SpannableStringBuilder spannableStringBuilder = createSpannableStringBuilder(getRootView());
		if (spannableStringBuilder != null) {
			// The same builder goes to both clipboards; PasteTextAction tests clipboard text with
			// ClipboardUtils.isTFClipboardText before restoring styles from its spans.
			ClipboardUtils.setTFClipboardText(spannableStringBuilder);
			ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(spannableStringBuilder);
			getActivity().getModeHandler().updateToolbarState();
		}
	}
}
