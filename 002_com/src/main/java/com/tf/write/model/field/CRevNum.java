/*
 * Takes the revision from the document properties as the field's base text. It runs each argument
 * only for its effects, printing any failure. The cause's message replaces the text on error
 * before the general switches apply, and reformat writes the result into the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

public final class CRevNum extends Field {
	/**
	 * Unlike the sibling fields, it passes an empty string as the field name.
	 */
	private CRevNum(Story story, RootFieldPos pos, int depth) {
		super(story, "", pos, depth);
	}

	public static FObject parse(FieldCodes rtCode, Story story, FieldProperties fldBegin, int depth) {
		CRevNum rev = new CRevNum(story, rtCode.pos, depth);
		rev.begin = fldBegin;
		rev.parseParameters(rtCode);

		return rev;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		String output = String.valueOf(callback.getDocument().getPropertiesPool()
				.documentProperties.getRevision());

		for (int ix = 0; ix < args.size(); ix++) {
			try {
				args.get(ix).execute(callback, reformat);
			} catch (FormatUtil.FieldException excp) {
				excp.printStackTrace();
			}
		}

		output = applyGeneralSwitches(callback, isError() ? this.cause
				.getMessage() : output, generalSwitches, reformat);

		if (reformat) {
			updateField(callback, output, isError());
		}
		return output;
	}
}
