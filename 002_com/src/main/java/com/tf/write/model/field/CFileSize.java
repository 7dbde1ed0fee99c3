/*
 * Produces the document size from the callback as the FileSize field result. The first specific
 * switch can scale the size to decimal kilobytes or megabytes before it is rounded to a whole
 * number. Argument execution, error replacement, general switches and the recompute write-back
 * then follow the same order as the other simple fields.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

public final class CFileSize extends Field {

	private final static SpecificSwitchSpec spec = new SpecificSwitchSpec(
		new char[]{}, 
		new boolean[]{false, false});

	private CFileSize(Story story, RootFieldPos pos, int occur) {
		super(story, "FileSize", pos, occur);
	}

	public static FObject parse(FieldCodes codes, Story story, FieldProperties fp, int occur) {
		CFileSize f = new CFileSize(story, codes.pos, occur);
		f.begin = fp;
		f.parseParameters(codes);

		return f;
	}

	public final String execute(FieldCallback callback, boolean isRecompute) {
		String returnString;
		// The size is narrowed to int first and then held as a double, so that the \k and \m
		// divisions keep their fraction until rounding.
		double bytes = (int)callback.getFileSize();// size in bytes
		// Only the first specific switch is read: k divides by 1000 and m by 1,000,000, and any
		// other switch leaves plain bytes.
		if(specificSwitches.switches.size() > 0) {				
			char filesize = specificSwitches.getSwitchAt(0).item;
			if(filesize == 'k')
				bytes /= 1000.0;// \k: kilobytes
			else if(filesize == 'm')
				bytes = bytes/1000.0/1000.0;// \m: megabytes
		}
		// Adds 0.5 and truncates; with \k, 2,600 bytes gives 2.6 + 0.5 = 3.1, which becomes 3, and
		// 2,400 bytes gives 2.
		returnString = String.valueOf((int) (bytes + 0.5));// round
		
		// Arguments run only for side effects; a failure is printed and the loop continues.
		for(int i=0; i<args.size(); i++) {
			try {
				FObject obj = args.get(i);
				obj.execute(callback, isRecompute);
			} catch (FormatUtil.FieldException e) {
				e.printStackTrace();
			}
		}
		
		returnString = isError()? cause.getMessage(): returnString;
		
		returnString = applyGeneralSwitches(callback, returnString, generalSwitches, isRecompute);
		
		// The field text is rewritten only on recompute; otherwise the string is just returned.
		if(isRecompute) {
			updateField(callback, returnString, isError());
		}
		return returnString;
	}

	protected final SpecificSwitchSpec getSpec() { return spec; }
}
