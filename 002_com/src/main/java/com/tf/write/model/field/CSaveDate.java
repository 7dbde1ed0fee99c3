/*
 * Passes the document's last-saved value from the properties pool to FieldDate.execute, which
 * formats it and handles the reformat write-back.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

public final class CSaveDate extends FieldDate {

	private CSaveDate(Story story, RootFieldPos pos, int type) {
		super(story, "SaveDate", pos, type);
	}

	public static FObject parse(FieldCodes rtCode, Story story,
			FieldProperties fldBegin, int depth) {
		CSaveDate fdate = new CSaveDate(story, rtCode.pos, depth);
		fdate.begin = fldBegin;
		fdate.parseParameters(rtCode);
		return fdate;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		return super.execute(callback, callback.getDocument().getPropertiesPool()
				.documentProperties.getLastSaved(), reformat);
	}

	/**
	 * The FieldDate base receives an empty default format from this field.
	 */
	public final String getDefaultFormat() {
		return "";
	}

}
