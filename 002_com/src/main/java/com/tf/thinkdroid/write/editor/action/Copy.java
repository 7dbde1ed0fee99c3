/*
 * Copies the current text selection to the system clipboard in two forms: an RTF export written
 * through the app's copy content provider, and a plain-text string built from the selection's text
 * runs. doIt requires edit mode, a non-empty selection of at most 1000 and a tracker view. It then
 * widens the ranges to cover fields, records whether the copy ends in a break or at a section end,
 * writes the RTF and sets a clip holding both the text and the provider URI. When the extras carry
 * isCut as true, it then runs the shape-delete or backward-delete action.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.write.export.WriteExporterCreator;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.RunPropertiesResolver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class Copy extends WriteEditModeAction {
	public Copy(WriteEditorActivity a, int actionID) {
		super(a, R.id.write_action_copy);
	}

	/**
	 * Widens each range in place to cover a field found at its start. The start moves to the field
	 * start, and the end becomes the later of the range end and the field end. For example, a
	 * range 10..15 that begins inside a field 8..20 becomes 8..20. The passed array itself is
	 * changed and returned.
	 */
	private Range[] checkFieldInRange(Range ranges[]) {
		AndroidDocument doc = getActivity().getDocument();

		if (ranges != null) {
			if (ranges.length > 0) {
				for (int i = 0; i < ranges.length; i++) {
					Range curRange = ranges[i];
					RootFieldPos rootFieldPos = Field.searchFieldAtCur(
							curRange.getStartOffset(),
							doc.getStory(curRange.getStory()));
					if (rootFieldPos != null) {
						int rangeEnd = rootFieldPos.endOffset;
						int end = curRange.getEndOffset();
						if (rangeEnd > end)
							end = rangeEnd;

						Range newRange = new Range(curRange.getStory(),
								rootFieldPos.startOffset, true, end, true);
						ranges[i] = newRange;
					}
				}
			}
		}
		return ranges;
	}

	/**
	 * Builds the plain-text clip by walking leaf elements from each range start and jumping to
	 * each leaf's end. Only runs of types 0, 3, 4 and 5 are appended. If a BadLocationException
	 * occurs, the text gathered so far is returned.
	 */
	private SpannableStringBuilder getText(Range ranges[]) {
		Story story;
		AndroidDocument doc = getActivity().getDocument();

		SpannableStringBuilder text = new SpannableStringBuilder();

		if (ranges != null) {
			if (ranges.length > 0) {
				try {
					for (int i = 0; i < ranges.length; i++) {
						Range curRange = ranges[i];
						story = doc.getStory(curRange.getStory());

						int offset = curRange.getStartOffset();
						while (offset < curRange.getEndOffset()) {
							Story.LeafElement leafElement = story
									.getLeafElement(offset);

							// only text-bearing run types are copied as plain text
							switch (RunPropertiesResolver
									.getRunProperties(leafElement).getRunType()) {
							case 0:
							case 3:
							case 4:
							case 5:
								// Clips the leaf to the range; for example, a leaf 5..20 inside a
								// range 8..12 contributes 8..12.
								int startOffset = Math.max(
										curRange.getStartOffset(),
										leafElement.getStartOffset());
								int endOffset = Math
										.min(curRange.getEndOffset(),
												leafElement.getEndOffset());
								text.append(story.getText(startOffset, endOffset
										- startOffset));
							}
							// Advancing to the leaf end also skips non-text leaves whole.
							offset = leafElement.getEndOffset();
						}
					}
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		WriteEditorActivity activity = getActivity();
		AndroidEditorRootView editorRootView = activity.getRootView();
		AndroidDocument doc = activity.getDocument();
		Range range = doc.getSelection().current();
		if (!activity.isEditMode()) {
			return;
		}

		if (range == null || range.isSelection() == false) {
			return;
		}

		// A selection longer than 1000 shows a limit message and copies nothing.
		if (range.getLength() > 1000) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.write_msg_copy_limit);
			builder.setPositiveButton(android.R.string.ok, null);

			builder.show();
			return;
		}

		WriteTrackerView trackerView = editorRootView.getTrackerView();
		if (trackerView == null) {
			return;
		}

		Range[] ranges = checkFieldInRange(doc.getSelection().getRanges());
		ContentValues values = new ContentValues();
		File dir = activity.getFilesDir();
		values.put("mime_type", "model");
		values.put("_data", dir + "/copy.data");

		int breakAtEnd = 0;
		// Reads the leaf holding the last character of the last range, at end offset minus one.
		Story.Element lastElement = doc.getStory(
				ranges[ranges.length - 1].getStory()).getLeafElement(
				ranges[ranges.length - 1].getEndOffset() - 1);

		Story.Element se = lastElement.getParentElementByTag(XML.Tag.wx_sect);
		// breakAtEnd is a bit set: 1 when that leaf is a break, and 2 when it ends at its
		// section's end. Both bits can be set, giving 3. The value is stored in the row's extra
		// column.
		if (RunPropertiesResolver.isBreak(lastElement)) {
			breakAtEnd |= 1;
		}

		if (se != null && se.getEndOffset() == lastElement.getEndOffset()) {
			breakAtEnd |= 2;
		}

		values.put("extra", Integer.valueOf(breakAtEnd));
		ContentResolver cr = activity.getContentResolver();
		Uri url = CopyProvider.getContentUri(activity);
		// Clears earlier rows at the provider URI, then inserts the new row. The URI returned by
		// the insert is the one written to and placed in the clip.
		cr.delete(url, null, null);
		url = cr.insert(url, values);
		OutputStream os = null;
		try {
			os = cr.openOutputStream(url);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			// Exports the widened ranges as RTF. Any exception is printed and the clipboard is
			// still set afterward.
			WriteExporterCreator.getRtfWriter(
					new OutputStreamWriter(bos), doc, ranges, true, true).write();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ClipboardManager cb = (ClipboardManager) activity.getSystemService("clipboard");
		// The clip declares both plain-text and URI-list types; its single item carries the plain
		// text and the provider URI.
		ClipDescription description = new ClipDescription("ComplexItemLabel", new String[] {
				ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_URILIST });

		ClipData.Item item = new ClipData.Item(getText(ranges), null, url);
		ClipData clipData = new ClipData(description, item);
		cb.setPrimaryClip(clipData);
		editorRootView.updateActionbar();

		Object isCut = extras.get("isCut");
		// Cut arrives here through the extras. The delete runs only after the clip is set, using
		// the same extras, and chooses shape deletion when a shape is selected.
		if (isCut != null && (Boolean) isCut) {
			if (doc.isShapeSelected()) {
				activity.getAction(R.id.write_action_delete_shape).action(extras);
			} else {
				activity.getAction(R.id.write_action_delete_backward).action(extras);
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		boolean enabled = super.isEnabled();

		if (enabled) {
			Range range = getActivity().getDocument().getSelection().current();
			// Enabled only when there is a non-empty selection.
			enabled = range != null && range.isSelection();
		}

		return enabled;
	}
}
