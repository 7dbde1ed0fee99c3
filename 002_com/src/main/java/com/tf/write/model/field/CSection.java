/*
 * Evaluates a field whose base text is the constant "0". Its arguments run for their effects only,
 * and the cause's message replaces the text on error. The general switches then format the result,
 * and updateField writes it back when reformat is set.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

public final class CSection extends Field {
	private CSection(Story story, RootFieldPos pos, int depth) {
		super(story, "Section", pos, depth);
	}

	public static FObject parse(FieldCodes rtCode, Story story,
			FieldProperties fldBegin, int depth) {
		CSection section = new CSection(story, rtCode.pos, depth);
		section.begin = fldBegin;
		section.parseParameters(rtCode);
		return section;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		findFldCharPos(begin, this.story);
		String output = String.valueOf(0);

		// Argument failures are printed and left out of cause, so they never change the output.
		for (int ix = 0; ix < args.size(); ix++) {
			try {
				args.get(ix).execute(callback, reformat);
			} catch (FormatUtil.FieldException excp) {
				excp.printStackTrace();
			}
		}

		// A cause recorded before execute, such as during parsing, shows its message in place of
		// "0".
		output = applyGeneralSwitches(callback, isError() ? this.cause
				.getMessage() : output, generalSwitches, reformat);

		if (reformat) {
			updateField(callback, output, isError());
		}
		return output;
	}
}
