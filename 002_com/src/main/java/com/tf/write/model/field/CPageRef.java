/*
 * Turns a page-reference field into text. The first argument is evaluated to a bookmark name, and
 * that name is looked up through the document's BookmarkManager. Without the p switch, the
 * callback's page number for the bookmark's start offset is returned at once. With p, the result
 * comes from applyGeneralSwitches given no input text. Any recorded error cause replaces the text
 * with its message, and reformat writes the final text back through updateField.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.util.FormatUtil;

public final class CPageRef extends IRef {

	/**
	 * The letters h and p are each paired by index with a false flag; getSpec returns this one
	 * shared instance.
	 */
	private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
			new char[] { 'h', 'p' }, new boolean[] { false, false });

	private CPageRef(Story story, RootFieldPos pos, int type) {
		super(story, "PageRef", pos, type);
	}

	/**
	 * The depth argument becomes the constructor's type, and begin is set before parseParameters
	 * reads the field code.
	 */
	public static FObject parse(FieldCodes rtCode, Story story,
			FieldProperties fldBegin, int depth) {
		CPageRef ref = new CPageRef(story, rtCode.pos, depth);
		ref.begin = fldBegin;
		ref.parseParameters(rtCode);

		return ref;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		BookmarkManager bookmarkMgr = callback.getDocument()
				.getBookmarkManager();
		String bookmark = null;
		// A field with no arguments fails with IDMS_ES006 only when no cause exists yet, so the
		// first error is kept.
		if (args.size() == 0) {
			if (!isError()) {
				this.cause = new FormatUtil.FieldException(1, "IDMS_ES006");
			}
		} else {
			try {
				bookmark = args.get(0).execute(callback, reformat);
			} catch (FormatUtil.FieldException excp) {
				if (!isError())
					this.cause = excp;
			}
		}

		// The remaining arguments run only for their side effects; their failures are printed and
		// never set cause.
		for (int ix = 1; ix < args.size(); ix++) {
			try {
				args.get(ix).execute(callback, reformat);
			} catch (FormatUtil.FieldException excp) {
				excp.printStackTrace();
			}
		}

		if (!isError()) {
			BookMark mark = bookmarkMgr.getBookmark(bookmark);
			if (mark == null) {
				this.cause = new FormatUtil.FieldException(1, "IDMS_ES008");
			} else if (!specificSwitches.containsSwitch('p')) {
				// without \p the result is the page number of the bookmark
				begin.setData(specificSwitches.containsSwitch('h') ? createFldData(bookmark) : null);
				// This branch returns before hasNumberFormatSwitch and the general switches run;
				// if the callback reports page 4 for the bookmark start, the field text is "4".
				String pageNumber = String.valueOf(callback
						.getPageNumber(mark.getStartOffset()));
				if (reformat) {
					updateField(callback, pageNumber, isError());
				}
				return pageNumber;
			} else {
				int currentpos = root.startOffset;
				int story = mark.relevantStoryID;

				// For a bookmark in another story, leaf elements are walked from the field's end
				// offset, jumping to each element's end, until a run carries that story ID or the
				// story's last character is reached.
				if (story != this.story.document.getMainStory()) {
					for (int ix = root.endOffset; ix < this.story
							.getLength() - 1;) {
						Story.Element element = this.story.getLeafElement(ix);
						RunProperties prop = RunPropertiesResolver
								.getRunProperties(element);
						if (story == prop.getStoryID()) {
							break;
						}
						ix = element.getEndOffset();
					}
				} else if (currentpos < mark.getStartOffset()) {
					// "PAGEREF Field is above the bookmark"
				}
				if (specificSwitches.containsSwitch('h')) {
					begin.setData(createFldData(bookmark));
				} else {
					begin.setData(null);
				}
			}
		}
		hasNumberFormatSwitch(callback);

		String output = applyGeneralSwitches(callback, null, generalSwitches,
				reformat);

		if (isError()) {
			output = cause.getMessage();
		}

		if (reformat) {
			updateField(callback, output, isError());
		}

		return output;
	}

	protected final SpecificSwitchSpec getSpec() {
		return spec;
	}
}
