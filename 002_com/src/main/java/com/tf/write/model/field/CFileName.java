/*
 * Produces the document's file name as the FileName field result, taken from the callback and cut
 * to the part after the last separator unless \p is set. The arguments are then executed, an error
 * replaces the name with the cause message, the general switches are applied, and on recompute the
 * result is written back into the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.io.File;

public final class CFileName extends Field {

	private final static SpecificSwitchSpec spec = new SpecificSwitchSpec(
		new char[]{},
		new boolean[]{false});

	private CFileName(Story story, RootFieldPos pos, int occur) {
		super(story, "FileName", pos, occur);
	}

	public static FObject parse(FieldCodes codes, Story story, FieldProperties fp, int occur) {
		CFileName f = new CFileName(story, codes.pos, occur);
		f.begin = fp;
		f.parseParameters(codes);

		return f;
	}

	public final String execute(FieldCallback callback, boolean isRecompute) {
		// The callback must supply a non-null name; with '/' as separator, "/docs/a.doc" gives
		// "a.doc", and a name without a separator is kept whole because lastIndexOf returns -1.
		String filename = callback.getFileName();
		// without \p only the name after the last separator is shown
		if(!specificSwitches.containsSwitch('p')) {
			filename = filename.substring(filename.lastIndexOf(File.separatorChar) + 1, filename.length());
		}
		
		// Arguments run only for their side effects: results are discarded, and a failure is
		// printed without stopping the loop.
		for(int i=0; i<args.size(); i++) {
			try {
				FObject obj = args.get(i);
				obj.execute(callback, isRecompute);
			} catch (FormatUtil.FieldException e) {
				e.printStackTrace();
			}
		}
		
		// The cause message still passes through the general switches.
		String returnString = isError()? cause.getMessage(): filename;
	
		returnString = applyGeneralSwitches(callback, returnString, generalSwitches, isRecompute);
		
		if(isRecompute) {
			updateField(callback, returnString, isError());
		}
		return returnString;
	}

	protected final SpecificSwitchSpec getSpec() { return spec; }
}
