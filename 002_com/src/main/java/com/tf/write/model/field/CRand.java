/*
 * Fills the field's place in the document with sample text. Up to two arguments set the paragraph
 * count and the number of sentence repeats, each checked to lie within 1 to 100. The t switch's
 * parameter or the e switch picks the sentence. When reformat is set and no error exists, the old
 * result between the field characters is removed and new paragraphs are inserted. The return value
 * is empty on success, or the error message otherwise.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.util.FormatUtil;

public final class CRand extends Field {

	private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
			new char[] {}, new boolean[] { false, false, true });

	private CRand(Story story, RootFieldPos pos, int type) {
		super(story, "Rand", pos, type);
	}

	public static FObject parse(FieldCodes rtCode, Story story, FieldProperties fldBegin, int depth) {
		CRand rand = new CRand(story, rtCode.pos, depth);
		rand.begin = fldBegin;
		rand.parseParameters(rtCode);

		return rand;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		// define variables
		int countPara = 3;
		// The defaults are 3 paragraphs of 5 sentence repeats, kept when the arguments are absent.
		int countLine = 5;

		// check arguments
		try {
			// arg 1
			if (args.size() > 0) {
				// The first argument is evaluated without reformat; "12" gives 12 paragraphs,
				// while "abc", "0" or "101" throw and are caught below.
				String arg = args.get(0).execute(callback,
						false);
				try {
					countPara = Integer.parseInt(arg);
				} catch (NumberFormatException non) {
					throw new FormatUtil.FieldException(1,
							"first parameter is invalid number format.");
				}
				if (countPara <= 0 || countPara > 100) {
					throw new FormatUtil.FieldException(1,
							"first parameter is <= 0 or > 100.");
				}
			}

			// arg 2
			if (args.size() > 1) {
				// The second argument follows the same 1 to 100 rule and sets the repeats per
				// paragraph.
				String arg = args.get(1).execute(callback,
						false);
				try {
					countLine = Integer.parseInt(arg);
				} catch (NumberFormatException non) {
					throw new FormatUtil.FieldException(1,
							"second parameter is invalid number format.");
				}
				if (countLine <= 0 || countLine > 100) {
					throw new FormatUtil.FieldException(1,
							"second parameter is <= 0 or > 100.");
				}
			}
		} catch (FormatUtil.FieldException excp) {
			// Any validation failure becomes cause, and the error path below then skips
			// generation, so an out-of-range count is never used.
			cause = excp;
		}

		// initialize
		String korean = "무궁화 꽃이 활짝 피었습니다.";
		// korean holds the default sentence, and english replaces it only under the e switch.
		String english = "The quick brown fox jumps over the lazy dog.";

		// update field
		String output = "";
		// The generated text goes into the document, not into the returned string.
		if (isError()) {
			output = cause.getMessage();
		} else {
			output = "";
		}
		if (reformat) {
			Story story = this.story;
			if (isError()) {
				updateField(callback, output, true);
			} else {
				// The text from startPos up to endPos - 1 is removed, with forward and backward
				// bias at its two ends.
				int startPos = findFldCharPos(begin, story);
				int endPos = findFldCharPos(end, story);
				try {
					story.document.remove(new Range(story.id,
							startPos, Position.Bias.Forward, endPos - 1, Position.Bias.Backward));
					// If evaluating the t parameter fails, the error is written into the field,
					// but generation continues with the previous sentence.
					if (specificSwitches.containsSwitch('t')) {
						SpecificSwitch ss = specificSwitches.getSwitch('t');
						if (ss.param != null) {
							try {
								korean = ss.param.execute(callback, false);
							} catch (FormatUtil.FieldException excp) {
								cause = excp;
								updateField(callback, excp.getMessage(), true);
							}
						}
					} else if (specificSwitches.containsSwitch('e'))
						korean = english;

					// General switches format the single sentence before it is repeated.
					korean = applyGeneralSwitches(callback, korean, generalSwitches, false);
					// With countLine 3 and sentence S, the joined text is "S  S  S", separated by
					// two spaces.
					StringBuffer koreanBuffer = new StringBuffer();
					for (int ix = 0; ix < countLine; ix++) {
						if (ix != 0)
							koreanBuffer.append("  ");
						koreanBuffer.append(korean);
					}
					korean = koreanBuffer.toString();
					// Each pass builds a paragraph under the one at startPos, with fresh paragraph
					// properties and a run, then inserts the text plus a newline at startPos.
					for (int ix = 0; ix < countPara; ix++) {
						Story.BranchElement para = (Story.BranchElement) story
								.getParagraphElement(startPos);
						Story.BranchElement p = story.createBranchElement(XML.Tag.w_p, para);
						p.setParentElement(para);

						ParagraphProperties prop = new ParagraphProperties();
						p.setAttributes(story.document.getPropertiesPool()
								.addParagraphProperties(prop));

						Story.LeafElement r = story.createLeafElement(XML.Tag.w_r, p);
						RunProperties runProp = new RunProperties();
						int style = story.document.getPropertiesPool()
								.addRunProperties(runProp);

						// The run fonts get an empty ascii name and a fareast hint, registered in
						// the pool; the returned index is stored in runProp.
						RFonts rfonts = new RFonts();
						rfonts.ascii = "";
						rfonts.hint = "fareast";
						int runFontsInt = story.document.getPropertiesPool()
								.addRunFonts(rfonts);
						runProp.setFonts(runFontsInt);
						r.setAttributes(style);
						r.setStartOffset(startPos);
						// The run's end offset counts only the sentence text, not the newline that
						// insertString adds.
						r.setEndOffset(startPos + korean.length());
						story.document.insertString(new Range(story.id,
								startPos, Position.Bias.Forward, startPos, Position.Bias.Forward),
								korean + "\n", style);
					}
				} catch (BadLocationException e) {
					// A bad location is logged as a warning, and the output computed earlier is
					// still returned.
					TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
				}
			}
		}
		return output;
	}

	protected final SpecificSwitchSpec getSpec() {
		return spec;
	}
}
