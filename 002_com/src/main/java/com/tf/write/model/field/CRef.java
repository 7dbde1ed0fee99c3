/*
 * Resolves a reference to a bookmark, named by the first argument. It rejects a field placed
 * strictly inside that bookmark in ordinary text. The n, r and w switches give the list number of
 * the paragraph at the bookmark's start, and p appends or alone gives the relative position. With
 * none of these, the result is the bookmarked text. The result, or the first error's message, then
 * passes through the general switches and updateField.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.ModelUtils;

public final class CRef extends IRef {

	/**
	 * No switch letters are listed; one true flag comes first, followed by seven false ones.
	 */
	private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
			new char[] {}, new boolean[] { true, false, false, false, false, false, false, false });

	private CRef(Story story, RootFieldPos pos, int type) {
		super(story, "Ref", pos, type);
	}

	public static FObject parse(FieldCodes rtCode, Story story,
			FieldProperties fldBegin, int depth) {
		CRef ref = new CRef(story, rtCode.pos, depth);
		ref.begin = fldBegin;
		ref.parseParameters(rtCode);
		return ref;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		BookmarkManager bookmarkMgr = callback.getDocument()
				.getBookmarkManager();
		String bookmark = null;

		String output = "";
		// With no arguments the field fails with IDMS_ES006, unless an earlier cause already
		// exists.
		if (args.size() == 0) {
			if (!isError()) {
				this.cause = new FormatUtil.FieldException(1, "IDMS_ES006");
			}
		} else {
			try {
				bookmark = args.get(0).execute(callback,
						reformat);
			} catch (FormatUtil.FieldException excp) {
				if (!isError())
					this.cause = excp;
			}
		}

		// Later arguments are evaluated for effect only, and their exceptions are printed, not
		// stored.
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
			} else {
				try {
					int st = mark.getStartOffset();
					int e = mark.getEndOffset();
					// cp is the position of this field's begin character, compared below with the
					// bookmark bounds st and e.
					int cp = findFldCharPos(begin, story);

					// A field inside an endnote or footnote, including through a parent element,
					// skips the self-reference check.
					Story.Element element = story.getContentElement(cp);
					boolean isEndnoteOrFootnote = element != null
							&& ModelUtils.isAnnotationIncludeParent(element);

					// a field inside its own bookmark is an error
					if (isEndnoteOrFootnote || cp <= st || cp >= e) {
					} else {
						// For a bookmark spanning 10 to 20, a field at 15 throws IDMS_ES016, while
						// a field at 10 or 20 passes.
						throw new FormatUtil.FieldException(1, "IDMS_ES016");
					}

					// The n, r and w switches all yield insertNumber at the bookmark start and are
					// tested in that order.
					if (specificSwitches.containsSwitch('n')
							|| specificSwitches.containsSwitch('r')
							|| specificSwitches.containsSwitch('w')) {
						if (specificSwitches.containsSwitch('n')) {
							output = insertNumber(mark.getStartOffset());
						} else if (specificSwitches.containsSwitch('r')) {
							output = insertNumber(mark.getStartOffset());
						} else if (specificSwitches.containsSwitch('w')) {
							output = insertNumber(mark.getStartOffset());
						}
						// With p, the relative position is added after a single space, for example
						// "3 above".
						if (specificSwitches.containsSwitch('p')) {
							output += " "
									+ relativePosition(callback, mark.getStartOffset());
						}
						if (specificSwitches.containsSwitch('h')) {
							begin.setData(createFldData(bookmark));
						} else {
							begin.setData(null);
						}
					} else if (specificSwitches.containsSwitch('p')){
						mark.getStartOffset();
						mark.getEndOffset();
						output = relativePosition(callback, mark.getStartOffset());

						if (specificSwitches.containsSwitch('h')) {
							begin.setData(createFldData(bookmark));
						} else {
							begin.setData(null);
						}
					} else {
						mark.getStartOffset();
						mark.getEndOffset();
						int storyId = callback.getStory().id;
						if (callback != null) {
							callback.getStory();
						}
						// Without n, r, w or p, the text is read by bookmark name from this
						// field's story.
						output = getBookmarkedText(bookmark, story);
						if (specificSwitches.containsSwitch('h')) {
							begin.setData(createFldData(bookmark));
						} else {
							begin.setData(null);
						}
					}
				} catch (FormatUtil.FieldException excp) {
					// The failure replaces cause, and the general switches below receive its
					// message instead of output.
					this.cause = excp;
				}
			}
		}
		output = applyGeneralSwitches(callback, isError() ? this.cause
				.getMessage() : output, generalSwitches, reformat);

		if (reformat) {
			updateField(callback, output, isError());
		}

		return output;
	}

	/**
	 * For a list paragraph at targetPos, one trailing period is removed from the number, so "3."
	 * gives "3" and "2.1." gives "2.1". A paragraph outside any list gives "0", and no paragraph
	 * found gives "".
	 */
	private String insertNumber(int targetPos) {
		String output = "";
		Story.Element element = this.story.getMatchNameElement(
				targetPos, XML.Tag.w_p, false);

		if (element != null) {
			if (ParagraphPropertiesResolver.getListPr(element) != null) {
				output = this.story.document.getListNumberManager()
						.getListNumberString(element);
				if (output != null) {
					if(output.endsWith(".")) {
						output = output.substring(0, output.length() - 1);
					}
				}
			} else {
				output = "0";
			}
		}
		return output;
	}

	protected final SpecificSwitchSpec getSpec() {
		return spec;
	}
}
