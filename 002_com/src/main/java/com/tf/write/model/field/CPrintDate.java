/*
 * Gives the document's last-printed value, read from the properties pool, to FieldDate.execute for
 * formatting and any reformat write-back.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

public final class CPrintDate extends FieldDate {

	private CPrintDate(Story story, RootFieldPos pos, int type) {
		super(story, "PrintDate", pos, type);
	}

	public static FObject parse(FieldCodes rtCode, Story story,
			FieldProperties fldBegin, int depth) {
		CPrintDate fdate = new CPrintDate(story, rtCode.pos, depth);
		fdate.begin = fldBegin;
		fdate.parseParameters(rtCode);
		return fdate;
	}

	public final String execute(FieldCallback callback, boolean reformat) {
		return super.execute(callback, callback.getDocument().getPropertiesPool()
				.documentProperties.getLastPrinted(), reformat);
	}

	/**
	 * The FieldDate base is given an empty default format.
	 */
	public final String getDefaultFormat() {
		return "";
	}
}
